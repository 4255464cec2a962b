package com.community.card.BrawlStartCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendedex.community.R

/**
 * One battle-data row of the bound game card: the stat's icon and its value text.
 */
class BattleDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val icon: ImageView
    val title: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bs_battle_data, this, true)
        icon = findViewById(R.id.bs_battle_data_icon)
        title = findViewById(R.id.bs_battle_data_value)
    }
}
