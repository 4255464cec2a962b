/*
 * Shows the one-click optimize progress screen and reacts to OneClickOptimize events as a
 * registered listener. The init block inflates the layout and sizes the scanning view wider than
 * the screen, placed low and dimmed. It then greys out the scan, space and acceleration rows with
 * theme colors and shows the starting score. A scan start replays the scanning view's attached
 * animation, while an error or cancel clears it. A finished scan posts a result task to the main
 * handler. The listener is added at construction and on each attach; detaching removes it and
 * drops any pending result task.
 */
package com.brilatia.aegon.oneopti.pages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.credentials.playservices.OptimizeResultTask
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.oneopti.optimize.OneClickOptimize
import com.brilatia.aegon.oneopti.optimize.OptimizeListener
import com.brilatia.aegon.oneopti.optimize.ScanResult
import com.brilatia.aegon.oneopti.views.OptiScanningView
import com.brilatia.aegon.utils.ScreenUtils
import com.zendedex.community.R
import logging.Logger2
import compat.ColorResolver
import app.handler.MainHandler
import theme.ThemeStyle

class OptiProcessPage @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle), OptimizeListener {

    private val scanningView: OptiScanningView?
    private val scoreText: TextView?
    private val msgText: TextView?
    private val scanIcon: AppCompatImageView?
    private val scanTitle: TextView?
    private val scanStatus: AppCompatImageView?
    private val spaceIcon: AppCompatImageView?
    private val spaceTitle: TextView?
    private val spaceStatus: AppCompatImageView?
    private val accelerationIcon: AppCompatImageView?
    private val accelerationTitle: TextView?
    private val accelerationStatus: AppCompatImageView?

    private var score = 0

    /**
     * Built once in init from the page context and 1; posted when a scan finishes and removed from
     * the main handler on detach, so a post still pending is dropped when the page leaves the
     * window.
     */
    private val delayedTask: OptimizeResultTask

    /**
     * All color fields are color resource ids resolved through ColorResolver at apply time; alpha
     * is applied only to the icon and status images, never to the texts.
     */
    class ThemeColorSet(
            val alpha: Float,
            val scoreColor: Int,
            val messageColor: Int,
            val iconTint: Int,
            val titleColor: Int,
            val statusTint: Int
    ) {
        /**
         * Fixes alpha at 1.0 and score and message colors at black_90; the three given ids fill
         * iconTint, titleColor and statusTint in that order.
         */
        constructor(iconTintColor: Int, titleStatusColor: Int, statusTintColor: Int) : this(
                1.0f, R.color.black_90, R.color.black_90, iconTintColor, titleStatusColor, statusTintColor
        )
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.page_one_click_opti_process, this)
        scanningView = findViewById(R.id.opti_process_scanning)
        scoreText = findViewById(R.id.opti_process_score)
        msgText = findViewById(R.id.opti_process_msg)
        scanIcon = findViewById(R.id.opti_scan_ic)
        scanTitle = findViewById(R.id.opti_scan_title)
        scanStatus = findViewById(R.id.opti_scan_status)
        spaceIcon = findViewById(R.id.opti_space_ic)
        spaceTitle = findViewById(R.id.opti_space_title)
        spaceStatus = findViewById(R.id.opti_space_status)
        accelerationIcon = findViewById(R.id.opti_acceleration_ic)
        accelerationTitle = findViewById(R.id.opti_acceleration_title)
        accelerationStatus = findViewById(R.id.opti_acceleration_status)

        // Example with a 1080 px wide, 2340 px tall screen: size is 1296, marginStart is (1080 -
        // 1296) / 2 = -108, so the view is centred and overhangs 108 px on each side. topMargin is
        // 2340 - 1296 / 5 * 3 = 2340 - 777 = 1563.
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val screenWidth = ScreenUtils.getScreenWidth(getContext())
        val size = (screenWidth * 1.2).toInt()
        layoutParams.width = size
        layoutParams.height = size
        layoutParams.marginStart = (screenWidth - layoutParams.width) / 2
        // Integer division runs before the multiply (1296 / 5 = 259, then 777), so the top margin
        // leaves roughly three fifths of the view's height on screen.
        layoutParams.topMargin = ScreenUtils.getScreenHeight(getContext()) - layoutParams.height / 5 * 3
        scanningView?.layoutParams = layoutParams
        scanningView?.alpha = 0.1f

