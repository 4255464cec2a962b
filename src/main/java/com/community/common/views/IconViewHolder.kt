package com.community.common.views

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R

/**
 * One rule row (layout_redeem_rule_item_view): the rule text and the icon before it that tells
 * whether the rule is met.
 */
class IconViewHolder(@JvmField val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val titleView: TextView = rootView.findViewById(R.id.rule_content)
    val iconView: ImageView = rootView.findViewById(R.id.rule_icon)

    /** The icon a row shows, and whether it is drawn enabled. */
    class IconConfig(val drawable: Drawable?, val enabled: Boolean = true)
}
