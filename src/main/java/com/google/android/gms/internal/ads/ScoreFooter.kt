package com.google.android.gms.internal.ads

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R

/**
 * The comment and review lists' footer that counts the scores in other languages:
 * one centred text view on the window background, as the empty view's
 * copy of it is built; the callers set its text.
 */
class ScoreFooter(context: Context) {

    @JvmField
    val b: View = TextView(context).apply {
        gravity = Gravity.CENTER
        // Padding is in raw pixels, as in the empty view's copy.
        setPadding(0, 20, 0, 20)
        setBackgroundColor(AttrUtils.getThemeColor(R.attr.window_background, context))
    }
}
