package com.soldedex.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

/**
 * Pretty-prints JSON through Gson by parsing the source into a tree and re-serialising it with
 * indentation.
 */
class GsonFormatter : JsonFormatter() {

    private val gson = GsonBuilder().setPrettyPrinting().create()

    override fun format(source: String): String = gson.toJson(JsonParser.parseString(source))

    companion object {
        // The Gson class is looked up by name, so null is returned instead of crashing when Gson
        // is absent at runtime.
        fun buildIfSupported(): JsonFormatter? = try {
            Class.forName("com.google.gson.Gson")
            GsonFormatter()
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
