/*
 * Converts loosely typed values, such as those taken from result maps, into strings, numbers,
 * lists and maps without throwing. Each type has an Object form that does the conversion. It also
 * has a row-and-column form that returns that type's default when the row is null or lacks the
 * key. The number readers go through numberText and one pattern: an optional sign, digits, and at
 * most one decimal point. Any other text, or a parse failure, yields 0.
 */
package com.soldedex.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//结果集数据类型转换帮助工具类。
public class ObjectUtil {

    //获取String类型的数据。
    public static String getString(Object object) {
        if (object == null) {
            return "";
        }
        String result = "";
        try {
            result = String.valueOf(object);
            // Only a trailing ".0" on a Double or Float is dropped, so 3.0 gives "3" while 3.5
            // stays "3.5".
            if ((object.getClass() == Double.class || object.getClass() == Float.class) && result.endsWith(".0")) {
                result = result.replace(".0", "");
            }
            return result;
        } catch (Exception exception) {
            return "";
        }

    }

    /**
     * The text that the number readers match: a Double as plain digits, so 1.0E7 reads as
     * 10000000, and anything else as it prints.
     */
    private static String numberText(Object object) {
        return object instanceof Double ? BigDecimal.valueOf((Double) object).toPlainString() : object + "";
    }

    public static String getString(Map<String, Object> row, String column) {
        if (row == null) {
            return "";
        }
        if (!row.containsKey(column)) {
            return "";
        }
        return getString(row.get(column));
    }

    public static int getInt(Object object) {
        if (object == null) {
            return 0;
        }
        try {
            String value = numberText(object);
            // Text with a fraction is cut at the point, so 12.7 gives 12 and -12.7 gives -12; a
            // value outside int range matches the pattern but fails to parse, and gives 0.
            if (value.matches("^[-\\+]?([0-9]+\\.?)?[0-9]+$")) {
                if (value.contains(".")) {
                    value = value.substring(0, value.indexOf("."));
                }
                return Integer.parseInt(value);
            }
            return 0;
        } catch (Exception exception) {
            return 0;
        }
    }

    public static int getInt(Map<String, Object> row, String column) {
        if (row == null) {
            return 0;
        }
        if (!row.containsKey(column)) {
            return 0;
        }
        return getInt(row.get(column));
    }

    public static long getLong(Object object) {
        if (object == null) {
            return 0;
        }
        try {
            String value = numberText(object);
            // As in getInt, 1.9 gives 1, and only text beyond long range reaches the catch and
            // gives 0.
            if (value.matches("^[-\\+]?([0-9]+\\.?)?[0-9]+$")) {
                if (value.contains(".")) {
                    value = value.substring(0, value.indexOf("."));
                }
                return Long.parseLong(value);
            }
            return 0;
        } catch (Exception exception) {
            return 0;
        }
    }

    public static long getLong(Map<String, Object> row, String column) {
        if (row == null) {
            return 0;
        }
        if (!row.containsKey(column)) {
            return 0;
        }
        return getLong(row.get(column));
    }

    public static double getDouble(Object object) {
        if (object == null) {
            return 0;
        }
        try {
            double result = 0;
            String value = numberText(object);
            // Text such as ".5", "5." or "1e3" fails the pattern and gives 0, even though
            // Double.parseDouble could read it.
            if (value.matches("^[-\\+]?([0-9]+\\.?)?[0-9]+$")) {
                result = Double.parseDouble(value);
            }
            return result;
        } catch (Exception exception) {
            return 0;
        }
    }

    public static double getDouble(Map<String, Object> row, String column) {
        if (row == null) {
            return 0;
        }
        if (!row.containsKey(column)) {
            return 0;
        }
        return getDouble(row.get(column));
    }

    public static float getFloat(Object object) {
        if (object == null) {
            return 0;
        }
        try {
            String value = numberText(object);
            if (value.matches("^[-\\+]?([0-9]+\\.?)?[0-9]+$")) {
                return Float.parseFloat(value);
            }
            return 0;
        } catch (Exception exception) {
            return 0;
        }
    }

    public static float getFloat(Map<String, Object> row, String column) {
        if (row == null) {
            return 0;
        }
        // This form has no containsKey check; a missing column reads as null from get and so also
        // gives 0.
        return getFloat(row.get(column));
    }

    public static ArrayList getArrayList(Object object) {
        if (object == null) {
            return new ArrayList();
        }
        try {
            // The cast returns the stored list itself, not a copy, so changes the caller makes
            // show in the row; a value of another type fails the cast and yields a new empty list.
            return (ArrayList) object;
        } catch (Exception exception) {
            return new ArrayList();
        }
    }

    public static ArrayList getArrayList(Map<String, Object> row, String column) {
        if (row == null) {
            return new ArrayList();
        }
        if (!row.containsKey(column)) {
            return new ArrayList();
        }
        return getArrayList(row.get(column));
    }

    public static Map getMap(Object object) {
        if (object == null) {
            return new HashMap();
        }
        try {
            // As in getArrayList, this returns the stored map itself, or a new empty HashMap when
            // the value is not a Map.
            return (Map) object;
        } catch (Exception exception) {
            return new HashMap();
        }
    }

    public static Map getMap(Map<String, Object> row, String column) {
        if (row == null) {
            return new HashMap();
        }
        if (!row.containsKey(column)) {
            return new HashMap();
        }
        return getMap(row.get(column));
    }
}
