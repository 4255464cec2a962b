/*
 * Static helpers for exception text, file deletion, detecting a full disk, and building prefixed
 * keys.
 */
package com.brilatia.aegon.utils

import java.io.File
import java.io.IOException

object MiscUtil {

    /**
     * An IOException with message "x" gives "java.io.IOException:x"; a null message prints as
     * "null".
     */
    @JvmStatic
    fun describe(t: Throwable): String = "${t.javaClass.name}:${t.message}"

    // 先重命名再删除，重命名失败时直接删除原文件
    @JvmStatic
    fun deleteFileSafely(file: File): Boolean =
        if (!file.exists()) false
        else File(file.absolutePath + "_" + System.currentTimeMillis())
            .let { if (file.renameTo(it)) it.delete() else file.delete() }

    /**
     * Only an IOException that has a message is checked; any other exception returns false.
     */
    @JvmStatic
    fun isOutOfSpace(e: Exception): Boolean {
        if (e is IOException) {
            val msg = e.message
            if (msg != null) {
                return msg.contains("ENOSPC")
                        || msg.contains("No space left on device")
            }
        }
        return false
    }

    /**
     * Key "a" yields "halley_", then the appId, then "_a".
     */
    @JvmStatic
    fun halleyKey(key: String): String = "halley_${sdk.SDKBaseInfo.appId}_$key"

    /**
     * A key that is present but mapped to null is also overwritten.
     */
    @JvmStatic
    fun putIfAbsentKey(key: String?, value: Any?, map: MutableMap<String?, Any?>) { if (map[key] == null) map[key] = value }
}
