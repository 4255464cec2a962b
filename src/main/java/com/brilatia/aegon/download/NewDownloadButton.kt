/*
 * Draws a download button whose label sits over a horizontal ProgressBar. The bar is themed from
 * the button_color attribute and shown only while a task is downloading. initView inflates the
 * layout, caches the views and the label's normal background, builds the progress drawable and
 * records the current theme. bindDownloadingState shows either a pause label or a percentage with
 * the progress background, and sets a click listener that cancels the task. onStateChanged and
 * refreshTheme restore or rebuild the cached background and drawable, and subclasses reuse this
 * flow through the open hooks.
 */
package com.brilatia.aegon.download

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.DownloadTaskUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import app.listeners.ThrottledClickListener
import theme.ThemeStyle
import java.text.DecimalFormat

open class NewDownloadButton :
    DownloadButton {

    /**
     * Stays null if the inflated layout lacks the progress bar id, so every use is null-safe.
     */
    var downloadProgressBar: ProgressBar? = null
    /**
     * Holds the label's idle background. showProgressBackground replaces that background and
     * onStateChanged puts this one back.
     */
    var downloadButtonBackground: Drawable? = null
    var buttonTextView: TextView? = null

    /**
     * Records the theme last applied, so refreshTheme only rebuilds drawables after the preference
     * actually changes.
     */
    var lastTheme: ThemeStyle? = null
    lateinit var appPreferencesHelper: AppPreferences

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Inflates the layout returned by getLayoutId(), so subclasses change only the layout. It must
     * run before any other method here, because it sets appPreferencesHelper and the view fields
     * they read.
     */
    override fun initView() {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layoutId = getLayoutId()
        inflater.inflate(layoutId, this, true)

        gravity = Gravity.CENTER
        isClickable = true

        downloadProgressBar = findViewById<ProgressBar>(
            R.id.download_button_progress_bar
        )

        textView = findViewById(R.id.new_download_btn)

        buttonTextView = findViewById(R.id.app_download_btn_text)
        // Captures the background before any progress state can swap it out.
        downloadButtonBackground = textView.background

        // Needs downloadProgressBar to be set already, and context for theme colors.
        updateProgressDrawable()

        appPreferencesHelper = AppPreferences(context)

        lastTheme = appPreferencesHelper.getTheme()
    }

    open fun getLayoutId(): Int {
        return R.layout.new_download_button
    }

    override fun setText(charSequence: CharSequence?) {
        super.setText(charSequence)
        // The detail-page button types keep their own text size, so only the label text is
        // forwarded to super for them.
        if ((this is AppDetailDownloadButton) || (this is AppDetailV2DownloadButton)) {
            return
        }
        val text = if (charSequence != null) charSequence.toString() else ""
        // Passes the result of measureTextWidth for the new label to setTextSize.
        this.setTextSize(DownloadButton.measureTextWidth(context, text))
    }

    /**
     * Prefers the separate label view when the layout has one, and otherwise falls back to the
     * parent's view.
     */
    override fun getTextView(): TextView? {
        return buttonTextView ?: super.getTextView()
    }

    /**
     * Builds a two-layer drawable: a translucent track and a left-to-right gradient above it. A
     * ClipDrawable reveals the gradient in proportion to the bar's progress.
     */
    open fun updateProgressDrawable() {
        val gradientColor = IntArray(
            2
        )
        val darkColor = AttrUtils.getThemeColor(
            R.attr.button_color,
            context
        )
        // Alpha 30 of 255 makes the gradient start at about 12% opacity and ramp up to the full
        // button color on the right.
        gradientColor[0] =
            ColorUtils.setAlphaComponent(
                AttrUtils.getThemeColor(
                    R.attr.button_color,
                    context
                ),
                30
            )
        gradientColor[1] = darkColor
        val gradientDrawable = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            colors = gradientColor
            cornerRadius =
                getButtonCornerRadius()
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }

        // Translucent track drawn behind the clipped progress layer
        val progressColor = IntArray(
            2
        )
        // Alpha 178 of 255 gives the flat track about 70% opacity; both stops share this color.
        val darkProgressColor = ColorUtils.setAlphaComponent(
            AttrUtils.getThemeColor(
                R.attr.button_color,
                context
            ),
            178
        )
        progressColor[1] = darkProgressColor
        progressColor[0] = darkProgressColor

        val progressDrawable = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            colors = progressColor
            cornerRadius =
                getButtonCornerRadius()
        }

        val layerDrawable = LayerDrawable(
            arrayOf(progressDrawable, ClipDrawable(gradientDrawable, Gravity.START, ClipDrawable.HORIZONTAL))
        )
        // These ids tell ProgressBar which layer is the track and which layer to clip by the
        // current level.
        layerDrawable.setId(0, android.R.id.background)
        layerDrawable.setId(1, android.R.id.progress)
        downloadProgressBar?.progressDrawable = layerDrawable
    }

    open fun getButtonCornerRadius(): Float {
        return AttrUtils.contextDpToPx(
            context,
            4f
        ).toFloat()
    }

    /**
     * Marked final, so every subclass keeps this downloading flow and customizes it only through
     * the open hooks.
     */
    final override fun bindDownloadingState(
        context: Context,
        downloadTask: DownloadTask,
        appDetailInfo: AppDetailInfoProtos.AppDetailInfo
    ) {
        super.bindDownloadingState(context, downloadTask, appDetailInfo)
        DTReportUtils.reportOpenInstallButton(
            "8",
            appDetailInfo.packageName,
            textView
        )
        // In the download manager style, only the pause label is shown, and onStateChanged hides
        // any visible progress.
        if (buttonStyle == DownloadButton.ButtonStyle.DOWNLOAD_MANAGER) {
            val pause = context.getString(R.string.pause)
            setText(pause)
            onStateChanged()
            return
        }
        val downloadManager = DownloadManager.getInstance(context)
        // A downloadPercent of 42.37 shows "42.4%", while toInt() truncates the bar's progress to
        // 42.
        val percent = DecimalFormat("0.0").format(downloadTask.downloadPercent)
        setText(String.format("%s%%", percent))
        textView.setOnClickListener(CancelClickListener(downloadManager, downloadTask, context))
        showProgressBackground()
        downloadProgressBar?.progress = downloadTask.downloadPercent.toInt()
    }

    /**
     * Runs only when the bar is GONE, so repeated progress updates do not reload the background
     * drawable.
     */
    open fun showProgressBackground() {
        if (downloadProgressBar != null && downloadProgressBar?.visibility ==
            View.GONE
        ) {
            downloadProgressBar?.visibility = View.VISIBLE
            val textView = textView
            textView.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.download_button_white_bg,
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
     * Resets progress to 0 so a later showing does not briefly draw the old fill.
     */
    override fun onStateChanged() {
        if (downloadProgressBar != null && downloadProgressBar?.visibility ==
            VISIBLE
        ) {
            downloadProgressBar?.visibility = View.GONE
            downloadProgressBar?.progress = 0
            textView.background = downloadButtonBackground
        }
    }

    /**
     * Rebuilds the idle background from the current theme attribute and stores it, so a later
     * onStateChanged restores the themed version.
     */
    override fun refreshTheme() {
        if (lastTheme == appPreferencesHelper.getTheme()) {
            return
        }
        lastTheme = appPreferencesHelper.getTheme()
        val selectGreenBtn = ThemeAndBroadcastUtils.a(
            R.attr.select_green_button_bg,
            context
        ).resourceId
        downloadButtonBackground = ResourcesCompat.getDrawable(
            resources,
            selectGreenBtn,
            context.theme
        )
        textView?.background = downloadButtonBackground
        updateProgressDrawable()
    }

    /**
     * Removes the task's asset from the download manager, then runs the asset check and logs a
     * "Cancel" event.
     */
    class CancelClickListener(
        private val downloadManager: DownloadManager,
        private val downloadTask: DownloadTask,
        private val context: Context
    ) :
        ThrottledClickListener() {
        override fun onViewClicked(v: View) {
            downloadManager.removeAsset(downloadTask.asset)
            DownloadTaskUtils.validateTaskAsset(downloadTask)
            AnalyticsUtils.logDownloadEvent(
                context,
                "Cancel",
                downloadTask
            )
        }
    }
}
