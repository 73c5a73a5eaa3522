package com.soldedex.common

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Pretty-prints JSON with org.json, indenting by two spaces. Text that is neither an object nor
 * an array is returned as it is.
 */
class DefaultFormatter : JsonFormatter() {

    @Throws(JSONException::class)
    override fun format(source: String): String {
        val trimmed = source.trim()
        return when {
            trimmed.startsWith("{") -> JSONObject(trimmed).toString(2)
            trimmed.startsWith("[") -> JSONArray(trimmed).toString(2)
            else -> source
        }
    }

    companion object {
        // Returns null when org.json is not on the classpath, so the caller can fall back to
        // another formatter.
        fun buildIfSupported(): JsonFormatter? = try {
            Class.forName("org.json.JSONObject")
            DefaultFormatter()
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