        // Each setter also recolors the score and message texts, so the last call decides them;
        // here all three get the same non-scanning set.
        setScanSecurelyStatus(themeFor(false))
        setSpaceStatus(themeFor(false))
        setScanSecurelySuccess(themeFor(false))

        OneClickOptimize.addListener(this)
        // Shows 0 until setInitScore replaces it.
        scoreText?.text = score.toString()
        delayedTask = OptimizeResultTask(context, 1)
    }

    /**
     * Recolors the score and message texts plus the scan row's icon, title and status image.
     */
    private fun setScanSecurelyStatus(themeColorSet: ThemeColorSet) {
        scoreText?.setTextColor(ColorResolver.getColor(context, themeColorSet.scoreColor))
        msgText?.setTextColor(ColorResolver.getColor(context, themeColorSet.messageColor))

        scanIcon?.apply {
            setColorFilter(ColorResolver.getColor(context, themeColorSet.iconTint))
            alpha = themeColorSet.alpha
        }

        scanTitle?.setTextColor(ColorResolver.getColor(context, themeColorSet.titleColor))

        scanStatus?.apply {
            setColorFilter(ColorResolver.getColor(context, themeColorSet.statusTint))
            alpha = themeColorSet.alpha
        }
    }

    /**
     * Recolors the score and message texts plus the acceleration row's icon, title and status
     * image.
     */
    private fun setScanSecurelySuccess(themeColorSet: ThemeColorSet) {
        scoreText?.setTextColor(ColorResolver.getColor(context, themeColorSet.scoreColor))
        msgText?.setTextColor(ColorResolver.getColor(context, themeColorSet.messageColor))

        accelerationIcon?.apply {
            setColorFilter(ColorResolver.getColor(context, themeColorSet.iconTint))
            alpha = themeColorSet.alpha
        }

        accelerationTitle?.setTextColor(ColorResolver.getColor(context, themeColorSet.titleColor))

        accelerationStatus?.apply {
            setColorFilter(ColorResolver.getColor(context, themeColorSet.statusTint))
            alpha = themeColorSet.alpha
        }
    }

    /**
     * Recolors the score and message texts plus the space row's icon, title and status image.
     */
    private fun setSpaceStatus(themeColorSet: ThemeColorSet) {
        scoreText?.setTextColor(ColorResolver.getColor(context, themeColorSet.scoreColor))
        msgText?.setTextColor(ColorResolver.getColor(context, themeColorSet.messageColor))

        spaceIcon?.apply {
            setColorFilter(ColorResolver.getColor(context, themeColorSet.iconTint))
            alpha = themeColorSet.alpha
        }

        spaceTitle?.setTextColor(ColorResolver.getColor(context, themeColorSet.titleColor))

        spaceStatus?.apply {
            setColorFilter(ColorResolver.getColor(context, themeColorSet.statusTint))
            alpha = themeColorSet.alpha
        }
    }

    override fun onScanStarted() {
        log.info("onScanStarted")
        // Inside apply, animation is the view's own attached animation, so this restarts whatever
        // was set on it; with none attached, nothing runs.
        scanningView?.apply {
            if (animation != null) {
                startAnimation(animation)
            }
        }
    }

    /**
     * Score and optimization updates leave the screen untouched; only init and setInitScore write
     * scoreText.
     */
    override fun onScoreUpdated(score: Int) {
    }

    override fun onOptimizationFound(points: Int) {
    }

    override fun onScanError(resultCode: Int, results: List<ScanResult>) {
        super.onScanError(resultCode, results)
        // Stops the scanning animation and leaves the view at its dimmed 0.1 alpha.
        scanningView?.apply {
            clearAnimation()
        }
    }

    override fun onScanCanceled(results: List<ScanResult>) {
        super.onScanCanceled(results)
        scanningView?.apply {
            clearAnimation()
        }
    }

    override fun onScanFinished(points: Int, results: List<ScanResult>) {
        super.onScanFinished(points, results)
        // The result task runs later on the main thread, after messages already queued there.
        MainHandler.getHandler().post(delayedTask)
    }

    /**
     * Stores and shows the score; the field is read nowhere else after init.
     */
    fun setInitScore(score: Int) {
        this.score = score
        scoreText?.text = score.toString()
    }

    /**
     * Outside Night, titleColor and messageColor are both black_90 when scanning and black_40
     * otherwise, and the status tint is the theme's primary color or black_30. Example: Blue with
     * scanning false gives alpha 1.0, score and message black_90, icon tint and title black_40,
     * status tint black_30.
     */
    fun themeFor(scanning: Boolean): ThemeColorSet {
        val titleColor = if (scanning) R.color.black_90 else R.color.black_40
        val messageColor = if (scanning) R.color.black_90 else R.color.black_40

        // Reads the theme from AppPreferences on every call, so a changed theme takes effect at
        // the next call.
        return when (AppPreferences(context).theme) {
            ThemeStyle.Green -> {
                // Positional: titleColor fills iconTint, messageColor fills titleColor, and the
                // primary-or-grey id fills statusTint.
                ThemeColorSet(titleColor, messageColor, if (scanning) R.color.primary_color else R.color.black_30)
            }
            ThemeStyle.Blue -> {
                ThemeColorSet(titleColor, messageColor, if (scanning) R.color.primary_color_blue else R.color.black_30)
            }
            ThemeStyle.Red -> {
                ThemeColorSet(titleColor, messageColor, if (scanning) R.color.primary_color_red else R.color.black_30)
            }
            ThemeStyle.Purple -> {
                ThemeColorSet(titleColor, messageColor, if (scanning) R.color.primary_color_purple else R.color.black_30)
            }
            ThemeStyle.Blank -> {
                ThemeColorSet(titleColor, messageColor, if (scanning) R.color.primary_color_black else R.color.black_30)
            }
            ThemeStyle.Yellow -> {
                ThemeColorSet(titleColor, messageColor, if (scanning) R.color.primary_color_yellow else R.color.black_30)
            }
            ThemeStyle.BlueGrey -> {
                ThemeColorSet(titleColor, messageColor, if (scanning) R.color.primary_color_blue_gary else R.color.black_30)
            }
            ThemeStyle.Night -> {
                // Idle Night uses alpha 0.3 and alpha-reduced night colors for the icon, title and
                // status, while the score and message keep the full night title and subtitle
                // colors.
                val nightTitleColor = if (scanning) {
                    R.color.title_color_night
                } else {
                    R.color.title_color_night_alpha40
                }
                ThemeColorSet(
                        if (scanning) 1f else 0.3f,
                        R.color.title_color_night,
                        R.color.subtitle_color_night,
                        if (scanning) R.color.title_color_night else R.color.title_color_night_alpha40,
                        nightTitleColor,
                        if (scanning) R.color.primary_indicator_night else R.color.primary_indicator_night_alpha30
                )
            }
            else -> {
                // Unmatched themes fall back to the same colors as Green.
                ThemeColorSet(titleColor, messageColor, if (scanning) R.color.primary_color else R.color.black_30)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-registers after a detach; a listener already registered is not added twice.
        OneClickOptimize.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listener stops further events from reaching a detached view; removing the
        // callbacks drops a result task posted but not yet run.
        OneClickOptimize.removeListener(this)
        MainHandler.getHandler().removeCallbacks(delayedTask)
    }

    companion object {

        /**
         * Shared by all instances; the tag is prefixed with OneClickOptimize.
         */
        private val log = Logger2("OneClickOptimize|OptiProcessPage")
    }
}
