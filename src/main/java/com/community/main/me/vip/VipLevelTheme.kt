/*
 * Maps a membership level to the drawables, colors and gradient backgrounds used by the level
 * banner, the milestone dialog, buttons and titles. Every lookup goes through levelIndex, which
 * treats a negative level as 0, keeps 0 to 5 and returns null above 5. A null index selects a
 * non-level fallback resource, often chosen by an online flag. The apply functions either set a
 * resource or install one of the nested Drawable classes; these resolve their colors once at
 * construction and rebuild their LinearGradient shaders only when their size changes. Title
 * gradients and the star-top seam fade depend on measured sizes, so they are posted to the view
 * and re-run by layout listeners, and a per-view token in a weak map lets only the latest request
 * take effect.
 */
package com.community.main.me.vip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.zendedex.community.R

import app.math.lerp

import compat.ColorResolver

import java.lang.ref.WeakReference
import java.util.WeakHashMap

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

import util.MathUtils

/**
 * Tables read directly with levelIndex hold six entries, one per level 0 to 5. BUTTON_BG,
 * LEVEL_BUTTON_BG_STOPS and BANNER_TITLE_GRADIENT_STOPS are read with index - 4, and
 * BANNER_BUTTON_BG_HORIZONTAL only for index 0 to 3.
 */
object VipLevelTheme {
    private const val MIN_LEVEL = 0
    /**
     * Only dialogCloseIcon reads MAX_LEVEL. levelIndex has its own upper bound of 6 exclusive, so
     * changing this value alone does not change which levels get themes.
     */
    private const val MAX_LEVEL = 5

    @DrawableRes
    private val BANNERS = intArrayOf(
        R.drawable.bg_vip_v0_banner,
        R.drawable.bg_vip_v1_banner,
        R.drawable.bg_vip_v2_banner,
        R.drawable.bg_vip_v3_banner,
        R.drawable.bg_vip_v4_banner,
        R.drawable.bg_vip_v5_banner,
    )

    @DrawableRes
    private val PANELS = intArrayOf(
        R.drawable.bg_vip_v0_panel,
        R.drawable.bg_vip_v1_panel,
        R.drawable.bg_vip_v2_panel,
        R.drawable.bg_vip_v3_panel,
        R.drawable.bg_vip_v4_panel,
        R.drawable.bg_vip_v5_panel,
    )

    /**
     * A 0 entry means the level has no star-top image. hasMilestoneStarTop and
     * applyMilestoneStarTop test for 0, so only levels 4 and 5 show one.
     */
    @DrawableRes
    private val MILESTONE_STAR_TOP = intArrayOf(
        0,
        0,
        0,
        0,
        R.drawable.bg_vip_v4_milestone_star_top,
        R.drawable.bg_vip_v5_milestone_star_top
    )
    /**
     * Holds the latest star-top fade request per fade view. Posted runnables and layout callbacks
     * compare their own token with this entry by identity, and they do nothing once a newer
     * request or clearStarTopFade replaces or removes it. Weak keys let entries go once a view is
     * no longer referenced elsewhere.
     */
    private val starFadeApplyTokens = WeakHashMap<View, Any>()
    /**
     * Keyed by panel. The listener is wrapped in a WeakReference because WeakHashMap holds its
     * values strongly, and the listener reaches the panel through its runnable, which would
     * otherwise keep the key reachable.
     */
    private val starFadePanelListeners = WeakHashMap<View, WeakReference<View.OnLayoutChangeListener>>()
    private const val MILESTONE_PANEL_CORNER_RADIUS_DP = 16f
    private const val MILESTONE_BUTTON_CORNER_RADIUS_DP = 8f

    @DrawableRes
    private val BUTTONS = intArrayOf(
        R.drawable.bg_vip_v0_btn,
        R.drawable.bg_vip_v1_btn,
        R.drawable.bg_vip_v2_btn,
        R.drawable.bg_vip_v3_btn,
        R.drawable.bg_vip_v4_btn,
        R.drawable.bg_vip_v5_btn,
    )

    @DrawableRes
    private val BENEFIT_ITEMS = intArrayOf(
        R.drawable.bg_vip_v0_benefit_item,
        R.drawable.bg_vip_v1_benefit_item,
        R.drawable.bg_vip_v2_benefit_item,
        R.drawable.bg_vip_v3_benefit_item,
        R.drawable.bg_vip_v4_benefit_item,
        R.drawable.bg_vip_v5_benefit_item,
    )

    /**
     * Levels 0 to 3 share one light item background; only levels 4 and 5 have their own.
     */
    @DrawableRes
    private val BANNER_BENEFIT_ITEMS = intArrayOf(
        R.drawable.bg_vip_banner_benefit_item_light,
        R.drawable.bg_vip_banner_benefit_item_light,
        R.drawable.bg_vip_banner_benefit_item_light,
        R.drawable.bg_vip_banner_benefit_item_light,
        R.drawable.bg_vip_v4_banner_benefit_item,
        R.drawable.bg_vip_v5_banner_benefit_item,
    )

    @DrawableRes
    private val DIALOG_CLOSE_ICONS = intArrayOf(
        R.drawable.ic_vip_cancel_v0,
        R.drawable.ic_vip_cancel_v1,
        R.drawable.ic_vip_cancel_v2,
        R.drawable.ic_vip_cancel_v3,
        R.drawable.ic_vip_cancel_v4,
        R.drawable.ic_vip_cancel_v5,
    )

    /**
     * Array<Int?>. The null for level 1 makes dividerStart fall through to the milestone divider
     * chosen by the online flag, the same as for a level above 5.
     */
    @DrawableRes
    private val DIVIDER_LEFT = arrayOf(
        R.drawable.bg_vip_v0_divider_left,
        null,
        R.drawable.bg_vip_v2_divider_left,
        R.drawable.bg_vip_v3_divider_left,
        R.drawable.bg_vip_v4_divider_left,
        R.drawable.bg_vip_v5_divider_left,
    )

    /**
     * Level 1 is null here as well, so dividerEnd falls back the same way as dividerStart.
     */
    @DrawableRes
    private val DIVIDER_RIGHT = arrayOf(
        R.drawable.bg_vip_v0_divider_right,
        null,
        R.drawable.bg_vip_v2_divider_right,
        R.drawable.bg_vip_v3_divider_right,
        R.drawable.bg_vip_v4_divider_right,
        R.drawable.bg_vip_v5_divider_right,
    )

    @ColorRes
    private val BUTTON_TEXT_COLORS = intArrayOf(
        R.color.vip_v0_btn_text,
        R.color.vip_v1_btn_text,
        R.color.vip_v2_btn_text,
        R.color.vip_v3_btn_text,
        R.color.vip_v4_btn_text,
        R.color.vip_v5_btn_text,
    )

    @ColorRes
    private val SUBTITLE_COLORS = intArrayOf(
        R.color.vip_v0_subtitle,
        R.color.vip_v1_subtitle,
        R.color.vip_v2_subtitle,
        R.color.vip_v3_subtitle,
        R.color.vip_v4_subtitle,
        R.color.vip_v5_subtitle,
    )

    @ColorRes
    private val ITEM_TEXT_COLORS = intArrayOf(
        R.color.vip_v0_item_text,
        R.color.vip_v1_item_text,
        R.color.vip_v2_item_text,
        R.color.vip_v3_item_text,
        R.color.vip_v4_item_text,
        R.color.vip_v5_item_text,
    )

    @ColorRes
    private val TITLE_CENTER_COLORS = intArrayOf(
        R.color.vip_v0_title_center,
        R.color.vip_v1_title_center,
        R.color.vip_v2_title_center,
        R.color.vip_v3_title_center,
        R.color.vip_v4_title_center,
        R.color.vip_v5_title_center,
    )

    /**
     * Start, center and end colors of the diagonal panel gradient. DiagonalSectionBgDrawable draws
     * them and panelSeamColors samples them, so the panel and its seam fade read the same colors.
     */
    private val PANEL_BG = arrayOf(
        Triple(R.color.vip_v0_bg_start, R.color.vip_v0_bg_center, R.color.vip_v0_bg_end),
        Triple(R.color.vip_v1_bg_start, R.color.vip_v1_bg_center, R.color.vip_v1_bg_end),
        Triple(R.color.vip_v2_bg_start, R.color.vip_v2_bg_center, R.color.vip_v2_bg_end),
        Triple(R.color.vip_v3_bg_start, R.color.vip_v3_bg_center, R.color.vip_v3_bg_end),
        Triple(R.color.vip_v4_bg_start, R.color.vip_v4_bg_center, R.color.vip_v4_bg_end),
        Triple(R.color.vip_v5_bg_start, R.color.vip_v5_bg_center, R.color.vip_v5_bg_end),
    )
    /**
     * Shared by the panel drawable and colorAtGradientStops. The sampler assumes the first stop is
     * 0 and reads only the second and third, so the panel shader and the seam fade stay matched
     * only while this array keeps three stops starting at 0.
     */
    private val PANEL_GRADIENT_STOPS = floatArrayOf(0f, 0.45f, 1f)

