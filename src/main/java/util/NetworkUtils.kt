package util

import com.google.gson.Gson

/** Helpers of the diagnosis SDK's requests and reports. */
object NetworkUtils {

    /** s cut to at most maxLen characters (null becomes ""). */
    @JvmStatic
    fun truncate(maxLen: Int, s: String?): String {
        if (s == null) {
            return ""
        }
        return if (s.length <= maxLen) s else s.substring(0, maxLen)
    }

    private val gson = Gson()

    /** The JSON text of obj (stored upload tasks, config caches, request bodies). */
    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    /** The object of type clazz read from json; throws JsonSyntaxException on bad text. */
    @JvmStatic
    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
