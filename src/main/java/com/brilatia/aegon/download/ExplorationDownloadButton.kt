/*
 * Variant of NewHollowDownloadButton with its own layout, styled from the fixed primary_color
 * resource rather than theme attributes. refreshTheme records the current theme in lastTheme,
 * recolours the text and background, and rebuilds the progress drawable. setText shows labels
 * lowercased with the first letter capitalised.
 */
package com.brilatia.aegon.download

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R

class ExplorationDownloadButton(context: Context, attrs: AttributeSet) :
    NewHollowDownloadButton(context, attrs) {

    override fun getLayoutId(): Int {
        return R.layout.exploration_new_hollow_download_button
    }

    override fun refreshTheme() {
        this.lastTheme = appPreferencesHelper.getTheme()

        textView?.setTextColor(ContextCompat.getColor(context, R.color.primary_color))
        textView?.setBackgroundResource(R.drawable.exploration_finish_download_btn_bg)

        updateProgressDrawable()
    }

    override fun updateProgressDrawable() {

        val color0 = ContextCompat.getColor(context, R.color.primary_color)

        val drawable0 = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            IntArray(2).also {
                // The gradient fades left to right from primary at alpha 153 (60%) to alpha 24.
                it[0] = ColorUtils.setAlphaComponent(color0, (0.6f * 255)
                    .toInt())
                it[1] = ColorUtils.setAlphaComponent(color0, 24)
            }
        ).apply {
            // GradientDrawable limits the radius to half the shorter side, so 100dp gives fully
            // rounded ends on any button shorter than 200dp.
            cornerRadius = AttrUtils.contextDpToPx(context, 100f).toFloat()
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
        // This drawable has only a progress layer, so it draws nothing behind the unfilled part of
        // the bar.
        val ll = LayerDrawable(
            arrayOf<Drawable>(
                ClipDrawable(
                    drawable0, Gravity.START, ClipDrawable.HORIZONTAL
                )
            )
        )
        ll.setId(0, android.R.id.progress)
        downloadProgressBar?.progressDrawable = ll
    }

    override fun setText(text: CharSequence?) {
        // E.g. "DOWNLOAD" and "download" both show as "Download", and null shows as an empty
        // string; lowercase() uses the default locale.
        textView?.text = text?.toString()?.lowercase()?.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } ?: ""
    }
}
