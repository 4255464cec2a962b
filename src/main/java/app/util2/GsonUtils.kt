/*
 * Wraps one lazily built, shared Gson so that converting to and from JSON never throws. On any
 * failure toJson2 gives "{}" and both parse methods give null. The public names at the bottom only
 * pass their arguments on to these methods.
 */
package app.util2

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtils {
    val gsonLazy = lazy { Gson() }
    fun toJson2(src: Any): String {
        return try {
            // A String is returned unchanged instead of being serialised, so the input a comes
            // back as a and not as "\"a\"".
            if (src is String) src else {
                gsonLazy.value.toJson(src)
            }
        } catch (throwable: Throwable) {
            "{}"
        }
    }

    fun fromJson2(json: String, classOfT: Class<*>): Any? {
        return try {
            gsonLazy.value.fromJson(json, classOfT)
        } catch (th: Throwable) {
            null
        }
    }

    fun fromJsonType(json: String, typeOfT: Type): Any? {
        return try {
            gsonLazy.value.fromJson<Any>(json, typeOfT)
        } catch (th: Throwable) {
            null
        }
    }

    // The names the callers use (toJson2/fromJson2/fromJsonType above under their other names).
    fun toJson(src: Any): String = toJson2(src)

    /**
     * The cast is unchecked, but fromJson2 can only return an object Gson built for classOfT, or
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(json: String, classOfT: Class<T>): T? = fromJson2(json, classOfT) as T?

    fun fromJson(json: String, typeOfT: Type): Any? = fromJsonType(json, typeOfT)
}
