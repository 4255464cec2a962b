/*
 * Configures the download button shown on an app detail page. Its init fills per-state background,
 * progress and text colour maps, and each put supplies three slot values for one state. getText
 * adds the asset size to the install label. preRegister reports a pre-registration click through
 * the hosting AppDetailV2Activity. When no app detail is bound, or the host is some other context,
 * preRegister defers to the base class.
 */
package com.community.common.views.downloadbutton

import app.analytics.AiHeadlineTracker
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.zendedex.community.R
import com.google.firebase.b_2
import app.download.DownloadButtonStyle
import app.download.DownloadState
import graphics.ColorUtils
import app.report.DownloadStatReporter
import ui.ViewUtils

internal class CommunityAppDetailDownloadButton(context: Context, attrs: AttributeSet?) : CommunityDownloadButton(context, attrs) {

    /**
     * Never reassigned, so canRequestUpdate always returns true for this button.
     */
    private val preRegisterEnabled: Boolean = true

    init {
        val mainColor = resources.getColor(R.color.theme_new_color)

        // The constructor argument seeds only the Default state with the Normal style; the put
        // calls below give each listed state its three values.
        backgroundDrawables = DownloadButtonStateMap<Drawable>(
            mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_normal_background, this@CommunityAppDetailDownloadButton)))
        ).apply {
            // For Default all three slots differ: the normal background, then the downloading
            // background, then the pressed background.
            put(
                DownloadState.Default,
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_normal_background, this@CommunityAppDetailDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityAppDetailDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_pressed_background, this@CommunityAppDetailDownloadButton)
            )
            // Downloading, Paused, Loading and PreRegistered share one pattern: the downloading
            // background twice, then the pressed background.
            put(
                DownloadState.Downloading,
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityAppDetailDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityAppDetailDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_pressed_background, this@CommunityAppDetailDownloadButton)
            )
            put(
                DownloadState.Paused,
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityAppDetailDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityAppDetailDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_pressed_background, this@CommunityAppDetailDownloadButton)
            )
            put(
                DownloadState.Loading,
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityAppDetailDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityAppDetailDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_pressed_background, this@CommunityAppDetailDownloadButton)
            )
            put(
                DownloadState.PreRegistered,
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityAppDetailDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_downloading_normal_background, this@CommunityAppDetailDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_pressed_background, this@CommunityAppDetailDownloadButton)
            )
            // Open alone puts the hollow background in its first two slots.
            put(
                DownloadState.Open,
                ViewUtils.getThemeDrawable(R.drawable.community_download_button_hollow_normal_background, this@CommunityAppDetailDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_download_button_hollow_normal_background, this@CommunityAppDetailDownloadButton),
                ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_pressed_background, this@CommunityAppDetailDownloadButton)
            )
        }

        // Only one progress drawable is given, under Default with the Normal style.
        progressDrawables = DownloadButtonStateMap<Drawable>(
            mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to ViewUtils.getThemeDrawable(R.drawable.community_app_detail_download_button_progress, this@CommunityAppDetailDownloadButton)))
        )

        textColor = DownloadButtonStateMap<Int>(
            mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to Color.WHITE))
        ).apply {
            // Default text is white in the first slot and mainColor with alpha 100 in the second.
            // Every other listed state uses mainColor in all three slots.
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
    }

    /**
     * For the Download and Install states, the label becomes the install string followed by a size
     * in full-width parentheses. For example, an install string "Install" and a b_2.h result S
     * give "Install（S）". Other states keep the base label.
     */
    override fun getText(): String {
        return if (state.downloadState == DownloadState.Download || state.downloadState == DownloadState.Install) {
            val text = resources.getText(R.string.install)
            val downloadStateData = appDetail
            val asset = downloadStateData?.asset
            // With no app detail or no asset, 0L is passed, so the label still carries a size
            // part.
            val assetSize = if (downloadStateData != null && asset != null) asset.size else 0L
            String.format("%s（%s）", text, b_2.h(assetSize, "%.2f"))
        } else {
            super.getText()
        }
    }

    override fun canRequestUpdate(): Boolean {
        return preRegisterEnabled
    }

    override fun preRegister(checkAnimation: Boolean) {
        // Copied into a local so that the null check below holds for the rest of the method.
        val appDetail = appDetail
        if (appDetail == null) {
            super.preRegister(checkAnimation)
            return
        }
        // Only an AppDetailV2Activity host gets the reporting path. Any other context, like a
        // missing app detail, falls through to the base preRegister.
        val activity = context as? AppDetailV2Activity
        if (activity == null) {
            super.preRegister(checkAnimation)
            return
        }
        // On this path the base preRegister is never called; the activity's own download button
        // view is bound to the same app detail instead.
        AnalyticsUtils.logClickEvent(context, "click_app_detail_pre_register")
        activity.getDownloadBtnView().bindAppDetail(appDetail)
        AiHeadlineTracker.trackAiHeadlineEvent(context, appDetail.aiHeadlineInfo, 7)
        val stats = DownloadStatReporter.buildAppDetailStats(appDetail, getDtStatInfo())
        // register_source records, as "1" or "0", whether the activity pre-registers
        // automatically.
        stats["register_source"] = if (activity.autoPreRegister) "1" else "0"
        // The AppClickToPreRegist view report goes out only when the app is not yet
        // pre-registered. The click log, headline tracking and binding above happen either way.
        if (!appDetail.isPreRegister) {
            DownloadStatReporter.reportView(this, "AppClickToPreRegist", stats)
        }
    }
}
