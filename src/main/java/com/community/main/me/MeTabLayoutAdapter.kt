/*
 * RecyclerView adapter for a row of tabs keyed by title and drawn in the insertion order of
 * tabItems. Binding styles the tab at selectedPosition as checked, with bold darker text and a
 * visible icon. It also shows a tip taken from the item's open config extras and highlights that
 * tip once when its position matches highlightPosition. Taps on a tab or on its tip go through one
 * listener, which calls clickListener and rebinds all rows only when the selection changes.
 */
package com.community.main.me

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import tracking.ClickTracker
import views.show

class MeTabLayoutAdapter(@JvmField val clickListener: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Maps each title to its item. LinkedHashMap keeps insertion order, so a position picks the
     * matching key and value from the keys and values views.
     */
    val tabItems = LinkedHashMap<String, CommonCardItem>()
    @JvmField var selectedPosition = 0
    /**
     * The next bind of this position consumes it and resets it to -1.
     */
    @JvmField var highlightPosition = -1  // -1为无高亮

    override fun getItemCount(): Int {
        return tabItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cus_me_view_page_item, parent, false)!!
        return MeTabLayoutRecyclerViewViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as MeTabLayoutRecyclerViewViewHolder
        run breaking@{
            // edge case
            if (position >= tabItems.size) {
                AppLogger.e(
                    "MeFakeTabLayoutLog||MePageLog",
                    "onBindViewHolder, error."
                )
                return@breaking
            }
            val value = tabItems.values.toList()[position]
            val title = tabItems.keys.toList()[position]
            val isChecked = position == selectedPosition
            DatongTracker.bindElement(
                holder.itemView,
                "top_nav_button",
                mapOf(
                    "is_select" to if (isChecked) "1" else "0",
                    "context_id" to value.type,
                    "position" to position
                ),
                false
            )
            // Listeners capture the bound position and check it against the current size on each
            // tap.
            holder.itemView.setOnClickListener(
                MeItemClickListener(position, this)
            )
            holder.getTipsView().setOnClickListener(
                MeTipsClickListener(position, this)
            )
            val extras = value.openConfig?.extras
            val needHighlight = highlightPosition == position

            // tips
            val tips = extras?.get("tip")
            // An empty tip keeps the tips view hidden but still sets its text, and a missing tip
            // hides it.
            if (tips != null) {
                holder.getTipsView().isVisible = tips.isNotEmpty()
                holder.getTipsView().setTips(tips)
                if (needHighlight) {
                    holder.getTipsView().postDelayed({ holder.getTipsView().highlight() }, 100)
                }
            } else {
                holder.getTipsView().isVisible = false
            }

            holder.getTitleView().text = title
            if (isChecked) {
                // Unchecked icons are INVISIBLE rather than GONE, so they keep their space in the
                // layout.
                holder.getIconView().show()
            } else {
                holder.getIconView().visibility = View.INVISIBLE
            }
            holder.getTitleView().typeface = if (isChecked) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
            //同步文字的选中态颜色
            if (isChecked) {
                holder.getTitleView().setTextColor(
                    ContextCompat.getColor(holder.getTitleView().context, R.color.gray_color_level1)
                )
            } else {
                holder.getTitleView().setTextColor(
                    ContextCompat.getColor(holder.getTitleView().context, R.color.gray_color_level4)
                )
            }
            // Clearing it here makes the highlight fire once, so a later rebind of the same row
            // does not highlight again.
            if (highlightPosition == position) {
                highlightPosition = -1
            }
        }

        // common-bind
        ClickTracker.getInstance()
            .reportBindViewHolder(holder, position, getItemId(position))
    }

    private inner class MeItemClickListener(
        private val clickPos: Int,
        private val adapter: MeTabLayoutAdapter
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            if (clickPos < 0 || clickPos >= tabItems.size) {
                return
            }
            // A tap on the selected tab is ignored. Otherwise the callback runs before
            // selectedPosition updates, so it can still read the old selection.
            if (selectedPosition != clickPos) {
                clickListener(clickPos)
                selectedPosition = clickPos
                // A full rebind is needed because both the old and the new tab change their
                // checked styling.
                adapter.notifyDataSetChanged()
            } else {
                AppLogger.i(
                    "TabSelectCallbacks",
                    "it is not change,ignore this click,selectedPosition = $selectedPosition clickPos=$clickPos"
                )
            }
        }
    }

    private inner class MeTipsClickListener(
        private val clickPos: Int,
        private val adapter: MeTabLayoutAdapter
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            if (clickPos < 0 || clickPos >= tabItems.size) {
                return
            }
            // Delegates so that a tap on a tip selects its tab exactly like a tap on the tab
            // itself.
            MeItemClickListener(clickPos, adapter).onClick(v)
        }
    }

    // 标记需要高亮tips的位置
    internal fun highLightPosition(pos: Int) {
        highlightPosition = pos
        notifyDataSetChanged()
    }
}
