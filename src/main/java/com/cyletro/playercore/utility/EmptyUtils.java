package com.cyletro.playercore.utility;

import android.widget.TextView;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Null-or-empty tests for any kind of value, and the text of an editor.
 */
public class EmptyUtils {

    /**
     * True for null, and for an empty char sequence, collection, map, iterator or array. Any other
     * object is empty only when it is null.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object instanceof Iterator) {
            return !((Iterator<?>) object).hasNext();
        }
        return object.getClass().isArray() && Array.getLength(object) == 0;
    }

    public static String getEditorText(TextView editor, boolean trim) {
        return editor == null ? "" : getEditorText(editor.getText(), trim);
    }

    /**
     * The text as a string, "" for null, with surrounding blanks removed when trim is set.
     */
    public static String getEditorText(CharSequence text, boolean trim) {
        if (text == null) {
            return "";
        }
        return trim ? text.toString().trim() : text.toString();
    }
}
