/*
 * Shows the junk size as a "total" label, a large bold number and a unit, with text colour and
 * background picked from one of four levels by size. The constructor sizes the view from the
 * screen, builds the three TextViews inside contentLayout, then loads level thresholds and colours
 * first from stored preferences and then from a remote config fetch, which stores and applies a
 * value only when it differs. Setting rubbishSize formats the value, picks the level and recolours
 * the text and background, and setScaleText shrinks the content as an outside offset grows.
 */
package com.brilatia.aegon.garbage.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import app.config3.RainbowConfigManager
import garbage2.GarbageSizeUtils
import logging.Logger
import java.util.Locale
import kotlin.math.abs

class GarbageSizeView : LinearLayout {
    val preferences: AppPreferences
    private var sizeText: TextView? = null
    private var unitText: TextView? = null
    private var totalText: TextView? = null
    /**
     * Rows of {threshold in bytes, ARGB colour}: 0, 10 MB, 500 MB and 1 GB. Rows must stay
     * ascending, because rubbishSize keeps the last row whose threshold the size reaches.
     */
    private val sizeColorLevels =
        arrayOf(
            arrayOf(0L, Color.parseColor("#2EB4FF").toLong()),
            arrayOf(10485760L, Color.parseColor("#15CE74").toLong()),
            arrayOf(524288000L, Color.parseColor("#FAA500").toLong()),
            arrayOf(1073741824L, Color.parseColor("#FF5F57").toLong())
        )
    /**
     * Holds the three texts so setScaleText can scale and move them as one unit while the
     * background stays put.
     */
    private val contentLayout: LinearLayout

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        preferences = AppPreferences(context)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        minimumWidth = ScreenUtils.getScreenWidth(context)
        // Keeps a 340:360 ratio, so a 1080 px wide screen gives 1020 px.
        minimumHeight = 340 * minimumWidth / 360

        //设置四个个图标+上面的距离的视图高度的间距
        val maxHeight =
            ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - 4 * AttrUtils.contextDpToPx(
                context,
                66f
            ) - AttrUtils.contextDpToPx(context, 85f)
        val widthBasedHeight = minimumHeight

        //如果你的maxHeight小，那就用你的
        minimumHeight = if (widthBasedHeight > maxHeight) maxHeight else widthBasedHeight

        contentLayout = LinearLayout(getContext())
        contentLayout.gravity = Gravity.CENTER
        contentLayout.orientation = HORIZONTAL
        addView(contentLayout)

