/*
 * Names a cache file with ProxyUtils.computeMD5 of the URL, adding the URL's short trailing
 * extension when there is one.
 */
package com.cyletro.videocache.file;

import android.text.TextUtils;

import com.cyletro.videocache.core.ProxyUtils;

public class Md5FileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        String name = ProxyUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    /**
     * For "a/b.mp4" (length 7) the last dot is at 3, after the slash at 1, and 3 + 2 + 4 = 9 > 7,
     * so "mp4" is kept; a five-char extension fails that test and yields "".
     */
    private String getExtension(String url) {
        String extension;

        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');

        // Keep only an extension of at most MAX_EXTENSION_LENGTH chars in the last path segment
        extension = dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
                url.substring(dotIndex + 1) : "";
        return extension;
    }
}
