package com.google.android.gms.internal.ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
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

    /**
     * Whether Glide may load for this context: not for an activity (or a wrapper around one) that
     * is finishing or destroyed.
     */
    @JvmStatic
    fun c(context: Context?): Boolean {
        val activity = when {
            context is Activity -> context
            context is ContextWrapper && context.baseContext is Activity -> context.baseContext as Activity
            else -> return true
        }
        return !activity.isFinishing && !activity.isDestroyed
    }
}
