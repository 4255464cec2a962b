/*
 * Styles a small hollow download button. Its init reads text size, minimum text size and bold from
 * the DownloadButton styleable attributes and pads the sides. It then fills per-state background,
 * progress and text colour maps, and turns on finding download tasks by package name.
 * performAction runs the base action and then an optional extra listener, so callers add behaviour
 * to the click without replacing it.
 */
package com.community.common.views.downloadbutton

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.clean.DensityUtils
import com.zendedex.community.R
import app.download.DownloadButtonStyle
import app.download.DownloadState
import graphics.ColorUtils
import styles.StyleableAttrs
import ui.ViewUtils

internal open class CommunityMyGameEnterDownloadButton(
    context: Context, attrs: AttributeSet?
) : CommunityDownloadButton(context, attrs, 0) {

    /**
     * Only one extra listener is kept; setExtraClickLogic replaces any earlier one.
     */
    private var extraClickListener: View.OnClickListener? = null

    init {
        // Attributes are read by index. Index 0 gives the text size, defaulting to aegon_sp_12;
        // index 3 gives the minimum text size, defaulting to 0f; index 4 gives the bold flag,
        // defaulting to false.
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.DownloadButton)
        textSize = a.getDimension(
            0,
            resources.getDimension(R.dimen.aegon_sp_12)
        )
        minTextSize = a.getDimension(3, 0f)
        textBold = a.getBoolean(4, false)
        // The TypedArray must be recycled after its last read and not used afterwards.
        a.recycle()

        // Adds 6dp on the left and right and none on the top and bottom; clipToPadding false keeps
        // content from being clipped at the padding edge.
        setPadding(DensityUtils.dpToPx(6f), 0, DensityUtils.dpToPx(6f), 0)
        clipToPadding = false

        val mainColor = resources.getColor(R.color.theme_new_color)

        // The constructor argument seeds Default with the hollow normal background. The puts below
        // then give each listed state the transparent hollow background in its first two slots and
        // the hollow pressed background in the third.
        backgroundDrawables = DownloadButtonStateMap<Drawable>(
            mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to ViewUtils.getThemeDrawable(
                R.drawable.community_download_button_hollow_normal_background,
                this@CommunityMyGameEnterDownloadButton
            )))
        ).apply {
            // Unlike the app detail and join buttons, no PreRegistered entry is put here, in
            // either the background or the text colour map.
            put(
                DownloadState.Default,
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_transparent_background,
                    this@CommunityMyGameEnterDownloadButton
                ),
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_transparent_background,
                    this@CommunityMyGameEnterDownloadButton
                ),
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_pressed_background,
                    this@CommunityMyGameEnterDownloadButton
                )
            )
            put(
                DownloadState.Downloading,
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_transparent_background,
                    this@CommunityMyGameEnterDownloadButton
                ),
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_transparent_background,
                    this@CommunityMyGameEnterDownloadButton
                ),
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_pressed_background,
                    this@CommunityMyGameEnterDownloadButton
                )
            )
            put(
                DownloadState.Paused,
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_transparent_background,
                    this@CommunityMyGameEnterDownloadButton
                ),
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_transparent_background,
                    this@CommunityMyGameEnterDownloadButton
                ),
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_pressed_background,
                    this@CommunityMyGameEnterDownloadButton
                )
            )
            put(
                DownloadState.Loading,
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_transparent_background,
                    this@CommunityMyGameEnterDownloadButton
                ),
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_transparent_background,
                    this@CommunityMyGameEnterDownloadButton
                ),
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_pressed_background,
                    this@CommunityMyGameEnterDownloadButton
                )
            )
            put(
                DownloadState.Open,
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_transparent_background,
                    this@CommunityMyGameEnterDownloadButton
                ),
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_transparent_background,
                    this@CommunityMyGameEnterDownloadButton
                ),
                ViewUtils.getThemeDrawable(
                    R.drawable.community_download_button_hollow_pressed_background,
                    this@CommunityMyGameEnterDownloadButton
                )
            )
        }

        // One progress drawable, community_download_button_progress, under Default with the Normal
        // style.
        progressDrawables = DownloadButtonStateMap<Drawable>(
            mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to ViewUtils.getThemeDrawable(
                R.drawable.community_download_button_progress,
                this@CommunityMyGameEnterDownloadButton
            )))
        )

        // The seed uses white, but the Default put starts with mainColor rather than white:
        // mainColor, then mainColor at alpha 100, then mainColor. Other listed states use
        // mainColor in all slots.
        textColor = DownloadButtonStateMap<Int>(
            mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to Color.WHITE))
        ).apply {
            put(
                DownloadState.Default,
                mainColor,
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
                DownloadState.Open,
                mainColor,
                mainColor,
                mainColor
            )
        }

        // Enabled in init for every instance of this class and of its subclasses, after all the
        // maps are assigned.
        setFindDownloadTaskByPackageName(true)
    }

    /**
     * The base action always runs before the extra listener, so the listener sees whatever state
     * that action left.
     */
    override fun performAction() {
        super.performAction()
        extraClickListener?.onClick(this)
    }

    /**
     * Takes a non-null listener, so a set listener can be replaced here but not cleared.
     */
    fun setExtraClickLogic(listener: View.OnClickListener) {
        extraClickListener = listener
    }

}
