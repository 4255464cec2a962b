package com.brilatia.aegon.utils

import java.util.concurrent.atomic.AtomicInteger

/**
 * Home-screen shortcut bookkeeping: MiniGameShortcutUtils tells it each pinned shortcut that
 * matches the one being added; the count tells whether the shortcut is already on the home screen.
 */
object ShortcutHelper {
    private val pinnedFound = AtomicInteger()

    @JvmStatic
    fun onPinnedShortcutFound() {
        pinnedFound.incrementAndGet()
    }

    @JvmStatic
    fun pinnedShortcutsFound(): Int = pinnedFound.get()
}