        // Size and unit are added in swapped order when the default locale reads right to left.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            addTotalLabel()
            addUnitText()
            addSizeText()
        } else {
            addTotalLabel()
            addSizeText()
            addUnitText()
        }

        //         从本地拉取文字颜色区间配置
        val configText = preferences.getString2("GarbageSizeTextColors", "")
        if (configText.isEmpty()) {
            logger.info("Load text colors config fail.")
        } else {
            logger.info("Load text colors config. [$configText]")
            parseColorsText(configText)
        }

        // 从服务端拉取配置
        RainbowConfigManager.fetchConfig("GarbageSizeTextColors", true) { configText: String ->
            logger.info("fetch config: $configText")
            if (configText != preferences.getString2("GarbageSizeTextColors", "")) {
                preferences.editor().putString("GarbageSizeTextColors", configText).apply()
                parseColorsText(configText)
            }
        }
        // The texts were created before the config was parsed, so they keep the row-0 default
        // colour until rubbishSize is first set.
        setBackgroundForLevel(0)
    }

    /**
     * Format is "MB,#colour" segments joined by "|", e.g. "0,#2EB4FF|10,#15CE74" sets rows 0 and 1
     * to 0 and 10485760 bytes. Segments after the fourth are ignored, segments without a comma
     * keep their row, and current text colours change only on the next rubbishSize set.
     */
    private fun parseColorsText(configText: String) {
        val textColors = configText.split("|")
        var maxIndex = textColors.size - 1
        maxIndex = maxIndex.coerceAtMost(3)

        for (i in 0..maxIndex) {
            val parts = textColors[i].split(",")
            if (parts.size >= 2) {
                // l = mb * 1048576
                sizeColorLevels[i][0] = parts[0].toInt() * 1048576L
                // The Int colour is widened to Long to share the array with thresholds; toInt in
                // the setter gives the same ARGB back.
                sizeColorLevels[i][1] = Color.parseColor(parts[1]).toLong()
            }
        }
    }

    /**
     * For 600 MB (629145600 bytes), rows 0 to 2 match and row 3 (1073741824) does not, so level 2
     * is used. The formatted text is split on a space into number and unit.
     */
    var rubbishSize: Long = 0L
        set(value) {
            field = value
            val colors = sizeColorLevels
            val text: String =
                GarbageSizeUtils.formatSize(value, "0.#")
            val sizes: List<String> = text.split(" ")
            var level = 0
            // Scans every row rather than stopping at the first match, which relies on ascending
            // thresholds.
            for (i in colors.indices) {
                if (field >= colors[i][0]) {
                    level = i
                }
            }
            sizeText?.text = sizes[0]
            unitText?.text = sizes[1]
            sizeText?.setTextColor(colors[level][1].toInt())
            unitText?.setTextColor(colors[level][1].toInt())
            totalText?.setTextColor(colors[level][1].toInt())
            setBackgroundForLevel(level)
        }

    fun getAllRubbishFileSize(): Long {
        return rubbishSize
    }

    fun addTotalLabel() {
        totalText = TextView(context)
        // The 80 dp minimum height and bottom gravity match the number's box, so the small texts
        // line up along its lower edge.
        totalText!!.minimumHeight = AttrUtils.contextDpToPx(totalText!!.context, 80f)
        totalText!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        totalText!!.gravity = Gravity.BOTTOM
        totalText!!.setTextColor(sizeColorLevels[0][1].toInt())
        totalText!!.text = totalText!!.context.getString(R.string.total)
        totalText!!.setPadding(
            0,
            0,
            0,
            AttrUtils.contextDpToPx(totalText!!.context, 2f)
        )
        contentLayout.addView(totalText)
    }

    fun addSizeText() {
        sizeText = TextView(context)
        sizeText!!.minimumHeight = AttrUtils.contextDpToPx(context, 80f)
        sizeText!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80f)
        sizeText!!.gravity = Gravity.BOTTOM
        sizeText!!.setTextColor(sizeColorLevels[0][1].toInt())
        sizeText!!.text = "0"
        sizeText!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        contentLayout.addView(sizeText)
    }

    fun addUnitText() {
        unitText = TextView(context)
        unitText!!.minimumHeight = AttrUtils.contextDpToPx(context, 80f)
        unitText!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        unitText!!.gravity = Gravity.BOTTOM
        unitText!!.setTextColor(sizeColorLevels[0][1].toInt())
        unitText!!.text = "B"
        unitText!!.setPadding(0, 0, 0, AttrUtils.contextDpToPx(context, 2f))
        contentLayout.addView(unitText)
    }

    /**
     * Any level other than 1 to 3 gets the level-0 background; GarbageSizeUtils decides whether
     * the night drawables are used.
     */
    fun setBackgroundForLevel(level: Int) {
        if (GarbageSizeUtils.isNightMode()) {
            when (level) {
                1 -> setBackgroundResource(R.drawable.garbage_junk_night_bg_1)
                2 -> setBackgroundResource(R.drawable.garbage_junk_night_bg_2)
                3 -> setBackgroundResource(R.drawable.garbage_junk_night_bg_2)
                else -> setBackgroundResource(R.drawable.garbage_junk_night_bg_0)
            }
        } else {
            when (level) {
                1 -> setBackgroundResource(R.drawable.garbage_junk_bg_1)
                2 -> setBackgroundResource(R.drawable.garbage_junk_bg_2)
                3 -> setBackgroundResource(R.drawable.garbage_junk_bg_3)
                else -> setBackgroundResource(R.drawable.garbage_junk_bg_0)
            }
        }
    }

    /**
     * Shrinks the content as the offset grows, ignoring its sign. With minimumHeight 1000 and an
     * offset of 250, the scale is 0.75 and it moves down 125 px. A minimumHeight of 0 or less (a
     * screen too low for the view) keeps the full size.
     */
    fun setScaleText(offset: Int) {
        val scale = if (minimumHeight > abs(offset)) {
            (minimumHeight.toFloat() - abs(offset)) / minimumHeight
        } else if (minimumHeight > 0) {
            // An offset at or beyond a positive minimumHeight shrinks the content to nothing.
            0f
        } else {
            1f
        }

        contentLayout.scaleX = scale
        contentLayout.scaleY = scale
        contentLayout.translationY = abs(offset).toFloat() / 2
    }

    companion object {
        val logger = Logger("Garbage|GarbageSizeView")
    }
}
