/*
 * Builds the color set for the VIP milestone effect for a given level. A caller passes a Context
 * and a level to of. It clamps the level to 0..5 and uses it as one index into parallel tables of
 * drawable and color resource ids. There is one table per visual layer, each holding six entries
 * ordered v0 to v5. Every color id is turned into a color int through ColorResolver.resolveColor.
 * The results, together with the unresolved envelope drawable id and a list of ConfettiColor
 * main/shadow pairs, are packed into an immutable Palette. Nothing is cached, so each call
 * resolves all colors again against the Context it is given.
 */
package com.community.main.me.vip

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.zendedex.community.R
import compat.ColorResolver

/**
 * VIP 里程碑动效配色：按等级（限定在 0..5）给出 envelope 图 + 各层颜色与纸屑颜色。
 *
 * 色彩完全由 res 中的颜色资源决定；theme 只负责按等级索引并解析为色值后组装成 [Palette]。
 */
object VipMilestoneFxTheme {

    /** 每级一张 envelope 图。 */
    private val ENVELOPE_RES: IntArray = intArrayOf(
        R.drawable.ic_vip_envelope_v0,
        R.drawable.ic_vip_envelope_v1,
        R.drawable.ic_vip_envelope_v2,
        R.drawable.ic_vip_envelope_v3,
        R.drawable.ic_vip_envelope_v4,
        R.drawable.ic_vip_envelope_v5,
    )

    // ── 各等级颜色资源 ──────────────────────

    private val FLASH_COLORS: IntArray = intArrayOf(
        R.color.vip_milestone_fx_v0_flash,
        R.color.vip_milestone_fx_v1_flash,
        R.color.vip_milestone_fx_v2_flash,
        R.color.vip_milestone_fx_v3_flash,
        R.color.vip_milestone_fx_v4_flash,
        R.color.vip_milestone_fx_v5_flash,
    )

    /**
     * Inner-core glow colors, one per level v0..v5. Like every table here, this one is read at the
     * clamped index computed in of. Each table must therefore keep at least six entries in level
     * order: of clamps to 5 whatever the array size, and a shorter table throws
     * ArrayIndexOutOfBoundsException.
     */
    private val GLOW_CORE_INNER: IntArray = intArrayOf(
        R.color.vip_milestone_fx_v0_glow_core_inner,
        R.color.vip_milestone_fx_v1_glow_core_inner,
        R.color.vip_milestone_fx_v2_glow_core_inner,
        R.color.vip_milestone_fx_v3_glow_core_inner,
        R.color.vip_milestone_fx_v4_glow_core_inner,
        R.color.vip_milestone_fx_v5_glow_core_inner,
    )

    /**
     * Middle-core glow colors, read at the same index as the inner core, so both glow-core layers
     * always come from one level.
     */
    private val GLOW_CORE_MID: IntArray = intArrayOf(
        R.color.vip_milestone_fx_v0_glow_core_mid,
        R.color.vip_milestone_fx_v1_glow_core_mid,
        R.color.vip_milestone_fx_v2_glow_core_mid,
        R.color.vip_milestone_fx_v3_glow_core_mid,
        R.color.vip_milestone_fx_v4_glow_core_mid,
        R.color.vip_milestone_fx_v5_glow_core_mid,
    )

    /**
     * Ray colors for the outer glow layer, resolved into Palette.glowRay.
     */
    private val GLOW_RAY: IntArray = intArrayOf(
        R.color.vip_milestone_fx_v0_glow_ray,
        R.color.vip_milestone_fx_v1_glow_ray,
        R.color.vip_milestone_fx_v2_glow_ray,
        R.color.vip_milestone_fx_v3_glow_ray,
        R.color.vip_milestone_fx_v4_glow_ray,
        R.color.vip_milestone_fx_v5_glow_ray,
    )

    /**
     * Soft button-glow colors, paired by index with BTN_GLOW_PEAK to give the two button-glow
     * values of one level.
     */
    private val BTN_GLOW_SOFT: IntArray = intArrayOf(
        R.color.vip_milestone_fx_v0_btn_glow_soft,
        R.color.vip_milestone_fx_v1_btn_glow_soft,
        R.color.vip_milestone_fx_v2_btn_glow_soft,
        R.color.vip_milestone_fx_v3_btn_glow_soft,
        R.color.vip_milestone_fx_v4_btn_glow_soft,
        R.color.vip_milestone_fx_v5_btn_glow_soft,
    )

