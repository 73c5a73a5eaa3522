package com.soldedex.common;

/**
 * json帮助类
 */
public class JsonUtil {

    /**
     * 格式化json字符串
     *
     * @param s
     * @return
     */
    public static String formatJson(String s) {
        // Null or empty input yields an empty string rather than an exception.
        if (s == null || s.equals("")) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;

        // count is the current nesting depth; it can go negative on an unmatched closer, and
        // addIndentBlank then appends no tabs.
        int count = 0;
        char last = 0;
        while (index < s.length()) {
            char ch = s.charAt(index);
            // Quotes are not tracked, so commas and brackets inside string values are broken out
            // the same way. For example, {"a":1,"b":[2]} becomes lines {, tab "a":1, then tab
            // "b":[, two tabs 2, tab ], and finally }.
            switch (ch) {
                case ',':
                    stringBuilder.append(ch);
                    // A comma right after a backslash stays inline with no line break.
                    if (last != '\\') {
                        stringBuilder.append('\n');
                        addIndentBlank(stringBuilder, count);
                    }
                    break;
                case '{':
                case '[':
                    stringBuilder.append(ch);
                    stringBuilder.append('\n');
                    count++;
                    addIndentBlank(stringBuilder, count);
                    break;
                case ']':
                case '}':
                    stringBuilder.append('\n');
                    count--;
                    addIndentBlank(stringBuilder, count);
                    stringBuilder.append(ch);
                    break;
                default:
                    stringBuilder.append(ch);

                    break;
            }
            last = ch;
            index++;
        }
        return stringBuilder.toString();
    }

    private static void addIndentBlank(StringBuilder stringBuilder, int num) {
        for (int i = 0; i < num; i++) {
            stringBuilder.append('\t');
        }
    }

    /**
     * 把unicode 轉成中文
     *
     * @param utfString
     * @return
     */
    public static String decodeUnicode(String utfString) {
        int length = utfString.length();
        StringBuffer out = new StringBuffer(length);
        for (int i2 = 0; i2 < length; i2++) {
            char c = utfString.charAt(i2);
            if (c == '\\') {
                c = utfString.charAt(i2 + 1);
                if (c == 'u') {
                    int unicode = 0;
                    // the four hex digits follow the "\\u" prefix
                    for (int j = 0; j < 4; j++) {
                        c = utfString.charAt(i2 + 2 + j);
                        switch (c) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                unicode = (unicode << 4) + c - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                unicode = (unicode << 4) + 10 + c - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                unicode = (unicode << 4) + 10 + c - 'A';
                                break;
                            default:
                                // Any non-hex character among the four aborts the whole decode.
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }
                    out.append((char) unicode);
                    // Adding 5 plus the loop's own increment skips all six characters of the
                    // escape.
                    i2 = i2 + 5;
                } else {
                    if (c == 't')
                        c = '\t';
                    else if (c == 'r')
                        c = '\r';
                    else if (c == 'n')
                        c = '\n';
                    else if (c == 'f')
                        c = '\f';
                    // Escapes other than t, r, n and f, such as \" or \\, keep just the character
                    // after the backslash; i2++ then skips that character.
                    out.append(c);
                    i2++;
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }


}
