package com.google.android.gms.measurement.internal

import android.view.View
import android.widget.TextView

/**
 * The app's small view helpers kept under this package name: a text colour and a background
 * resource (e.g. the error frame of an input field).
 */
object ErrorBackgroundUtil {

    @JvmStatic
    fun applyTextColor(textView: TextView?, color: Int) {
        textView?.setTextColor(color)
    }

    @JvmStatic
    fun setBackgroundRes(resId: Int, view: View?) {
        view?.setBackgroundResource(resId)
    }
}
