/*
 * Supplies lazily computed values by kind: kind 0 reads the closed-app package set from the saved
 * file, one package per line, while any other kind only logs a message.
 */
package com.brilatia.clean.notification

import com.brilatia.aegon.utils.AppLogger

class LazyLoader(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val f = NotificationCleanManager.savedFile
                if (f.exists()) {
                    try {
                        HashSet<String>(f.readText().split("\n"))
                    } catch (_: Exception) {
                        HashSet<String>()
                    }
                } else {
                    HashSet<String>()
                }
            }
            else -> {
                AppLogger.d("TopUpPageOpenConfigManagerLog", "acommunity_get_store_tab, 开始请求")
            }
        }
    }
}
