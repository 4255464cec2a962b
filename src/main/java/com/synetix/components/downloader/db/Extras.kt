package com.synetix.components.downloader.db

import org.json.JSONObject

/** String pairs kept with a download task (its extras or its request headers), stored as JSON. */
class Extras(val values: MutableMap<String, String> = LinkedHashMap()) {

    fun serialize(): String = JSONObject(values as Map<*, *>).toString()

    override fun equals(other: Any?): Boolean = other is Extras && other.values == values

    override fun hashCode(): Int = values.hashCode()

    companion object {
        /** The pairs of a stored JSON object; null for a null, empty or unreadable value. */
        @JvmStatic
        fun deserialize(value: String?): Extras? {
            if (value.isNullOrEmpty()) return null
            return try {
                val json = JSONObject(value)
                val map = LinkedHashMap<String, String>()
                for (key in json.keys()) {
                    map[key] = json.optString(key)
                }
                Extras(map)
            } catch (e: Exception) {
                null
            }
        }
    }
}
