/*
 * Makes a hollow variant of the download button. It keeps the parent's downloading flow but swaps
 * the layout, the progress drawable and the theme handling. The label keeps its own background
 * throughout, and only the progress bar is shown or hidden. Because initView never sets
 * buttonTextView, getTextView falls back to the parent's text view.
 */
package com.brilatia.aegon.download

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils

open class NewHollowDownloadButton :
    NewDownloadButton {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Repeats the parent's setup without caching a label background, which this class never
     * restores. Any throwable is printed and setup stops at the failing step.
     */
    final override fun initView() {
        try {
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layoutId = getLayoutId()
            inflater.inflate(layoutId, this, true)

            gravity = Gravity.CENTER
            isClickable = true

            downloadProgressBar = findViewById<ProgressBar>(
                R.id.download_button_progress_bar
            )

            textView = findViewById<Button>(
                R.id.new_download_btn
            ).apply {
                // Removes the Button's state-driven animations, such as press elevation.
                stateListAnimator = null
            }

            updateProgressDrawable()

            appPreferencesHelper = AppPreferences(context)

            lastTheme = appPreferencesHelper.getTheme()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Only reveals the bar; the label background is left as it is.
     */
    final override fun showProgressBackground() {
        if (downloadProgressBar != null && downloadProgressBar?.visibility ==
            View.GONE
        ) {
            downloadProgressBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Uses a single clipped layer with no track, so the unfilled part stays see-through. Alpha
     * drops from 153 (about 60%) on the left to 24 (about 9%) on the right.
     */
    override fun updateProgressDrawable() {
        val gradientColor = IntArray(
            2
        )
        gradientColor[0] =
            ColorUtils.setAlphaComponent(
                AttrUtils.getThemeColor(
                    R.attr.button_color,
                    context
                ),
                153
            )
        gradientColor[1] =
            ColorUtils.setAlphaComponent(
                AttrUtils.getThemeColor(
                    R.attr.button_color,
                    context
                ),
                24
            )
        val gradientDrawable = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            colors = gradientColor
            cornerRadius =
                getButtonCornerRadius()
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }

        val layerDrawable = LayerDrawable(
            arrayOf(ClipDrawable(gradientDrawable, Gravity.START, ClipDrawable.HORIZONTAL))
        )
        // With no background id set, the ProgressBar clips this layer by the current level.
        layerDrawable.setId(0, android.R.id.progress)
        downloadProgressBar?.progressDrawable = layerDrawable
    }

    /**
     * Themes both the text color and the background from hollow-specific attributes. It does not
     * update downloadButtonBackground, which this class's onStateChanged does not read.
     */
    override fun refreshTheme() {
        if (lastTheme == appPreferencesHelper.getTheme()) {
            return
        }
        lastTheme = appPreferencesHelper.getTheme()
        val textColor = ThemeAndBroadcastUtils.a(
            R.attr.new_hollow_btn_text_color,
            context
        )
        getTextView()?.setTextColor(ContextCompat.getColor(context, textColor.resourceId))

        val selectGreenBtn = ThemeAndBroadcastUtils.a(
            R.attr.new_hollow_btn_background,
            context
        ).resourceId
        val drawable = ResourcesCompat.getDrawable(
            resources,
            selectGreenBtn,
            context.theme
        )
        textView?.background = drawable
        updateProgressDrawable()
    }

    /**
     * Matches the parent's 4dp radius.
     */
    override fun getButtonCornerRadius(): Float {
        return AttrUtils.contextDpToPx(
            context,
            4f
        ).toFloat()
    }

    override fun getLayoutId(): Int {
        return R.layout.new_hollow_download_button
    }

    /**
     * Hides the bar without touching the label background, which showProgressBackground never
     * changed.
     */
    final override fun onStateChanged() {
        if (downloadProgressBar != null && downloadProgressBar?.visibility ==
            VISIBLE
        ) {
            downloadProgressBar?.progress = 0
            downloadProgressBar?.visibility = View.GONE
        }
    }
}
