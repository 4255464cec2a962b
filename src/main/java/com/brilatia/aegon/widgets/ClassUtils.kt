package com.brilatia.aegon.widgets

import java.lang.reflect.Field

/** Reflective field lookup for ReflectTextView. */
object ClassUtils {

    /**
     * The declared field fieldName of the class named className, made accessible; null when the
     * class or the field does not exist (or cannot be opened).
     */
    @JvmStatic
    fun getFiledByName(className: String, fieldName: String): Field? {
        return try {
            Class.forName(className).getDeclaredField(fieldName).apply { isAccessible = true }
        } catch (e: Throwable) {
            null
        }
    }
}
