/*
 * Builds a download button whose Install and Download states show a custom row with an arrow icon
 * and a label naming a package, "Telegram" by default. Its init fills the same per-state
 * background, progress and text colour maps as the app detail button, then registers both states
 * and binds one built layout to them. setButtonPackageName rebuilds and rebinds that layout,
 * because the label is fixed when it is built. getText prefers titles set through StatusTitles,
 * and openApp can be redirected to openClickListener.
 */
package com.community.common.views.downloadbutton

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zendedex.community.R
import app.download.DownloadButtonStyle
import app.download.DownloadState
import graphics.ColorUtils
import ui.ViewUtils

class CommunityJoinTelegramDownloadButton(context: Context, attrs: AttributeSet?) : CommunityDownloadButton(context, attrs) {

    /**
     * When set, it replaces openApp entirely, and the base action does not run.
     */
    var openClickListener:View.OnClickListener? = null
    /**
     * Declared above the init block, so Kotlin has already set it to "Telegram" when init builds
     * the first layout.
     */
    private var buttonPackageName: String = "Telegram"

    init {
        val mainColor = resources.getColor(R.color.theme_new_color)

        // The constructor argument seeds Default with the Normal style; the puts below add three
        // values per listed state.
        backgroundDrawables = DownloadButtonStateMap<Drawable>(

            mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_normal_background, this@CommunityJoinTelegramDownloadButton)))
        ).apply {

            // Default slots are the normal background, the downloading background and the pressed
            // background. Downloading, Paused, Loading and PreRegistered use the downloading
            // background twice before the pressed one.
            put(
                DownloadState.Default,
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_normal_background, this@CommunityJoinTelegramDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityJoinTelegramDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_pressed_background, this@CommunityJoinTelegramDownloadButton)
            )
            put(
                DownloadState.Downloading,
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityJoinTelegramDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityJoinTelegramDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_pressed_background, this@CommunityJoinTelegramDownloadButton)
            )
            put(
                DownloadState.Paused,
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityJoinTelegramDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityJoinTelegramDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_pressed_background, this@CommunityJoinTelegramDownloadButton)
            )
            put(
                DownloadState.Loading,
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityJoinTelegramDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityJoinTelegramDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_pressed_background, this@CommunityJoinTelegramDownloadButton)
            )
            put(
                DownloadState.PreRegistered,
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityJoinTelegramDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityJoinTelegramDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_pressed_background, this@CommunityJoinTelegramDownloadButton)
            )
            // Open alone uses the hollow background in its first two slots.
            put(
                DownloadState.Open,
                ViewUtils.getThemeDrawable(R.drawable.community_download_button_hollow_normal_background, this@CommunityJoinTelegramDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_download_button_hollow_normal_background, this@CommunityJoinTelegramDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_pressed_background, this@CommunityJoinTelegramDownloadButton)
            )
        }

        // A single progress drawable, under Default with the Normal style.
        progressDrawables = DownloadButtonStateMap<Drawable>(
            mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_progress, this@CommunityJoinTelegramDownloadButton)))
        )

        textColor = DownloadButtonStateMap<Int>(
            mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to Color.WHITE))
        ).apply {
            // Default text is white, then mainColor at alpha 100, then mainColor. The other listed
            // states use mainColor in all three slots.
            put(
                DownloadState.Default,
                Color.WHITE,
                ColorUtils.withAlpha(mainColor, 100),
                mainColor
            )
            put(
                DownloadState.Downloading,
                mainColor,
                mainColor,
                mainColor
            )
            put(
                DownloadState.Paused,
                mainColor,
                mainColor,
                mainColor
            )
            put(
                DownloadState.Loading,
                mainColor,
                mainColor,
                mainColor
            )
            put(
                DownloadState.PreRegistered,
                mainColor,
                mainColor,
                mainColor
            )
            put(
                DownloadState.Open,
                mainColor,
                mainColor,
                mainColor
            )
        }

        // Sets the base text size from aegon_sp_16; the join layout's own TextView sets 16f
        // separately.
        textSize = resources.getDimension(R.dimen.aegon_sp_16)

        // Install and Download are registered first, and then both are bound to the one layout
        // object created here.
        registerState(DownloadState.Install)
        registerState(DownloadState.Download)
        val layout = createJoinLayout()
        bindStateLayout(DownloadState.Install, layout)
        bindStateLayout(DownloadState.Download, layout)
    }

    override fun openApp() {
        if(openClickListener != null) {
            openClickListener?.onClick(this)
        } else {
            super.openApp()
        }
    }

    /** Titles per download state (normal, disabled, pressed) that replace the base label. */
    class StatusTitles {
        /**
         * Starts from an empty map; setStatusTitles adds titles state by state.
         */
        val map = DownloadButtonStateMap<String?>(emptyMap())

        /**
         * Takes up to three titles by position. Missing ones become null, and any past the third
         * are ignored. For example, setStatusTitles(Open, "Play") stores "Play", null, null.
         */
        fun setStatusTitles(state: DownloadState, vararg titles: String?) {
            map.put(state, titles.getOrNull(0), titles.getOrNull(1), titles.getOrNull(2))
        }
    }

    val titles = StatusTitles()

    /**
     * Indexes titles.map with the button's state; a null result falls back to the base text.
     */
    override fun getText(): String = titles.map[state] ?: super.getText()

    /**
     * An empty name is ignored and the previous one kept. Otherwise a fresh layout is built with
     * the new name and bound again to Install and Download.
     */
    fun setButtonPackageName(pkgName: String) {
        if(!TextUtils.isEmpty(pkgName)) {
            buttonPackageName = pkgName
            val layout = createJoinLayout()
            bindStateLayout(DownloadState.Install, layout)
            bindStateLayout(DownloadState.Download, layout)
        }
    }

    /**
     * Builds a centered horizontal row: a 16dp square arrow icon, then a bold white 16sp label
     * placed 4dp after it. The label is install_s formatted with buttonPackageName; with the
     * default name, the format argument is "Telegram".
     */
    private fun createJoinLayout():LinearLayout {

        val layout = LinearLayout(context)
        layout.gravity = Gravity.CENTER
        val imgWH = layout.resources.getDimensionPixelSize(R.dimen.aegon_dp_16)

        val imageView = AppCompatImageView(layout.context).apply {
            val iconViewParams = LinearLayout.LayoutParams(imgWH, imgWH)
            layoutParams = iconViewParams
            setImageResource(R.drawable.telegram_download_arrow)
        }
        layout.addView(imageView)

        val textView = AppCompatTextView(layout.context).apply {
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                marginStart = resources.getDimensionPixelOffset(R.dimen.aegon_dp_4)
            }
            setIncludeFontPadding(false)
            // buttonPackageName is read at build time, so a later name change shows only after the
            // layout is rebuilt, as setButtonPackageName does.
            var text = context.getString(R.string.install_s)
            text = String.format(text, buttonPackageName)
            setText(text)
            setTextColor(Color.WHITE)
        }
        layout.addView(textView)
        return layout
    }
}
