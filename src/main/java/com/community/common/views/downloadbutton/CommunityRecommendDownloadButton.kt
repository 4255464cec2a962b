/*
 * Configures a download button variant whose backgrounds, progress drawable and text colors are
 * looked up by download state and by style. The init block reads text attributes from the layout
 * and sets the padding. It then fills DownloadButtonStateMap instances and assigns them to the
 * inherited backgroundDrawables, progressDrawables and textColor properties. Any state or style
 * without its own entry resolves through the map's fallback to Default and then Normal.
 */
package com.community.common.views.downloadbutton

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import app.download.DownloadState
import app.download.DownloadButtonStyle
import styles.StyleableAttrs
import ui.ViewUtils as ThemeUtils

open class CommunityRecommendDownloadButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : CommunityDownloadButton(context, attributeSet, 0) {

    init {
        // Attributes are read by index from StyleableAttrs.DownloadButton. Index 0 is the text
        // size and defaults to the aegon_sp_12 dimension. Index 3 is the minimum text size and
        // defaults to 0. Index 4 is bold and defaults to false.
        context.obtainStyledAttributes(attributeSet, StyleableAttrs.DownloadButton).apply {
            textSize = getDimension(
                0,
                this@CommunityRecommendDownloadButton.resources.getDimension(R.dimen.aegon_sp_12)
            )
            minTextSize =
                getDimension(3, 0f)
            textBold = getBoolean(4, false)
            // The TypedArray must be recycled after the last read, so every read has to stay above
            // this call.
            recycle()
        }
        setPadding(AttrUtils.dpToPx(6f), 0, AttrUtils.dpToPx(6f), 0)
        clipToPadding = false
        val textNormalColor = resources.getColor(R.color.gray_color_level1)
        // An alpha of 100 out of 255 makes the disabled text about 39% opaque, using the same base
        // color.
        val textDisableColor = ColorUtils.setAlphaComponent(textNormalColor, 100)
        val textPassedColor = resources.getColor(R.color.theme_new_color)
        val recommendBgListWithTemplate = ThemeUtils.getThemeDrawable(
            R.drawable.community_download_button_recommend_normal_background, this
        )
        // The first put below writes all three styles of Default, so it replaces this seed's
        // Default/Normal entry.
        val backgroundStateMap = DownloadButtonStateMap(
            mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to recommendBgListWithTemplate))
        )
        // put takes the normal, disabled and pressed values in that order, so the passed drawable
        // serves the Pressed style.
        backgroundStateMap.put(
            DownloadState.Default,
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_normal_background, this),
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_background_disable, this),
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_passed_background, this)
        )
        // While downloading, paused or loading, the Normal style already shows the disabled
        // background, and only the pressed look changes.
        backgroundStateMap.put(
            DownloadState.Downloading,
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_background_disable, this),
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_background_disable, this),
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_passed_background, this)
        )
        backgroundStateMap.put(
            DownloadState.Paused,
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_background_disable, this),
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_background_disable, this),
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_passed_background, this)
        )
        backgroundStateMap.put(
            DownloadState.Loading,
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_background_disable, this),
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_background_disable, this),
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_passed_background, this)
        )
        // Open switches to the hollow background for both the Normal and Disabled styles.
        backgroundStateMap.put(
            DownloadState.Open,
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_hollow_normal_background, this),
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_hollow_normal_background, this),
            ThemeUtils.getThemeDrawable(R.drawable.community_download_button_recommend_passed_background, this)
        )
        backgroundDrawables = backgroundStateMap
        // Only Default/Normal is filled, so every state and style gets this one progress drawable
        // through the fallback in get.
        progressDrawables =
            DownloadButtonStateMap(mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to ThemeUtils.getThemeDrawable(
                R.drawable.community_download_button_progress, this
            ))))

        // The Default put that follows overwrites this white seed.
        val textColorStateMap = DownloadButtonStateMap(
            mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to Color.WHITE))
        )
        // Default is the only state whose disabled text is faded. The other states use one color
        // for all styles, and Open uses the theme color.
        textColorStateMap.put(DownloadState.Default, textNormalColor, textDisableColor, textNormalColor)
        textColorStateMap.put(DownloadState.Downloading, textNormalColor, textNormalColor, textNormalColor)
        textColorStateMap.put(DownloadState.Paused, textNormalColor, textNormalColor, textNormalColor)
        textColorStateMap.put(DownloadState.Loading, textNormalColor, textNormalColor, textNormalColor)
        textColorStateMap.put(DownloadState.Open, textPassedColor, textPassedColor, textPassedColor)
        textColor = textColorStateMap
        findDownloadTaskByPackageName = true
    }
}
