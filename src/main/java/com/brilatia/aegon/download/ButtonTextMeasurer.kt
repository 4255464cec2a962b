/*
 * Works out a button's pixel width from its uppercased label plus spacing, clamped between a
 * minimum and maximum, and picks a label font size from that width. measureWidth must run before
 * getFontSize, because it sets currentWidth and padding, which getFontSize compares against. The
 * widths for the pre-registration and install labels are kept after the first measurement, with
 * zero meaning not yet measured. Factory gives every round download button one shared 64dp
 * measurer, created lazily and measured once for the install label. Any other view gets
 * defaultInstance (80dp max, 56dp min).
 */
package com.brilatia.aegon.download

import android.content.Context
import android.text.TextPaint
import android.view.View
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.button.download.PreRegisterDownloadRoundButton
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.PixelSizeUtils
import app.settings.SettingsManager

class ButtonTextMeasurer(@JvmField val maxWidthDp: Float, @JvmField val minWidthDp: Float) {
    companion object {
        @JvmField
        val defaultInstance = ButtonTextMeasurer(80F, 56F)
        /**
         * Only written by Factory; once set, it is shared for the rest of the process.
         */
        @JvmField
        var cachedInstance: ButtonTextMeasurer? = null
    }

    @JvmField
    var currentWidth = 0F
    @JvmField
    var maxWidth = 0F
    @JvmField
    var minWidth = 0F
    @JvmField
    var padding = 0F
    @JvmField
    val textPaint = TextPaint()
    @JvmField
    var preRegisterWidth = 0F
    @JvmField
    var installWidth = 0F

    fun measureWidth(textStringRes: Int, context: Context) {
        // A stored non-zero width skips measuring, so the bounds, padding and text size keep
        // whatever the last full measurement set.
        if (textStringRes == R.string.pre_registered_bt && preRegisterWidth != 0F) {
            currentWidth = preRegisterWidth
            return
        }
        if (textStringRes == R.string.install && installWidth != 0F) {
            currentWidth = installWidth
            return
        }
        // The bounds are converted to pixels with the given context, so they follow that context's
        // density.
        maxWidth = AttrUtils.contextDpToPx(context, maxWidthDp).toFloat()
        minWidth = AttrUtils.contextDpToPx(context, minWidthDp).toFloat()
        padding = AttrUtils.contextDpToPx(context, 8F).toFloat()
        val text = context.getText(textStringRes).toString().uppercase(
            SettingsManager.getAppLocale()
        )
        textPaint.textSize = PixelSizeUtils.d(context)
        // Adds 16dp of spacing to the text width; e.g. text 100px at density 2 gives 132px, inside
        // 112..160px for the default 56/80dp bounds.
        currentWidth =
            textPaint.measureText(text) + AttrUtils.contextDpToPx(context, 16F)
        // The minimum is applied before the maximum, so the maximum wins if the bounds cross; with
        // 64/64 the result is always 64dp.
        if (currentWidth < minWidth) {
            currentWidth = minWidth
        }
        if (currentWidth > maxWidth) {
            currentWidth = maxWidth
        }
        if (textStringRes == R.string.pre_registered_bt) {
            preRegisterWidth = currentWidth
        } else {
            installWidth = currentWidth
        }
    }

    fun getFontSize(context: Context, text: String): Float {
        textPaint.textSize = PixelSizeUtils.d(context)
        // Text wider than the width less the 8dp padding gets 10, otherwise 12; this relies on
        // currentWidth and padding from measureWidth.
        return if (textPaint.measureText(text.uppercase(SettingsManager.getAppLocale())) > currentWidth - padding) 10F else 12F
    }

    object Factory {
        @JvmStatic
        fun getMeasurer(view: View?): ButtonTextMeasurer {
            if (view is RoundDownloadButton || view is RoundHollowDownloadButton || view is PreRegisterDownloadRoundButton) {
                if (cachedInstance == null) {
                    val measurer = ButtonTextMeasurer(64F, 64F)
                    cachedInstance = measurer
                    // The application context is used because the instance outlives the view that
                    // created it.
                    measurer.measureWidth(R.string.install, view!!.context.applicationContext)
                }
                return cachedInstance!!
            }
            return defaultInstance
        }
    }
}