    private val BANNER_BG = arrayOf(
        Triple(R.color.vip_v0_banner_start, R.color.vip_v0_banner_center, R.color.vip_v0_banner_end),
        Triple(R.color.vip_v1_banner_start, R.color.vip_v1_banner_center, R.color.vip_v1_banner_end),
        Triple(R.color.vip_v2_banner_start, R.color.vip_v2_banner_center, R.color.vip_v2_banner_end),
        Triple(R.color.vip_v3_banner_start, R.color.vip_v3_banner_center, R.color.vip_v3_banner_end),
        Triple(R.color.vip_v4_banner_start, R.color.vip_v4_banner_center, R.color.vip_v4_banner_end),
        Triple(R.color.vip_v5_banner_start, R.color.vip_v5_banner_center, R.color.vip_v5_banner_end),
    )
    /**
     * Levels 4 and 5 point at their banner end colors, so bannerEdgeFadeColors returns the same
     * color for both edges at those levels.
     */
    @ColorRes
    private val BANNER_FADE_END = intArrayOf(
        R.color.vip_v0_banner_fade_end,
        R.color.vip_v1_banner_fade_end,
        R.color.vip_v2_banner_fade_end,
        R.color.vip_v3_banner_fade_end,
        R.color.vip_v4_banner_end,
        R.color.vip_v5_banner_end,
    )

    /**
     * Only levels 4 and 5 have a highlight overlay. A non-null pair makes applyBannerBackground
     * pick BannerCardBgDrawable instead of BannerLightBgDrawable.
     */
    private val BANNER_OVERLAY = arrayOf(
        null,
        null,
        null,
        null,
        Pair(R.color.vip_v4_banner_overlay_start, R.color.vip_v4_banner_overlay_end),
        Pair(R.color.vip_v5_banner_overlay_start, R.color.vip_v5_banner_overlay_end),
    )

    /**
     * Read with index - 4, so entry 0 is level 4 and entry 1 is level 5; levels 0 to 3 never reach
     * this table.
     */
    private val BUTTON_BG = arrayOf(
        Triple(R.color.vip_v4_btn_start, R.color.vip_v4_btn_center, R.color.vip_v4_btn_end),
        Triple(R.color.vip_v5_btn_start, R.color.vip_v5_btn_center, R.color.vip_v5_btn_end),
    )

    /**
     * Covers levels 0 to 3 only. The center and end entries name the same color resource, so each
     * gradient runs from the start color into a flat second color.
     */
    private val BANNER_BUTTON_BG_HORIZONTAL = arrayOf(
        Triple(R.color.vip_v0_btn_start, R.color.vip_v0_btn, R.color.vip_v0_btn),
        Triple(R.color.vip_v1_btn_start, R.color.vip_v1_btn, R.color.vip_v1_btn),
        Triple(R.color.vip_v2_btn_start, R.color.vip_v2_btn, R.color.vip_v2_btn),
        Triple(R.color.vip_v3_btn_start, R.color.vip_v3_btn, R.color.vip_v3_btn),
    )

    /**
     * The middle resource of each triple is the same color that TITLE_CENTER_COLORS lists for that
     * level.
     */
    private val TITLE_GRADIENT = arrayOf(
        Triple(R.color.vip_v0_title_start, R.color.vip_v0_title_center, R.color.vip_v0_title_end),
        Triple(R.color.vip_v1_title_start, R.color.vip_v1_title_center, R.color.vip_v1_title_end),
        Triple(R.color.vip_v2_title_start, R.color.vip_v2_title_center, R.color.vip_v2_title_end),
        Triple(R.color.vip_v3_title_start, R.color.vip_v3_title_center, R.color.vip_v3_title_end),
        Triple(R.color.vip_v4_title_start, R.color.vip_v4_title_center, R.color.vip_v4_title_end),
        Triple(R.color.vip_v5_title_start, R.color.vip_v5_title_center, R.color.vip_v5_title_end),
    )
    /**
     * Also used by applyExclusiveGiftNoticeTitleColor, and it is the default stop set for
     * applyTitleColor.
     */
    private val TITLE_GRADIENT_STOPS = floatArrayOf(0f, 0.5f, 1f)
    /**
     * Read with index - 4 in applyBannerTitleColor. The level 5 stops end below 1, so CLAMP fills
     * the rest of the width with the last color.
     */
    private val BANNER_TITLE_GRADIENT_STOPS = arrayOf(
        floatArrayOf(0f, 0.5f, 1f),
        floatArrayOf(0f, 0.4484f, 0.89849f),
    )

    /**
     * Widths in dp. applyBannerBenefitsEdgeFade multiplies them by the display density, so 20dp at
     * density 3 becomes 60px.
     */
    private const val BANNER_FADE_WIDTH_LIGHT_DP = 20f
    private const val BANNER_FADE_WIDTH_DARK_DP = 32f
    private const val BANNER_CORNER_RADIUS_DP = 8f
    /**
     * CSS-style angles, turned into shader endpoints by cssGradientEndpoints.
     */
    private const val BANNER_LIGHT_CSS_DEG = 101.631f
    private const val BANNER_BASE_CSS_DEG = 118.986f
    private const val BANNER_OVERLAY_CSS_DEG = 144.924f
    private const val BANNER_CENTER_SOFTEN = 0.58f
    /**
     * Fraction of full alpha for the overlay's first color. overlayCornerColor turns 0.38 into
     * (0.38 * 255).toInt() = 96.
     */
    private const val BANNER_OVERLAY_START_ALPHA = 0.38f
    private val BANNER_LIGHT_GRADIENT_STOPS = floatArrayOf(0.0076f, 0.36f, 0.64f, 1f)
    /**
     * Per-level base stops for the banner. Only entries 4 and 5 are read, because
     * BannerCardBgDrawable is built only for levels that have an overlay.
     */
    private val BANNER_GRADIENT_STOPS = arrayOf(
        floatArrayOf(0.0076f, 0.5038f, 1f),
        floatArrayOf(0.0076f, 0.5038f, 1f),
        floatArrayOf(0.0076f, 0.6824f, 1f),
        floatArrayOf(0.0076f, 0.5038f, 1f),
        floatArrayOf(0f, 0.51546f, 1.0309f),
        floatArrayOf(0f, 0.51546f, 1.0309f),
    )
    /**
     * Four stops that pair with the overlay colors start, fade, fade, end in BannerCardBgDrawable.
     */
    private val BANNER_OVERLAY_STOPS = floatArrayOf(0.007322f, 0.3f, 0.79184f, 1.03f)
    private const val BANNER_BUTTON_CORNER_RADIUS_DP = 5f
    /**
     * Read with index - 4 by applyButtonBackground.
     */
    private val LEVEL_BUTTON_BG_STOPS = arrayOf(
        floatArrayOf(0f, 0.5f, 1f),
        floatArrayOf(0f, 0.4484f, 0.89849f),
    )
    private const val LEVEL_BUTTON_BG_CSS_DEG = 156.976f

    /**
     * Levels above 5 get the generic entry banner. Negative levels are treated as level 0 by
     * levelIndex.
     */
    fun bannerBackground(level: Int): Int =
        levelIndex(level)?.let { BANNERS[it] } ?: R.drawable.bg_vip_entry_banner

    /**
     * The online flag only matters when levelIndex is null, that is, for levels above 5.
     */
    fun panelBackground(level: Int, online: Boolean): Int =
        levelIndex(level)?.let { PANELS[it] }
            ?: if (online) R.drawable.bg_vip_milestone_online_panel
            else R.drawable.bg_vip_milestone_upgrade_panel

    /**
     * True only for levels whose MILESTONE_STAR_TOP entry is non-zero, which here means 4 and 5.
     */
    fun hasMilestoneStarTop(level: Int): Boolean {
        val index = levelIndex(level)
        return index != null && MILESTONE_STAR_TOP[index] != 0
    }

    /**
     * Null for levels above 5; callers supply their own fallback.
     */
    fun buttonBackground(level: Int): Int? =
        levelIndex(level)?.let { BUTTONS[it] }

    @ColorRes
    fun buttonTextColor(level: Int): Int? =
        levelIndex(level)?.let { BUTTON_TEXT_COLORS[it] }

