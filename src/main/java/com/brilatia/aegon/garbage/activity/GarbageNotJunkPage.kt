/*
 * A fixed "no junk" result page that pushes its content down by a share of the screen height. In
 * night mode it recolours its two tip texts.
 */
package com.brilatia.aegon.garbage.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brilatia.aegon.utils.ScreenUtils
import com.zendedex.community.R
import garbage2.GarbageSizeUtils

class GarbageNotJunkPage : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.garbage_page_not_junk, this)
        // The top padding is 17% of the screen height. For example, a 2000 px screen gives 340 px.
        findViewById<LinearLayout>(R.id.garbage_clean_result)?.setPadding(
            0,
            (ScreenUtils.getScreenHeight(context) * 0.17).toInt(),
            0,
            0
        )
        val emptyTips = findViewById<TextView>(R.id.empty_tips)
        val goTips = findViewById<TextView>(R.id.go_tips)
        // Outside night mode, the tips keep the colours from the layout.
        if (GarbageSizeUtils.isNightMode()) {
            emptyTips?.setTextColor(ContextCompat.getColor(context, R.color.title_color_night));
            goTips?.setTextColor(ContextCompat.getColor(context, R.color.subtitle_color_night))
        }
    }
}
