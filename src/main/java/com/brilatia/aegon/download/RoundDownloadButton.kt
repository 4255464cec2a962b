/*
 * Makes a rounded variant of the solid download button. It keeps the parent's flow but changes the
 * layout, the corner radius, the downloading background and the theme background. setText
 * sentence-cases the label and skips the parent's text-size adjustment.
 */
package com.brilatia.aegon.download

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import java.util.Locale

class RoundDownloadButton :
    NewDownloadButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.round_download_button
    }

    /**
     * The 40dp radius also shapes the progress layers built by updateProgressDrawable.
     */
    override fun getButtonCornerRadius(): Float {
        return AttrUtils.contextDpToPx(
            context,
            40f
        ).toFloat()
    }

    /**
     * Uses the round white background, tinted with window_light_background, so the label matches
     * the rounded progress bar.
     */
    final override fun showProgressBackground() {
        if (downloadProgressBar != null && downloadProgressBar?.visibility ==
            View.GONE
        ) {
            downloadProgressBar?.visibility = View.VISIBLE
            val textView = textView
            textView.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.download_round_button_white_bg,
                context.theme
            )?.apply {
                setColorFilter(ThemeAndBroadcastUtils.c(
                    R.attr.window_light_background,
                    context
                ), PorterDuff.Mode.DST_ATOP)
            }
        }
    }

    /**
     * Applies the themed round background to the label only. downloadButtonBackground keeps the
     * value captured in initView, and the inherited onStateChanged restores that value.
     */
    final override fun refreshTheme() {
        if (lastTheme == appPreferencesHelper.getTheme()) {
            return
        }
        lastTheme = appPreferencesHelper.getTheme()
        val selectGreenBtn = ThemeAndBroadcastUtils.a(
            R.attr.select_green_round_button_bg,
            context
        ).resourceId
        textView?.background = ResourcesCompat.getDrawable(
            resources,
            selectGreenBtn,
            context.theme
        )
        updateProgressDrawable()
    }

    /**
     * Does not call super, so the text-size adjustment in NewDownloadButton.setText never runs
     * here. A null view simply drops the text.
     */
    override fun setText(charSequence: CharSequence?) {
        val textView = getTextView()
        if (textView != null) {
            // Lowercase the text, then capitalize its first character
            val newText = charSequence?.toString()?.lowercase(Locale.ROOT)?.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase() else it.toString()
            } ?: ""
            textView.text = newText
        }
    }
}
