/*
 * Builds the category chips of a top-games card for a FlowLayout. Each string is inflated into an
 * item_mini_game_tag view using the card adapter's context and set as the chip text. The chip gets
 * a ClickActionHandler2 built on the holder's item view and a text color chosen by the holder's
 * cached night-mode flag.
 */
package com.brilatia.aegon.minigames

import android.view.View
import com.brilatia.aegon.pages.ClickActionHandler2
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.zendedex.community.R
import compat.ColorResolver
import app.tag.BaseItemBinder
import app.tag.FlowLayout

class TopGameTagAdapter(
    data: List<String>,
    val parentAdapter: TopGamesViewHolder.TopGameCardAdapter,
    val holder: TopGamesViewHolder,
    val view: View
) : BaseItemBinder<String>(data){
    override fun getView(
        parent: FlowLayout,
        viewType: Int,
        text: String
    ): View {
        val tag: String = text
        val tagView: View =
            View.inflate(parentAdapter.getAdapterContext(parentAdapter), R.layout.item_mini_game_tag, null)
        val tabTv: RoundTextView = tagView.findViewById(R.id.game_tag_tv)
        tabTv.text = tag
        tabTv.setOnClickListener(
            ClickActionHandler2(
                view, 5)
        )
        // Uses holder.isNightMode, read once per holder, so chips match the card's title and
        // description colors.
        val desContent = if (holder.isNightMode) {
            ColorResolver.getColor(holder.hostContext, R.color.orange_100_alpha_80
            )
        }else {
            ColorResolver.getColor(holder.hostContext, R.color.deep_orange_900_alpha_80
            )
        }
        tabTv.setTextColor(desContent)
        return tagView
    }
}
