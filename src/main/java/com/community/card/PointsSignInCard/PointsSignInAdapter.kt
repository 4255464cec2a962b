/*
 * Shows the SignInfo entries in items as a RecyclerView list. Each entry's uiType becomes its view
 * type, which picks a box holder for 2 and a coin holder for anything else. Binding sets the item
 * margins, reports an exposure with the sign state and tag, and wires a click that passes the
 * position to clickListener. It then lets the holder fill its views.
 */
package com.community.card.PointsSignInCard

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.sign_info.nano.SignInfo
import app.clean.DensityUtils
import app.card.grid.ViewInflater
import tracking.ClickTracker

class PointsSignInAdapter(
    @JvmField val clickListener: (Int) -> Unit
) : RecyclerView.Adapter<SignInViewHolder>() {

    /**
     * The caller fills this list. Nothing here notifies the RecyclerView, so each change has to be
     * followed by a notify call.
     */
    val items = mutableListOf<SignInfo>()

    override fun getItemViewType(position: Int): Int {
        return items[position].uiType
    }

    override fun onBindViewHolder(holder: SignInViewHolder, position: Int) {
        // An out-of-range position is only logged, but the ClickTracker call below still runs for
        // it.
        if (position >= items.size) {
            AppLogger.error("PointsRecyclerViewAdaptLog|PointsSignInCard", "onBindViewHolder, error.")
        } else {
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                // The first item gets no start margin and 4dp at its end, and every other item
                // gets 4dp on both sides, so neighbouring items sit 8dp apart.
                if (position == 0) {
                    marginStart = 0
                    marginEnd = DensityUtils.dp2px(holder.itemView.context, 4)
                } else {
                    marginStart = DensityUtils.dp2px(holder.itemView.context, 4)
                    marginEnd = DensityUtils.dp2px(holder.itemView.context, 4)
                }
            }.also {
                holder.itemView.layoutParams = it
            }
            with(holder.itemView) {
                val isSign =
                    if (items[position].status) "1" else "0"
                DatongTracker.trackExposure(this, "sign_in_element", mapOf(
                    "is_sign" to isSign,
                    "special_awards" to items[position].tag
                ), false)
                setOnClickListener { clickListener(position) }
            }
            holder.bind(items[position])
        }
        ClickTracker.getInstance().onBindViewHolder(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SignInViewHolder {
        // uiType 2 is the box item, anything else is shown as a coin item
        return when(viewType) {
            2 -> SignInBoxViewHolder(
                ViewInflater.inflate(parent, R.layout.points_sign_in_box_item_holder, parent, false))
            else -> SignInCoinViewHolder(
                ViewInflater.inflate(parent, R.layout.points_sign_in_coin_item_holder, parent, false))
        }
    }

    override fun getItemCount(): Int = items.size

}
