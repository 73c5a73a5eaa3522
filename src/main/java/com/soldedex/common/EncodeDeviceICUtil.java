/*
 * Reads the device id from UTDevice, Base64-encodes it with a fixed prefix, rearranges some
 * characters, and Base64-encodes the result again. An empty or missing id gives an empty string.
 */
package com.soldedex.common;

import android.text.TextUtils;

import com.ut.device.UTDevice;
import com.soldedex.SoldedexApplication;

public class EncodeDeviceICUtil {

    public static String encodeUtdid() {
        final String utdid = UTDevice.getUtdid(SoldedexApplication.getInstance());
        if (!TextUtils.isEmpty(utdid)) {
            // The "ENCRYPT" prefix plus at least one id character makes at least 8 bytes, which
            // encode to at least 12 Base64 characters. That keeps indices 0 to 7 valid for the
            // swaps and the cut at index 4.
            final String base64 = android.util.Base64.encodeToString(("ENCRYPT" + utdid).getBytes(), android.util.Base64.NO_WRAP);
            // Scramble: swap some characters, then move the fifth one to the front
            String newChar = exchangeCharIndex(base64, 0, base64.length() - 1);
            newChar = exchangeCharIndex(newChar, 1, 7);
            newChar = exchangeCharIndex(newChar, 3, 5);
            final char deleChar1 = newChar.charAt(4);
            final String begStr = newChar.substring(0, 4);
            final String endStr = newChar.substring(5);
            newChar = begStr + endStr;
            // The removed character is moved to the front, so the length stays the same as the
            // first encoding.
            final String finalChars = deleChar1 + newChar;
            // The rearranged text is all Base64 characters, which are ASCII, so the default
            // charset in getBytes gives the same bytes on every platform.
            return android.util.Base64.encodeToString(finalChars.getBytes(), android.util.Base64.NO_WRAP);
        } else {
            return "";
        }
    }

    /**
     * Returns a copy with the two positions swapped. An index outside the string throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String exchangeCharIndex(String str, int begIndex, int endIndex) {
        final char[] charArray = str.toCharArray();
        final char temp = charArray[begIndex];
        charArray[begIndex] = charArray[endIndex];
        charArray[endIndex] = temp;
        return String.valueOf(charArray);
    }
}