    /**
     * Peak button-glow colors, resolved into Palette.btnGlowPeak.
     */
    private val BTN_GLOW_PEAK: IntArray = intArrayOf(
        R.color.vip_milestone_fx_v0_btn_glow_peak,
        R.color.vip_milestone_fx_v1_btn_glow_peak,
        R.color.vip_milestone_fx_v2_btn_glow_peak,
        R.color.vip_milestone_fx_v3_btn_glow_peak,
        R.color.vip_milestone_fx_v4_btn_glow_peak,
        R.color.vip_milestone_fx_v5_btn_glow_peak,
    )

    /**
     * Edge stop of the shine gradient; with SHINE_MID and SHINE_CORE it supplies the three stops
     * for one level, all read at one shared index.
     */
    private val SHINE_EDGE: IntArray = intArrayOf(
        R.color.vip_milestone_fx_v0_shine_edge,
        R.color.vip_milestone_fx_v1_shine_edge,
        R.color.vip_milestone_fx_v2_shine_edge,
        R.color.vip_milestone_fx_v3_shine_edge,
        R.color.vip_milestone_fx_v4_shine_edge,
        R.color.vip_milestone_fx_v5_shine_edge,
    )

    /**
     * Middle stop of the shine gradient, resolved into Palette.shineMid.
     */
    private val SHINE_MID: IntArray = intArrayOf(
        R.color.vip_milestone_fx_v0_shine_mid,
        R.color.vip_milestone_fx_v1_shine_mid,
        R.color.vip_milestone_fx_v2_shine_mid,
        R.color.vip_milestone_fx_v3_shine_mid,
        R.color.vip_milestone_fx_v4_shine_mid,
        R.color.vip_milestone_fx_v5_shine_mid,
    )

    /**
     * Core stop of the shine gradient, resolved into Palette.shineCore; it is the last
     * single-color table before the confetti pairs.
     */
    private val SHINE_CORE: IntArray = intArrayOf(
        R.color.vip_milestone_fx_v0_shine_core,
        R.color.vip_milestone_fx_v1_shine_core,
        R.color.vip_milestone_fx_v2_shine_core,
        R.color.vip_milestone_fx_v3_shine_core,
        R.color.vip_milestone_fx_v4_shine_core,
        R.color.vip_milestone_fx_v5_shine_core,
    )

    /**
     * 纸屑二联表：每项为 main 与 shadow 两个颜色资源，均来自 res。
     */
    private val CONFETTI: Array<Array<Pair<Int, Int>>> = arrayOf(
        arrayOf(
            R.color.vip_milestone_fx_v0_confetti_1_main to R.color.vip_milestone_fx_v0_confetti_1_shadow,
            R.color.vip_milestone_fx_v0_confetti_2_main to R.color.vip_milestone_fx_v0_confetti_2_shadow,
            R.color.vip_milestone_fx_v0_confetti_3_main to R.color.vip_milestone_fx_v0_confetti_3_shadow,
            R.color.vip_milestone_fx_v0_confetti_4_main to R.color.vip_milestone_fx_v0_confetti_4_shadow,
        ),
        arrayOf(
            R.color.vip_milestone_fx_v1_confetti_1_main to R.color.vip_milestone_fx_v1_confetti_1_shadow,
            R.color.vip_milestone_fx_v1_confetti_2_main to R.color.vip_milestone_fx_v1_confetti_2_shadow,
            R.color.vip_milestone_fx_v1_confetti_3_main to R.color.vip_milestone_fx_v1_confetti_3_shadow,
            R.color.vip_milestone_fx_v1_confetti_4_main to R.color.vip_milestone_fx_v1_confetti_4_shadow,
        ),
        arrayOf(
            R.color.vip_milestone_fx_v2_confetti_1_main to R.color.vip_milestone_fx_v2_confetti_1_shadow,
            R.color.vip_milestone_fx_v2_confetti_2_main to R.color.vip_milestone_fx_v2_confetti_2_shadow,
            R.color.vip_milestone_fx_v2_confetti_3_main to R.color.vip_milestone_fx_v2_confetti_3_shadow,
            R.color.vip_milestone_fx_v2_confetti_4_main to R.color.vip_milestone_fx_v2_confetti_4_shadow,
        ),
        arrayOf(
            R.color.vip_milestone_fx_v3_confetti_1_main to R.color.vip_milestone_fx_v3_confetti_1_shadow,
            R.color.vip_milestone_fx_v3_confetti_2_main to R.color.vip_milestone_fx_v3_confetti_2_shadow,
            R.color.vip_milestone_fx_v3_confetti_3_main to R.color.vip_milestone_fx_v3_confetti_3_shadow,
            R.color.vip_milestone_fx_v3_confetti_4_main to R.color.vip_milestone_fx_v3_confetti_4_shadow,
        ),
        arrayOf(
            R.color.vip_milestone_fx_v4_confetti_1_main to R.color.vip_milestone_fx_v4_confetti_1_shadow,
            R.color.vip_milestone_fx_v4_confetti_2_main to R.color.vip_milestone_fx_v4_confetti_2_shadow,
            R.color.vip_milestone_fx_v4_confetti_3_main to R.color.vip_milestone_fx_v4_confetti_3_shadow,
            R.color.vip_milestone_fx_v4_confetti_4_main to R.color.vip_milestone_fx_v4_confetti_4_shadow,
        ),
        arrayOf(
            R.color.vip_milestone_fx_v5_confetti_1_main to R.color.vip_milestone_fx_v5_confetti_1_shadow,
            R.color.vip_milestone_fx_v5_confetti_2_main to R.color.vip_milestone_fx_v5_confetti_2_shadow,
            R.color.vip_milestone_fx_v5_confetti_3_main to R.color.vip_milestone_fx_v5_confetti_3_shadow,
            R.color.vip_milestone_fx_v5_confetti_4_main to R.color.vip_milestone_fx_v5_confetti_4_shadow,
        ),
    )