    /**
     * As with the panel, the online flag only selects the card background for levels above 5.
     */
    fun benefitItemBackground(level: Int, online: Boolean): Int =
        levelIndex(level)?.let { BENEFIT_ITEMS[it] }
            ?: if (online) R.drawable.bg_vip_milestone_online_card
            else R.drawable.bg_vip_milestone_upgrade_card

    @ColorRes
    fun benefitItemTextColor(level: Int, online: Boolean): Int =
        levelIndex(level)?.let { ITEM_TEXT_COLORS[it] }
            ?: if (online) R.color.vip_milestone_online_card_text
            else R.color.vip_milestone_benefit_name

    @DrawableRes
    fun bannerBenefitItemBackground(level: Int): Int =
        levelIndex(level)?.let { BANNER_BENEFIT_ITEMS[it] }
            ?: R.drawable.bg_vip_banner_benefit_item_light

    /**
     * For levels 0 to 5 this ends at ITEM_TEXT_COLORS[index], because benefitItemTextColor reaches
     * its online flag only for a null index. Passing the index as a level is harmless since the
     * two numbers are equal for 0 to 5.
     */
    @ColorRes
    fun bannerBenefitItemTextColor(level: Int): Int =
        levelIndex(level)?.let { benefitItemTextColor(it, false) }
            ?: R.color.vip_entry_text

    /** VIP0–VIP3（levelIndex 0–3）banner 为浅色背景，启用贴边渐抹。 */
    fun bannerBenefitsFadeEnabled(level: Int): Boolean =
        (levelIndex(level) ?: MIN_LEVEL) <= 3

    /** VIP0–VIP3 渐抹宽度 20dp，VIP4+ 32dp。 */
    fun bannerBenefitsFadeWidthDp(level: Int): Float =
        if ((levelIndex(level) ?: MIN_LEVEL) <= 3) BANNER_FADE_WIDTH_LIGHT_DP
        else BANNER_FADE_WIDTH_DARK_DP

    /** 贴边渐抹色：VIP0–VIP3 为 banner 起点色与 fade_end；VIP4+ 两侧均为 banner_end。 */
    fun bannerEdgeFadeColors(level: Int): Pair<Int, Int> {
        // Levels above 5 fall back to the entry banner's start and end colors.
        val index = levelIndex(level) ?: return R.color.vip_entry_banner_start to R.color.vip_entry_banner_end
        val fadeEnd = BANNER_FADE_END[index]
        // Example: level 2 gives its banner start color and vip_v2_banner_fade_end, while level 5
        // gives vip_v5_banner_end for both sides.
        return if (index >= 4) {
            fadeEnd to fadeEnd
        } else {
            BANNER_BG[index].first to fadeEnd
        }
    }

    @ColorRes
    fun bannerTitleFallbackColor(level: Int): Int =
        levelIndex(level)?.let { ITEM_TEXT_COLORS[it] } ?: R.color.vip_entry_text

    /**
     * Levels 0 to 3 get a solid color and levels 4 and 5 a gradient. The solid branches remove the
     * title token first. A runnable or layout listener left from an earlier gradient call then
     * finds no matching token and neither sets a shader nor reposts.
     */
    fun applyBannerTitleColor(textView: TextView, level: Int, rtl: Boolean = false) {
        val index = levelIndex(level)
        if (index == null) {
            titleColorApplyTokens.remove(textView)
            textView.paint.shader = null
            textView.setTextColor(ColorResolver.resolve(textView.context, R.color.vip_entry_text))
            return
        }
        if (index <= 3) {
            titleColorApplyTokens.remove(textView)
            textView.paint.shader = null
            textView.setTextColor(
                ColorResolver.resolve(textView.context, ITEM_TEXT_COLORS[index])
            )
            textView.invalidate()
            return
        }
        // fallbackColorRes is used only when titleGradientColors returns null, and that cannot
        // happen here because the index is valid.
        applyTitleColor(
            textView,
            level,
            fallbackColorRes = ITEM_TEXT_COLORS[index],
            rtl = rtl,
            gradientStops = BANNER_TITLE_GRADIENT_STOPS[index - 4],
        )
    }

    /**
     * Sizes both fade strips and gives each a horizontal gradient from an opaque banner color to
     * the same color at alpha 0. The colors come from bannerEdgeFadeColors and the width from
     * bannerBenefitsFadeWidthDp. Both views must already have layout params, since their width is
     * written directly.
     */
    fun applyBannerBenefitsEdgeFade(startView: View, endView: View, level: Int, rtl: Boolean = false) {
        val context = startView.context
        // Truncated to whole pixels: 32dp at density 2.75 gives 88px.
        val widthPx = (bannerBenefitsFadeWidthDp(level) * context.resources.displayMetrics.density).toInt()
        listOf(startView, endView).forEach { view ->
            val params = view.layoutParams
            // Layout params are reassigned only when the width actually changes, because
            // setLayoutParams requests a new layout.
            if (params.width != widthPx) {
                params.width = widthPx
                view.layoutParams = params
            }
        }
        val (startRes, endRes) = bannerEdgeFadeColors(level)
        val startColor = ColorResolver.resolve(context, startRes)
        val endColor = ColorResolver.resolve(context, endRes)
        // A level above 5 counts as level 0 here, so it gets the compact fade of the light levels.
        val levelIndex = levelIndex(level) ?: MIN_LEVEL
        // VIP0–VIP3：使用带中间过渡段的紧凑边缘渐变。
        val isLightBannerLevel = levelIndex <= 3
        // In RTL, colors and fade directions switch together. The start view takes the end color
        // and is opaque on its right; the end view takes the start color and is opaque on its
        // left.
        if (rtl) {
            startView.background = horizontalEdgeFadeDrawable(
                endColor, fadeFromStart = false, compact = isLightBannerLevel
            )
            endView.background = horizontalEdgeFadeDrawable(
                startColor, fadeFromStart = true, compact = isLightBannerLevel
            )
        } else {
            startView.background = horizontalEdgeFadeDrawable(
                startColor, fadeFromStart = true, compact = isLightBannerLevel
            )
            endView.background = horizontalEdgeFadeDrawable(
                endColor, fadeFromStart = false, compact = isLightBannerLevel
            )
        }
    }

