package com.community.main.me.vip

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendedex.community.R

/**
 * The VIP text badge on the Me tab (and the milestone texts that name a level): "VIP<level>" on
 * the level's button background in the level's button text colour, VIP0-VIP5; other levels keep
 * the badge's own look.
 */
object VipTabBadgeTheme {
    private val BACKGROUNDS = intArrayOf(
        R.drawable.bg_vip_v0_btn,
        R.drawable.bg_vip_v1_btn,
        R.drawable.bg_vip_v2_btn,
        R.drawable.bg_vip_v3_btn,
        R.drawable.bg_vip_v4_btn,
        R.drawable.bg_vip_v5_btn,
    )

    private val TEXT_COLORS = intArrayOf(
        R.color.vip_v0_btn_text,
        R.color.vip_v1_btn_text,
        R.color.vip_v2_btn_text,
        R.color.vip_v3_btn_text,
        R.color.vip_v4_btn_text,
        R.color.vip_v5_btn_text,
    )

    @JvmStatic
    fun badgeLabel(level: Int): String = "VIP$level"

    fun apply(context: Context, textView: TextView, level: Int) {
        if (level !in BACKGROUNDS.indices) return
        textView.paint.shader = null
        textView.background = ContextCompat.getDrawable(context, BACKGROUNDS[level])
        textView.setTextColor(ContextCompat.getColor(context, TEXT_COLORS[level]))
    }

    fun bindBadge(textView: TextView, level: Int) {
        textView.text = badgeLabel(level)
        apply(textView.context, textView, level)
    }
}