    /**
     * 一级 palette：各层解析后的色值 + 纸屑二联表（[ConfettiColor]）+ envelope res id。
     *
     * 色彩来源：颜色资源经 [ColorResolver.resolveColor] 解析。
     */
    data class Palette(
        @DrawableRes val envelopeRes: Int,
        /** 闪光层颜色。 */
        @ColorInt val flashColor: Int,
        /** 光雾：core_inner / core_mid / ray */
        @ColorInt val glowCoreInner: Int,
        @ColorInt val glowCoreMid: Int,
        @ColorInt val glowRay: Int,
        /** 按钮光雾：soft / peak */
        @ColorInt val btnGlowSoft: Int,
        @ColorInt val btnGlowPeak: Int,
        /** 扫光渐变：edge / mid / core */
        @ColorInt val shineEdge: Int,
        @ColorInt val shineMid: Int,
        @ColorInt val shineCore: Int,
        /** 纸屑颜色：每项含 main 与 shadow */
        val confetti: List<ConfettiColor>,
    )

    /** 纸屑的主色 [main] 与阴影色 [shadow]。 */
    data class ConfettiColor(
        @ColorInt val main: Int,
        @ColorInt val shadow: Int,
    )

    /**
     * Builds a new Palette for level. It clamps the level and reads every table at that index. It
     * then resolves all 17 color ids through the local color helper: nine single layers plus four
     * main/shadow confetti pairs. The envelope stays a drawable id for the caller to load.
     */
    fun of(context: Context, level: Int): Palette {
        // Out-of-range levels fall back to the nearest end instead of failing: level 7 gives index
        // 5 and the v5 resources, and level -2 gives index 0 and the v0 resources.
        val idx = level.coerceIn(0, 5)
        // Local helper that captures context, so every color in this call is resolved against the
        // same Context.
        fun color(@ColorRes res: Int): Int =
            ColorResolver.resolveColor(context, res)
        // The confetti list keeps the table order, so for any level it holds four ConfettiColor
        // entries, each built from one main/shadow pair; envelopeRes is copied as a raw id and
        // never resolved.
        return Palette(
            envelopeRes = ENVELOPE_RES[idx],
            flashColor = color(FLASH_COLORS[idx]),
            glowCoreInner = color(GLOW_CORE_INNER[idx]),
            glowCoreMid = color(GLOW_CORE_MID[idx]),
            glowRay = color(GLOW_RAY[idx]),
            btnGlowSoft = color(BTN_GLOW_SOFT[idx]),
            btnGlowPeak = color(BTN_GLOW_PEAK[idx]),
            shineEdge = color(SHINE_EDGE[idx]),
            shineMid = color(SHINE_MID[idx]),
            shineCore = color(SHINE_CORE[idx]),
            confetti = CONFETTI[idx].map { (mainRes, shadowRes) ->
                ConfettiColor(
                    main = color(mainRes),
                    shadow = color(shadowRes),
                )
            },
        )
    }

}