    private fun horizontalEdgeFadeDrawable(
        edgeColor: Int,
        fadeFromStart: Boolean,
        compact: Boolean = false
    ): GradientDrawable {
        // The edge color's own alpha is discarded. Both stops keep its RGB, so only alpha changes
        // across the strip. When fadeFromStart is true, the opaque stop is on the left.
        val r = Color.red(edgeColor)
        val g = Color.green(edgeColor)
        val b = Color.blue(edgeColor)
        val transparent = Color.argb(0, r, g, b)
        val opaque = Color.argb(255, r, g, b)
        return GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            if (fadeFromStart) intArrayOf(opaque, transparent) else intArrayOf(transparent, opaque)
        ).apply {
            // setColors with offsets needs API 29. Below that, a compact request keeps the
            // two-stop fade built by the constructor.
            if (compact && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The extra stop at alpha 200 sits 35% in from the opaque side: at position 0.35
                // when the left is opaque, and at 0.65 when the right is.
                val mid = Color.argb(200, r, g, b)
                if (fadeFromStart) {
                    setColors(
                        intArrayOf(opaque, mid, transparent),
                        floatArrayOf(0f, 0.35f, 1f),
                    )
                } else {
                    setColors(
                        intArrayOf(transparent, mid, opaque),
                        floatArrayOf(0f, 0.65f, 1f),
                    )
                }
            }
        }
    }

    @DrawableRes
    fun dividerStart(level: Int, online: Boolean): Int =
        levelIndex(level)?.let { DIVIDER_LEFT[it] }
            ?: if (online) R.drawable.bg_vip_milestone_divider_online_left
            else R.drawable.bg_vip_milestone_divider_left

    @DrawableRes
    fun dividerEnd(level: Int, online: Boolean): Int =
        levelIndex(level)?.let { DIVIDER_RIGHT[it] }
            ?: if (online) R.drawable.bg_vip_milestone_divider_online_right
            else R.drawable.bg_vip_milestone_divider_right

    @ColorRes
    fun subtitleColor(level: Int, online: Boolean): Int =
        levelIndex(level)?.let { SUBTITLE_COLORS[it] }
            ?: if (online) R.color.vip_milestone_online_subtitle
            else R.color.vip_milestone_upgrade_subtitle

    /**
     * Clamps the level instead of calling levelIndex, so a level above 5 shows the level 5 icon
     * rather than a fallback.
     */
    @DrawableRes
    fun dialogCloseIcon(level: Int): Int =
        DIALOG_CLOSE_ICONS[MathUtils.clamp(level, MIN_LEVEL, MAX_LEVEL)]

    /**
     * For levels 0 to 5 this is the middle color of the title gradient. applyTitleColor uses it by
     * default only when no gradient is available.
     */
    @ColorRes
    fun titleFallbackColor(level: Int): Int =
        levelIndex(level)?.let { TITLE_CENTER_COLORS[it] } ?: R.color.vip_entry_text

    @ColorRes
    fun milestoneTitleFallbackColor(isOnline: Boolean): Int =
        if (isOnline) R.color.vip_milestone_online_title else R.color.vip_milestone_upgrade_title

    /**
     * Levels 0 to 5 get a diagonal gradient drawn in code, built without rtl. Only levels above 5
     * use the panelBackground resource, where the online flag picks the drawable.
     */
    fun applyPanelBackground(view: View, level: Int, online: Boolean) {
        val index = levelIndex(level)
        if (index != null) {
            val bg = PANEL_BG[index]
            view.background =
                DiagonalSectionBgDrawable(
                    view.context,
                    bg.first,
                    bg.second,
                    bg.third,
                    positions = PANEL_GRADIENT_STOPS,
                    cornerRadiusDp = MILESTONE_PANEL_CORNER_RADIUS_DP,
                )
        } else {
            view.setBackgroundResource(panelBackground(level, online))
        }
    }

    /**
     * Fills its bounds with a rounded rectangle painted by a three-color LinearGradient. The
     * gradient runs from the top-left to the bottom-right corner, or from top-right to bottom-left
     * when rtl is set. Colors are resolved once here, so changing the theme requires a new
     * instance.
     */
    class DiagonalSectionBgDrawable(
        context: Context,
        @ColorRes startColorRes: Int,
        @ColorRes centerColorRes: Int,
        @ColorRes endColorRes: Int,
        private val positions: FloatArray,
        cornerRadiusDp: Float,
        private val rtl: Boolean = false,
    ) : Drawable() {
        /**
         * With rtl the colors run end, center, start, and onBoundsChange also moves the gradient's
         * start to the right edge; the positions array is not reversed.
         */
        private val colors = if (rtl) {
            intArrayOf(
                ColorResolver.resolve(context, endColorRes),
                ColorResolver.resolve(context, centerColorRes),
                ColorResolver.resolve(context, startColorRes),
            )
        } else {
            intArrayOf(
                ColorResolver.resolve(context, startColorRes),
                ColorResolver.resolve(context, centerColorRes),
                ColorResolver.resolve(context, endColorRes),
            )
        }
        /**
         * Converted to pixels once, using the density at construction.
         */
        private val cornerRadius = cornerRadiusDp * context.resources.displayMetrics.density
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val rect = RectF()
        /**
         * Starting at -1 makes the first positive bounds build a shader. Later calls with the same
         * width and height keep the existing shader.
         */
        private var lastW = -1
        private var lastH = -1

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            val w = bounds.width()
            val h = bounds.height()
            // Zero or negative sizes leave the current shader in place.
            if (w <= 0 || h <= 0 || (w == lastW && h == lastH)) return
            lastW = w
            lastH = h
            val x0 = if (rtl) bounds.right.toFloat() else bounds.left.toFloat()
            val x1 = if (rtl) bounds.left.toFloat() else bounds.right.toFloat()
            // Positions are fractions along the bounds diagonal. With PANEL_GRADIENT_STOPS on a
            // 300x400 panel, the center color lies on the perpendicular through (135, 180) from
            // the top-left, which is 0.45 of the way along.
            paint.shader = LinearGradient(
                x0, bounds.top.toFloat(),
                x1, bounds.bottom.toFloat(),
                colors, positions, Shader.TileMode.CLAMP,
            )
        }

        override fun draw(canvas: Canvas) {
            // Copies the current bounds into the reused RectF, so no object is allocated per
            // frame.
            rect.set(bounds)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }

        /**
         * Alpha and the color filter apply to the whole gradient paint.
         */
        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    /**
     * `bg_vip_v{4-5}_banner`：基层渐变（118.986deg）+ 边角高光叠层（144.924deg），
     * 两层分别用一个 [LinearGradient] 绘制。
     */
    class BannerCardBgDrawable(
        context: Context,
        @ColorRes startColorRes: Int,
        @ColorRes centerColorRes: Int,
        @ColorRes endColorRes: Int,
        @ColorRes overlayStartColorRes: Int,
        @ColorRes overlayEndColorRes: Int,
        private val basePositions: FloatArray,
        private val overlayPositions: FloatArray,
        cornerRadiusDp: Float,
        private val rtl: Boolean = false,
    ) : Drawable() {
        /**
         * The overlay has four colors: the start resource at 38% alpha, the base center RGB at
         * alpha 0 used twice, and the end resource with its own alpha. With BANNER_OVERLAY_STOPS
         * the overlay is fully transparent between 0.3 and 0.79184 of its line.
         */
        private val overlayStart = overlayCornerColor(
            context,
            overlayStartColorRes,
            BANNER_OVERLAY_START_ALPHA,
        )
        private val overlayEnd = ColorResolver.resolve(context, overlayEndColorRes)
        private val overlayFade = overlayFadeColor(context, centerColorRes)
        /**
         * With rtl, both color lists are reversed, and cssGradientEndpoints also mirrors the
         * endpoints horizontally.
         */
        private val baseColors = if (rtl) {
            intArrayOf(
                ColorResolver.resolve(context, endColorRes),
                ColorResolver.resolve(context, centerColorRes),
                ColorResolver.resolve(context, startColorRes),
            )
        } else {
            intArrayOf(
                ColorResolver.resolve(context, startColorRes),
                ColorResolver.resolve(context, centerColorRes),
                ColorResolver.resolve(context, endColorRes),
            )
        }
        private val overlayColors = if (rtl) {
            intArrayOf(overlayEnd, overlayFade, overlayFade, overlayStart)
        } else {
            intArrayOf(overlayStart, overlayFade, overlayFade, overlayEnd)
        }
        private val cornerRadius = cornerRadiusDp * context.resources.displayMetrics.density
        private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val rect = RectF()
        private var lastW = -1
        private var lastH = -1

        /**
         * Builds both shaders from the same bounds at two CSS angles. Both are rebuilt only when
         * the width or height changes.
         */
        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            val w = bounds.width()
            val h = bounds.height()
            if (w <= 0 || h <= 0 || (w == lastW && h == lastH)) return
            lastW = w
            lastH = h
            val left = bounds.left.toFloat()
            val top = bounds.top.toFloat()
            val right = bounds.right.toFloat()
            val bottom = bounds.bottom.toFloat()
            val baseCss = cssGradientEndpoints(
                left, top, right, bottom,
                cssDeg = BANNER_BASE_CSS_DEG,
                rtl = rtl,
            )
            basePaint.shader = LinearGradient(
                baseCss[0], baseCss[1], baseCss[2], baseCss[3],
                baseColors, basePositions, Shader.TileMode.CLAMP,
            )
            val overlayCss = cssGradientEndpoints(
                left, top, right, bottom,
                cssDeg = BANNER_OVERLAY_CSS_DEG,
                rtl = rtl,
            )
            overlayPaint.shader = LinearGradient(
                overlayCss[0], overlayCss[1], overlayCss[2], overlayCss[3],
                overlayColors, overlayPositions, Shader.TileMode.CLAMP,
            )
        }

        /**
         * Draws the base first and the overlay second, both in the same rounded rect, so the
         * translucent overlay tints the base only where its alpha is above 0.
         */
        override fun draw(canvas: Canvas) {
            rect.set(bounds)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, basePaint)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, overlayPaint)
        }

        /**
         * Alpha and the color filter are applied to both layers.
         */
        override fun setAlpha(alpha: Int) {
            basePaint.alpha = alpha
            overlayPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            basePaint.colorFilter = colorFilter
            overlayPaint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    /**
     * `bg_vip_v{0-3}_banner`：`linear-gradient(101.631deg, start, center, center, end)`。
     */
    class BannerLightBgDrawable(
        context: Context,
        @ColorRes startColorRes: Int,
        @ColorRes centerColorRes: Int,
        @ColorRes endColorRes: Int,
        cornerRadiusDp: Float,
        private val rtl: Boolean = false,
    ) : Drawable() {
        /**
         * Before use, softenBannerCenter softens the center color toward the midpoint of start and
         * end. The softened color appears twice, so the gradient holds it flat between stops 0.36
         * and 0.64.
         */
        private val start = ColorResolver.resolve(context, startColorRes)
        private val end = ColorResolver.resolve(context, endColorRes)
        private val softCenter = softenBannerCenter(
            start,
            ColorResolver.resolve(context, centerColorRes),
            end,
            BANNER_CENTER_SOFTEN,
        )
        /**
         * In RTL the color list is reversed, and the endpoints from cssGradientEndpoints are
         * mirrored as well.
         */
        private val colors = if (rtl) {
            intArrayOf(end, softCenter, softCenter, start)
        } else {
            intArrayOf(start, softCenter, softCenter, end)
        }
        private val cornerRadius = cornerRadiusDp * context.resources.displayMetrics.density
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val rect = RectF()
        private var lastW = -1
        private var lastH = -1

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            val w = bounds.width()
            val h = bounds.height()
            // As in the other drawables, only a change of width or height rebuilds the shader.
            if (w <= 0 || h <= 0 || (w == lastW && h == lastH)) return
            lastW = w
            lastH = h
            val endpoints = cssGradientEndpoints(
                bounds.left.toFloat(), bounds.top.toFloat(),
                bounds.right.toFloat(), bounds.bottom.toFloat(),
                cssDeg = BANNER_LIGHT_CSS_DEG,
                rtl = rtl,
            )
            paint.shader = LinearGradient(
                endpoints[0], endpoints[1], endpoints[2], endpoints[3],
                colors, BANNER_LIGHT_GRADIENT_STOPS, Shader.TileMode.CLAMP,
            )
        }

        override fun draw(canvas: Canvas) {
            rect.set(bounds)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    /** VIP4–VIP5 按钮背景：`linear-gradient(156.976deg, …)`。 */
    class LevelButtonBgDrawable(
        context: Context,
        @ColorRes startColorRes: Int,
        @ColorRes centerColorRes: Int,
        @ColorRes endColorRes: Int,
        private val positions: FloatArray,
        cornerRadiusDp: Float,
        private val rtl: Boolean = false,
    ) : Drawable() {
        /**
         * Built the same way as DiagonalSectionBgDrawable. Its direction comes from
         * LEVEL_BUTTON_BG_CSS_DEG through cssGradientEndpoints, so the gradient line passes
         * through the center of the bounds rather than running corner to corner.
         */
        private val colors = if (rtl) {
            intArrayOf(
                ColorResolver.resolve(context, endColorRes),
                ColorResolver.resolve(context, centerColorRes),
                ColorResolver.resolve(context, startColorRes),
            )
        } else {
            intArrayOf(
                ColorResolver.resolve(context, startColorRes),
                ColorResolver.resolve(context, centerColorRes),
                ColorResolver.resolve(context, endColorRes),
            )
        }
        private val cornerRadius = cornerRadiusDp * context.resources.displayMetrics.density
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val rect = RectF()
        private var lastW = -1
        private var lastH = -1

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            val w = bounds.width()
            val h = bounds.height()
            if (w <= 0 || h <= 0 || (w == lastW && h == lastH)) return
            lastW = w
            lastH = h
            val cssEndpoints = cssGradientEndpoints(
                bounds.left.toFloat(), bounds.top.toFloat(),
                bounds.right.toFloat(), bounds.bottom.toFloat(),
                cssDeg = LEVEL_BUTTON_BG_CSS_DEG,
                rtl = rtl,
            )
            paint.shader = LinearGradient(
                cssEndpoints[0], cssEndpoints[1], cssEndpoints[2], cssEndpoints[3],
                colors, positions, Shader.TileMode.CLAMP,
            )
        }

        override fun draw(canvas: Canvas) {
            rect.set(bounds)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    /**
     * Latest title gradient request per TextView. applyTitleColor and
     * applyExclusiveGiftNoticeTitleColor write it, applyBannerTitleColor and clearTitleColor
     * remove entries, and the runnables and layout listeners read it.
     */
    private val titleColorApplyTokens = WeakHashMap<TextView, Any>()

    /**
     * The value is a WeakReference because each listener holds its TextView strongly; a strong
     * value would keep the weak key reachable.
     */
    private val titleColorLayoutListeners = WeakHashMap<TextView, WeakReference<View.OnLayoutChangeListener>>()

    /**
     * Removes the listener this object recorded earlier for the view before adding the new one, so
     * repeated apply calls on a TextView leave one registered listener.
     */
    private fun replaceTitleLayoutListener(textView: TextView, listener: View.OnLayoutChangeListener) {
        titleColorLayoutListeners.remove(textView)?.get()?.let { textView.removeOnLayoutChangeListener(it) }
        titleColorLayoutListeners[textView] = WeakReference(listener)
        textView.addOnLayoutChangeListener(listener)
    }

    /**
     * Reposts the gradient runnable when the view's width changes; changes in height alone do not
     * repost.
     */
    private data class TitleColorLayoutListener(
        private val titleView: TextView,
        private val token: Any,
        private val applyRunnable: Runnable
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            if (right - left != oldRight - oldLeft) {
                // Any pending copy is removed first, so several width changes before the next loop
                // pass end in one run.
                titleView.removeCallbacks(applyRunnable)
                // A listener stops posting once its token has been replaced.
                if (titleColorApplyTokens[titleView] === token) {
                    titleView.post(applyRunnable)
                }
            }
        }
    }

    /**
     * Behaves like TitleColorLayoutListener and checks the same titleColorApplyTokens map.
     */
    private data class ExclusiveGiftTitleLayoutListener(
        private val titleView: TextView,
        private val token: Any,
        private val applyRunnable: Runnable
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            if (right - left != oldRight - oldLeft) {
                titleView.removeCallbacks(applyRunnable)
                if (titleColorApplyTokens[titleView] === token) {
                    titleView.post(applyRunnable)
                }
            }
        }
    }

    /**
     * Runs the star-top fade update synchronously on every layout change of the panel, whatever
     * changed, as long as the token still matches.
     */
    private data class VipThemeLayoutChangeListener(
        private val ownerView: View,
        private val token: Any,
        private val applyRunnable: Runnable
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            runStarTopFadeIfCurrent(ownerView, token, applyRunnable)
        }
    }

    /**
     * Posted by applyStarTopCornerClip, so the outline is recomputed after the view has been laid
     * out and has a size.
     */
    private data class StarTopOutlineRunnable(private val wrap: View) : Runnable {
        override fun run() = invalidateStarTopOutline(wrap)
    }

    /**
     * Exposed as a static method to Java. It does nothing when the fade view's current token is
     * not this token, compared by identity.
     */
    @JvmStatic fun runStarTopFadeIfCurrent(
        fadeView: View,
        token: Any,
        runnable: Runnable
    ) {
        if (starFadeApplyTokens[fadeView] !== token) return
        runnable.run()
    }

    private fun invalidateStarTopOutline(wrap: View) {
        wrap.invalidateOutline()
    }

    /** 按面板圆角（16dp）裁剪 StarTop 容器。 */
    private fun applyStarTopCornerClip(starTopWrap: View) {
        // The outline provider reads the view's size on each request, so an invalidateOutline
        // after a resize updates the clip. All four corners use the 16dp panel radius.
        val density = starTopWrap.context.resources.displayMetrics.density
        val cornerRadiusPx = MILESTONE_PANEL_CORNER_RADIUS_DP * density
        starTopWrap.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadiusPx)
            }
        }
        // Makes the wrap's drawing, including the star image inside it, clip to the rounded
        // outline.
        starTopWrap.clipToOutline = true
        starTopWrap.post(StarTopOutlineRunnable(starTopWrap))
    }

    /**
     * Undoes applyStarTopCornerClip for levels without a star top.
     */
    private fun clearStarTopCornerClip(starTopWrap: View) {
        starTopWrap.clipToOutline = false
        starTopWrap.outlineProvider = null
    }

    /**
     * The background goes on actionWrap, and actionBtn's own background is cleared. Levels 0 to 5
     * use applyButtonBackground with an 8dp radius; because 8 differs from the 5dp default, levels
     * 0 to 3 get a built horizontal GradientDrawable. Above level 5, the online flag chooses
     * between a built gradient and a resource.
     */
    private fun applyActionButtonTheme(
        context: Context,
        actionWrap: View,
        actionBtn: TextView,
        level: Int,
        isOnline: Boolean
    ) {
        actionBtn.background = null
        if (levelIndex(level) != null) {
            applyButtonBackground(actionWrap, level, cornerRadiusDp = MILESTONE_BUTTON_CORNER_RADIUS_DP)
            // buttonTextColor is non-null whenever levelIndex is, so this fallback only satisfies
            // the nullable type.
            val textColor = buttonTextColor(level) ?: R.color.vip_v0_btn_text
            actionBtn.setTextColor(ColorResolver.resolve(context, textColor))
        } else if (isOnline) {
            val density = context.resources.displayMetrics.density
            val colors = intArrayOf(
                ColorResolver.resolve(context, R.color.vip_milestone_online_btn_start),
                ColorResolver.resolve(context, R.color.vip_milestone_online_btn_center),
                ColorResolver.resolve(context, R.color.vip_milestone_online_btn_end),
            )
            val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
            drawable.cornerRadius = density * MILESTONE_BUTTON_CORNER_RADIUS_DP
            actionWrap.background = drawable
            actionBtn.setTextColor(ColorResolver.resolve(context, R.color.vip_milestone_online_btn_text))
        } else {
            actionWrap.setBackgroundResource(R.drawable.bg_vip_milestone_upgrade_btn)
            actionBtn.setTextColor(ColorResolver.resolve(context, R.color.vip_milestone_upgrade_btn_text))
        }
        actionWrap.clipToOutline = true
        // The button text depends only on isOnline, not on the level.
        actionBtn.setText(if (isOnline) R.string.vip_milestone_start_journey else R.string.vip_milestone_view)
    }

    /**
     * Themes every part of the milestone dialog in one pass: panel background, star-top image and
     * fade, subtitle color, both dividers and the action button. For levels above 5, each lookup
     * falls back through isOnline.
     */
    fun applyMilestoneDialogTheme(
        context: Context,
        panel: View,
        starTopWrap: View,
        starTopView: ImageView,
        starTopFade: View,
        subtitleTv: TextView,
        dividerStart: View,
        dividerEnd: View,
        actionWrap: View,
        actionBtn: TextView,
        level: Int,
        isOnline: Boolean
    ) {
        applyPanelBackground(panel, level, isOnline)
        applyMilestoneStarTop(starTopWrap, starTopView, starTopFade, panel, level)
        subtitleTv.setTextColor(ColorResolver.resolve(context, subtitleColor(level, isOnline)))
        // The this qualifier is required because the parameters dividerStart and dividerEnd shadow
        // the functions of the same name.
        dividerStart.setBackgroundResource(this.dividerStart(level, isOnline))
        dividerEnd.setBackgroundResource(this.dividerEnd(level, isOnline))
        applyActionButtonTheme(context, actionWrap, actionBtn, level, isOnline)
    }

    fun applyMilestoneStarTop(
        starTopWrap: View,
        starTopView: ImageView,
        starTopFade: View,
        panel: View,
        level: Int
    ) {
        // Levels above 5 count as 0, meaning no star top.
        val starTop = levelIndex(level)?.let { MILESTONE_STAR_TOP[it] } ?: 0
        // With a star top, the wrap is shown, clipped to the panel corner radius and given a
        // scheduled seam fade. Otherwise the wrap is hidden and each of those steps is undone,
        // including removing the panel listener and the token so pending fade runs do nothing.
        if (starTop != 0) {
            // Removes any color filter so the image draws with its own colors.
            starTopView.colorFilter = null
            starTopView.setImageResource(starTop)
            applyStarTopCornerClip(starTopWrap)
            applyStarTopFade(starTopWrap, starTopFade, panel, level)
            starTopWrap.visibility = View.VISIBLE
        } else {
            clearStarTopFade(panel, starTopFade)
            clearStarTopCornerClip(starTopWrap)
            starTopView.setImageDrawable(null)
            starTopFade.background = null
            starTopWrap.visibility = View.GONE
        }
    }

    /**
     * Replaces any listener from an earlier call on this panel and stores a fresh token for the
     * fade view. It then posts the update and also listens for panel layout changes: the posted
     * run covers the first layout, and the listener samples again whenever the panel lays out.
     * Either run does nothing once the token is replaced.
     */
    private fun applyStarTopFade(starTopWrap: View, starTopFade: View, panel: View, level: Int) {
        starFadePanelListeners.remove(panel)?.get()?.let { panel.removeOnLayoutChangeListener(it) }
        val applyToken = Any()
        starFadeApplyTokens[starTopFade] = applyToken
        val applyRunnable = VipThemeApplyRunnable(starTopFade, applyToken, panel, starTopWrap, level)
        val layoutListener = VipThemeLayoutChangeListener(starTopFade, applyToken, applyRunnable)
        starFadePanelListeners[panel] = WeakReference(layoutListener)
        panel.addOnLayoutChangeListener(layoutListener)
        panel.post(applyRunnable)
    }

    /**
     * Captures the level, so each run samples the colors for the level of the call that created
     * it.
     */
    private data class VipThemeApplyRunnable(
        private val fadeView: View,
        private val applyToken: Any,
        private val panel: View,
        private val starTopWrap: View,
        private val level: Int
    ) : Runnable {
        override fun run() = updateStarTopSeamFade(
            fadeView, applyToken,
            panel, starTopWrap, level
        )
    }

    /**
     * Removing the token makes posted runnables and any listener still attached do nothing; the
     * panel listener recorded in the map is also removed.
     */
    private fun clearStarTopFade(panel: View, starTopFade: View) {
        starFadeApplyTokens.remove(starTopFade)
        starFadePanelListeners.remove(panel)?.get()?.let { panel.removeOnLayoutChangeListener(it) }
    }

    /**
     * 在 StarTop 底部（分界 Y）处按面板渐变采样左/中/右三色，
     * 为 `starTopFade` 设置自上而下渐显的背景。
     */
    @JvmStatic fun updateStarTopSeamFade(
        fadeView: View,
        applyToken: Any,
        panel: View,
        starTopWrap: View,
        level: Int
    ) {
        // Stale requests return first. Until layout, the panel height or the wrap's bottom is 0,
        // and the update waits for a later layout callback.
        if (starFadeApplyTokens[fadeView] !== applyToken) return
        val panelH = panel.height
        // starTopWrap.bottom is in the wrap's parent coordinates and is used directly as the
        // seam's y on the panel.
        val seam = starTopWrap.bottom
        if (panelH <= 0 || seam <= 0) return
        val (leftC, centerC, rightC) = panelSeamColors(
            panel.context,
            level,
            panel.width,
            panelH,
            seam
        )
        // Each accepted run sets a new drawable, which builds its bitmap when it receives bounds.
        fadeView.background = StarTopSeamFadeDrawable(leftC, centerC, rightC)
    }

    /** 逐行绘制左/中/右三色水平渐变，alpha 自上而下按平方曲线递增，结果缓存为位图。 */
    class StarTopSeamFadeDrawable(private val leftColor: Int, private val centerColor: Int, private val rightColor: Int) :
        Drawable() {
        /**
         * paint draws the cached bitmap, and rowPaint fills one row at a time during a rebuild,
         * reusing rowColors for every row.
         */
        private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        private val rowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val rowPositions = floatArrayOf(0f, 0.5f, 1f)
        private val rowColors = IntArray(3)
        private var cache: Bitmap? = null
        private var cacheW = -1
        private var cacheH = -1

        /**
         * Draws the cached bitmap. If there is none yet, it builds one from the current bounds, or
         * draws nothing when those bounds are empty.
         */
        override fun draw(canvas: Canvas) {
            var bmp = cache
            if (bmp == null) {
                val w = bounds.width()
                val h = bounds.height()
                if (w <= 0 || h <= 0) return
                rebuildCache(w, h)
                val newB = cache ?: return
                bmp = newB
            }
            // The bitmap is drawn at the bounds' top-left corner, unscaled.
            canvas.drawBitmap(bmp, bounds.left.toFloat(), bounds.top.toFloat(), paint)
        }

        /**
         * The bitmap needs w * h * 4 bytes; 1080 x 300 takes about 1.3 MB. One LinearGradient is
         * created per visible row.
         */
        private fun rebuildCache(w: Int, h: Int) {
            recycleCache()
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val c = Canvas(bmp)
            for (y in 0 until h) {
                // Example with h = 5: y = 0 to 4 gives t = 0, 0.25, 0.5, 0.75, 1 and alpha 0, 15,
                // 63, 143, 255. Row 0 is skipped and stays transparent. With h = 1, the single row
                // is fully opaque.
                val t = if (h > 1) y / (h - 1).toFloat() else 1f
                val alphaN = MathUtils.clamp((t * t * 255f).toInt(), 0, 255)
                if (alphaN <= 0) continue
                val a = alphaN / 255f
                // Each color's own alpha is scaled by the row factor; the RGB is unchanged.
                rowColors[0] = applyAlpha(leftColor, a)
                rowColors[1] = applyAlpha(centerColor, a)
                rowColors[2] = applyAlpha(rightColor, a)
                rowPaint.shader = LinearGradient(
                    0f, y.toFloat(), w.toFloat(), y.toFloat(), rowColors, rowPositions, Shader.TileMode.CLAMP
                )
                c.drawRect(0f, y.toFloat(), w.toFloat(), (y + 1).toFloat(), rowPaint)
            }
            // Drops the last row shader once the bitmap is complete.
            rowPaint.shader = null
            cache = bmp
            cacheW = w
            cacheH = h
        }

        private fun recycleCache() {
            cache?.recycle()
            cache = null
            cacheW = -1
            cacheH = -1
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        /**
         * Empty bounds free the bitmap. A new size rebuilds it at once, and the same size with a
         * cache present keeps it.
         */
        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            val w = bounds.width()
            val h = bounds.height()
            if (w <= 0 || h <= 0) {
                recycleCache()
                return
            }
            if (w == cacheW && h == cacheH && cache != null) return
            rebuildCache(w, h)
        }

        private fun applyAlpha(color: Int, alpha: Float): Int {
            // Scales the existing alpha and keeps the RGB: alpha 255 at 0.25 gives 63.
            val a = MathUtils.clamp((Color.alpha(color) * alpha).toInt(), 0, 255)
            return a shl 24 or (color and 0x00FFFFFF)
        }
    }

    /** 将分界行左/中/右三点投影到面板左上→右下的渐变方向上并取色。 */
    private fun panelSeamColors(
        context: Context,
        level: Int,
        panelWidth: Int,
        panelHeight: Int,
        seamY: Int
    ): Triple<Int, Int, Int> {
        // Levels above 5 return three 0 color ints, which have alpha 0 and draw nothing.
        val index = levelIndex(level) ?: return Triple(0, 0, 0)
        val bg = PANEL_BG[index]
        val colors = intArrayOf(
            ColorResolver.resolve(context, bg.first),
            ColorResolver.resolve(context, bg.second),
            ColorResolver.resolve(context, bg.third)
        )
        // A zero size gives the start color for all three samples.
        if (panelWidth <= 0 || panelHeight <= 0) return Triple(colors[0], colors[0], colors[0])
        val w = panelWidth.toFloat()
        val h = panelHeight.toFloat()
        val yFrac = MathUtils.clamp(seamY, 0, panelHeight).toFloat()
        // Each sample projects a seam point onto the top-left to bottom-right diagonal used by the
        // LTR panel: s = (x * w + y * h) / (w² + h²), for x = 0, w / 2 and w. Example: w = 300, h
        // = 400, seam 100 gives 0.16, 0.34 and 0.52.
        val lineLen2 = w * w + h * h
        val sL = yFrac * h / lineLen2
        val sC = (0.5f * w * w + yFrac * h) / lineLen2
        val sR = (w * w + yFrac * h) / lineLen2
        // The sampling matches only an LTR panel. applyPanelBackground never passes rtl, so that
        // is the panel it draws.
        return Triple(
            colorAtGradientStops(colors, PANEL_GRADIENT_STOPS, sL),
            colorAtGradientStops(colors, PANEL_GRADIENT_STOPS, sC),
            colorAtGradientStops(colors, PANEL_GRADIENT_STOPS, sR)
        )
    }

    /**
     * Linear interpolation across three stops, assuming positions[0] is 0. With stops 0, 0.45, 1,
     * t = 0.16 blends start and center at 0.16 / 0.45 ≈ 0.36, and t = 0.52 blends center and end
     * at 0.07 / 0.55 ≈ 0.13.
     */
    private fun colorAtGradientStops(colors: IntArray, positions: FloatArray, t: Float): Int {
        val tt = MathUtils.clamp(t, 0f, 1f)
        val mid = positions[1]
        return if (tt <= mid) {
            blendColor(colors[0], colors[1], tt / mid)
        } else {
            blendColor(colors[1], colors[2], (tt - mid) / (positions[2] - mid))
        }
    }

    /**
     * Blends each channel linearly and truncates toward zero; red 100 to 200 at 0.25 gives 125.
     * The result is always opaque because alpha is not blended.
     */
    private fun blendColor(from: Int, to: Int, t: Float): Int {
        val pp = MathUtils.clamp(t, 0f, 1f)
        return Color.rgb(
            (Color.red(from) + (Color.red(to) - Color.red(from)) * pp).toInt(),
            (Color.green(from) + (Color.green(to) - Color.green(from)) * pp).toInt(),
            (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * pp).toInt(),
        )
    }

    /**
     * Sets the middle gradient color at once, so the text has a color before layout. It then posts
     * a runnable that puts a horizontal LinearGradient on the text paint once the view has a
     * width, and registers a listener that reposts the runnable on width changes. The new token
     * disables runnables and listeners from earlier calls on the same TextView. Levels above 5 get
     * the solid fallback color and no shader.
     */
    fun applyTitleColor(
        textView: TextView,
        level: Int,
        @ColorRes fallbackColorRes: Int = titleFallbackColor(level),
        rtl: Boolean = false,
        gradientStops: FloatArray = TITLE_GRADIENT_STOPS,
    ) {
        val applyToken = Any()
        titleColorApplyTokens[textView] = applyToken
        // Clears any shader from an earlier call, because a paint shader takes precedence over the
        // text color when drawing.
        textView.paint.shader = null
        val context = textView.context
        val gradientColors = titleGradientColors(context, level)
        if (gradientColors == null) {
            textView.setTextColor(ColorResolver.resolve(textView.context, fallbackColorRes))
            return
        }
        textView.setTextColor(gradientColors[1])
        val applyRunnable = Runnable {
            if (titleColorApplyTokens[textView] !== applyToken) return@Runnable
            val paint = textView.paint
            val text = textView.text?.toString().orEmpty()
            // The gradient spans whichever is wider, the measured text or the view. Text measuring
            // 120px in a 200px view gives a 200px gradient, so a line shorter than the view covers
            // only part of the color range.
            val shaderWidth = maxOf(paint.measureText(text), textView.width.toFloat())
            if (shaderWidth <= 0f) return@Runnable
            // With rtl the gradient runs right to left, placing the first color at the right end.
            val x0 = if (rtl) shaderWidth else 0f
            val x1 = if (rtl) 0f else shaderWidth
            textView.paint.shader = LinearGradient(
                x0, 0f,
                x1, 0f,
                gradientColors, gradientStops,
                Shader.TileMode.CLAMP,
            )
            textView.invalidate()
        }
        textView.post(applyRunnable)
        replaceTitleLayoutListener(
            textView, TitleColorLayoutListener(textView, applyToken, applyRunnable)
        )
    }

    /** 会员专属礼包通知标题：0/50/100 三段渐变。 */
    fun applyExclusiveGiftNoticeTitleColor(textView: TextView, rtl: Boolean = false) {
        // Follows the same token, post and listener steps as applyTitleColor, but its colors do
        // not depend on a level. It shares titleColorApplyTokens, so it and applyTitleColor
        // replace each other on the same view.
        val applyToken = Any()
        titleColorApplyTokens[textView] = applyToken
        textView.paint.shader = null
        val context = textView.context
        // Resolved once per call; the runnable reuses these values on every repost.
        val startColor = ColorResolver.resolve(context, R.color.vip_exclusive_gift_title_gradient_start)
        val centerColor = ColorResolver.resolve(context, R.color.vip_exclusive_gift_title_gradient_center)
        val endColor = ColorResolver.resolve(context, R.color.vip_exclusive_gift_title_gradient_end)
        textView.setTextColor(centerColor)
        val applyRunnable = Runnable {
            if (titleColorApplyTokens[textView] !== applyToken) return@Runnable
            val paint = textView.paint
            val text = textView.text?.toString().orEmpty()
            val shaderWidth = maxOf(paint.measureText(text), textView.width.toFloat())
            if (shaderWidth <= 0f) return@Runnable
            val x0 = if (rtl) shaderWidth else 0f
            val x1 = if (rtl) 0f else shaderWidth
            textView.paint.shader = LinearGradient(
                x0, 0f,
                x1, 0f,
                intArrayOf(startColor, centerColor, endColor),
                TITLE_GRADIENT_STOPS,
                Shader.TileMode.CLAMP,
            )
            textView.invalidate()
        }
        textView.post(applyRunnable)
        replaceTitleLayoutListener(
            textView, ExclusiveGiftTitleLayoutListener(textView, applyToken, applyRunnable)
        )
    }

    /**
     * Undoes either title gradient: forgets the token and the listener, clears the shader and
     * redraws. The text color set by the earlier apply call is left unchanged.
     */
    fun clearTitleColor(textView: TextView) {
        // Removing the token makes any queued runnable do nothing.
        titleColorApplyTokens.remove(textView)
        titleColorLayoutListeners.remove(textView)?.get()?.let { textView.removeOnLayoutChangeListener(it) }
        textView.removeCallbacks(null)
        textView.paint.shader = null
        textView.invalidate()
    }

    /** 标题水平三段渐变色；等级无效时返回 null。 */
    private fun titleGradientColors(context: Context, level: Int): IntArray? {
        // Null only for levels above 5, which sends applyTitleColor to its solid fallback.
        val index = levelIndex(level) ?: return null
        val g = TITLE_GRADIENT[index]
        return intArrayOf(
            ColorResolver.resolve(context, g.first),
            ColorResolver.resolve(context, g.second),
            ColorResolver.resolve(context, g.third),
        )
    }

    /**
     * Levels above 5 get the entry button resource, and levels 4 and 5 get LevelButtonBgDrawable
     * at the given radius. Levels 0 to 3 use the BUTTONS resource when the radius is exactly the
     * 5dp banner default; any other radius builds a horizontal GradientDrawable at that radius.
     */
    fun applyButtonBackground(view: View, level: Int, rtl: Boolean = false, cornerRadiusDp: Float = BANNER_BUTTON_CORNER_RADIUS_DP) {
        val index = levelIndex(level)
        if (index == null) {
            view.setBackgroundResource(R.drawable.bg_vip_entry_view_btn)
            return
        }
        if (index >= 4) {
            val bg = BUTTON_BG[index - 4]
            val stops = LEVEL_BUTTON_BG_STOPS[index - 4]
            view.background = LevelButtonBgDrawable(
                view.context,
                bg.first,
                bg.second,
                bg.third,
                positions = stops,
                cornerRadiusDp = cornerRadiusDp,
                rtl = rtl,
            )
        } else if (cornerRadiusDp == BANNER_BUTTON_CORNER_RADIUS_DP) {
            view.setBackgroundResource(BUTTONS[index])
        } else {
            applyHorizontalLevelButtonBackground(view, index, cornerRadiusDp, rtl = rtl)
        }
    }

    /** 水平三段渐变：起点色 → 中间色 → 终点色（RTL 时颜色顺序镜像）。 */
    private fun applyHorizontalLevelButtonBackground(
        view: View,
        index: Int,
        cornerRadiusDp: Float,
        rtl: Boolean = false,
    ) {
        // rtl reverses the color order. Because the last two colors of each triple are the same,
        // RTL puts the flat color on the left and the start color at the right end.
        val context = view.context
        val density = context.resources.displayMetrics.density
        val bg = BANNER_BUTTON_BG_HORIZONTAL[index]
        val start = ColorResolver.resolve(context, bg.first)
        val centerColor = ColorResolver.resolve(context, bg.second)
        val end = ColorResolver.resolve(context, bg.third)
        val colors = if (rtl) {
            intArrayOf(end, centerColor, start)
        } else {
            intArrayOf(start, centerColor, end)
        }
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply {
            cornerRadius = cornerRadiusDp * density
        }
        view.background = drawable
    }

    fun applyDialogCloseIcon(closeView: ImageView, level: Int) {
        closeView.setImageResource(dialogCloseIcon(level))
    }

    /**
     * Uses the 5dp default radius and no rtl, so levels 0 to 3 take the BUTTONS resource and
     * levels 4 and 5 get an LTR LevelButtonBgDrawable.
     */
    fun applyLevelButtonTheme(context: Context, button: TextView, level: Int) {
        applyButtonBackground(button, level)
        val textColor = buttonTextColor(level) ?: R.color.vip_v0_btn_text
        button.setTextColor(ColorResolver.resolve(context, textColor))
    }

    /**
     * Above level 5, this uses the entry banner resource, the entry button resource and white
     * text.
     */
    fun applyEntryBannerTheme(
        container: View,
        viewBtn: TextView,
        level: Int,
        rtl: Boolean = false,
    ) {
        applyBannerBackground(container, level, rtl)
        applyButtonBackground(viewBtn, level, rtl, BANNER_BUTTON_CORNER_RADIUS_DP)
        val textColor = buttonTextColor(level) ?: android.R.color.white
        viewBtn.setTextColor(ColorResolver.resolve(container.context, textColor))
    }

    /**
     * Levels with an overlay, 4 and 5, get the two-layer card drawable; levels 0 to 3 get the
     * single light gradient. Both use an 8dp radius and honor rtl.
     */
    private fun applyBannerBackground(view: View, level: Int, rtl: Boolean = false) {
        val index = levelIndex(level)
        if (index == null) {
            view.setBackgroundResource(bannerBackground(level))
            return
        }
        val bg = BANNER_BG[index]
        val overlay = BANNER_OVERLAY[index]
        view.background = if (overlay != null) {
            BannerCardBgDrawable(
                view.context,
                bg.first,
                bg.second,
                bg.third,
                overlayStartColorRes = overlay.first,
                overlayEndColorRes = overlay.second,
                basePositions = BANNER_GRADIENT_STOPS[index],
                overlayPositions = BANNER_OVERLAY_STOPS,
                cornerRadiusDp = BANNER_CORNER_RADIUS_DP,
                rtl = rtl,
            )
        } else {
            BannerLightBgDrawable(
                view.context,
                bg.first,
                bg.second,
                bg.third,
                cornerRadiusDp = BANNER_CORNER_RADIUS_DP,
                rtl = rtl,
            )
        }
    }

    private fun softenBannerCenter(
        start: Int,
        center: Int,
        end: Int,
        amount: Float,
    ): Int {
        // Per channel, the midpoint of start and end is combined with the centre through
        // lerp using amount, then clamped to 0..255. Example midpoint: start
        // 200 and end 100 give 150.
        fun soft(a: Int, c: Int, b: Int): Int {
            val mid = (a + b) / 2f
            return lerp(mid, c.toFloat(), amount, c.toFloat())
                .toInt()
                .coerceIn(0, 255)
        }
        // Each channel is softened on its own, and the result is opaque; any alpha in the three
        // inputs is dropped.
        return Color.rgb(
            soft(Color.red(start), Color.red(center), Color.red(end)),
            soft(Color.green(start), Color.green(center), Color.green(end)),
            soft(Color.blue(start), Color.blue(center), Color.blue(end)),
        )
    }

    /** 边角高光色：取 colorRes 颜色，透明度为 alphaFraction。 */
    private fun overlayCornerColor(
        context: Context,
        @ColorRes colorRes: Int,
        alphaFraction: Float,
    ): Int {
        // The computed alpha replaces the resource color's own alpha, and its RGB is kept.
        val base = ColorResolver.resolve(context, colorRes)
        val alpha = MathUtils.clamp((alphaFraction * 255f).toInt(), 0, 255)
        return Color.argb(
            alpha,
            Color.red(base),
            Color.green(base),
            Color.blue(base),
        )
    }

    /** 高光淡出色：同色、alpha=0。 */
    private fun overlayFadeColor(context: Context, @ColorRes centerColorRes: Int): Int {
        // Same RGB as the base center color, with alpha 0.
        val base = ColorResolver.resolve(context, centerColorRes)
        return Color.argb(
            0,
            Color.red(base),
            Color.green(base),
            Color.blue(base),
        )
    }

    /** CSS 渐变角度映射到 [LinearGradient] 起点/终点（0deg 指向上方）；RTL 时水平镜像。 */
    private fun cssGradientEndpoints(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        cssDeg: Float,
        rtl: Boolean,
    ): FloatArray {
        val w = right - left
        val h = bottom - top
        val cx = (left + right) / 2f
        val cy = (top + bottom) / 2f
        // Subtracting 90 turns the CSS angle, measured clockwise from up, into an angle from the x
        // axis. Since y points down, 90deg gives direction (1, 0) and 180deg gives (0, 1).
        val angleRad = Math.toRadians((cssDeg - 90).toDouble())
        val dx = cos(angleRad).toFloat()
        val dy = sin(angleRad).toFloat()
        // Half the CSS gradient line length, so the first and last colors land on the corners the
        // line reaches. Example: 200x100 bounds at 90deg give half = 100 and endpoints on the left
        // and right edges; at 135deg, half = (141.4 + 70.7) / 2 ≈ 106.1.
        val half = (abs(dx * w) + abs(dy * h)) / 2f
        var x0 = cx - dx * half
        val y0 = cy - dy * half
        var x1 = cx + dx * half
        val y1 = cy + dy * half
        // Mirrors both endpoints about the vertical center line with x' = left + right - x; y is
        // unchanged.
        if (rtl) {
            val xSum = left + right
            x0 = xSum - x0
            x1 = xSum - x1
        }
        return floatArrayOf(x0, y0, x1, y1)
    }

    /**
     * Examples: -3 gives 0, 3 gives 3, 5 gives 5, and 6 gives null. Negative levels never give
     * null, so they always get the level 0 theme.
     */
    private fun levelIndex(level: Int): Int? {
        val normalized = if (level < MIN_LEVEL) MIN_LEVEL else level
        return if (normalized in MIN_LEVEL until 6) normalized else null
    }
}
