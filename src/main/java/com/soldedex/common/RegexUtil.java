package com.soldedex.common;

import java.util.regex.Pattern;

public class RegexUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Drops a zero fraction that Gson gives whole numbers, e.g. "3.0" becomes "3". Other text is
     * returned as it is.
     */
    public static String numberString(String number) {
        return number.matches("-?\\d+\\.0+") ? number.substring(0, number.indexOf('.')) : number;
    }
}
