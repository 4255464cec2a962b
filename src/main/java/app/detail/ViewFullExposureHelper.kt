/*
 * Attaches an ExposureLayoutListener built from this helper to the view's tree observer at
 * construction, and records the creation time in createTimeMillis.
 */
package app.detail

import android.view.View
import logging.Logger2

/**
 * View 全曝光 帮助类
 */
class ViewFullExposureHelper(
    @JvmField val view: View,
    @JvmField val firstFullExposureCallback: () -> Unit
) {

    val layoutListener: ExposureLayoutListener

    @JvmField var createTimeMillis = System.currentTimeMillis()

    init {
        layoutListener = ExposureLayoutListener(this)
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    companion object {
        val log: Logger2 = Logger2("ViewFullExposureUtilsLog")
    }
}
