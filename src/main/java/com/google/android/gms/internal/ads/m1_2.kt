package com.google.android.gms.internal.ads

import android.os.SystemClock
import app.page.PageType
import logging.Logger2
import java.util.concurrent.ConcurrentHashMap

/**
 * Page stay timer of the main screens: m marks a page as shown, n as hidden; n logs how long the
 * page was shown since its last m and forgets it. An n without an m before it does nothing.
 */
object m1_2 {
    private val logger = Logger2("PageStayTimer")
    private val shownAt = ConcurrentHashMap<PageType, Long>()

    @JvmStatic
    fun m(page: PageType) {
        shownAt[page] = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun n(page: PageType): Long {
        val start = shownAt.remove(page) ?: return -1L
        val stay = SystemClock.elapsedRealtime() - start
        logger.d("page {} shown for {} ms", page.name, stay)
        return stay
    }
}
