/*
 * Chooses one JSON pretty-printer once and exposes it through formatJson; the base class formats
 * everything to an empty string.
 */
package com.soldedex.common

import org.json.JSONException

open class JsonFormatter {

    @Throws(JSONException::class)
    open fun format(source: String): String = ""

    companion object {

        fun formatJson(source: String): String = try {
            formatter.format(source)
        } catch (e: Exception) {
            ""
        }

        private val formatter = findFormatter()

        /**
         * DefaultFormatter is tried first, then Gson, and the base formatter is used when both
         * return null.
         */
        private fun findFormatter(): JsonFormatter = DefaultFormatter.buildIfSupported()
                ?: GsonFormatter.buildIfSupported()
                ?: JsonFormatter()
    }
}
