/*
 * Adapts a list of TipsData into rows inflated from item_top_up_tips_center, each filled by
 * TipsViewHolder. setTipsData replaces the whole list and calls notifyDataSetChanged, so every
 * visible row rebinds.
 */
package sf

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zendedex.community.R

import tracking.ClickTracker

import logging.Logger2

class SharedObjectFactory : RecyclerView.Adapter<TipsViewHolder>() {

    companion object {
        private val TAG = Logger2("TopUpCenterCard")

    }

    /**
     * Public and mutable. Changes made directly, rather than through setTipsData, are not followed
     * by a notify.
     */
    val tipsItems = mutableListOf<TipsData>()

    override fun getItemCount(): Int {
        return tipsItems.size
    }

    override fun onBindViewHolder(holder: TipsViewHolder, position: Int) {
        TAG.i { "onBindViewHolder： and get new data!!! position:$position" }
        // Out-of-range positions skip binding but are still reported to ClickTracker below.
        if (position < tipsItems.size) {
            val item = tipsItems[position]
            holder.bindData(item)
        }
        // getItemId is not overridden here, so it returns RecyclerView.NO_ID.
        ClickTracker.Holder.instance.onRecyclerBindViewHolder(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipsViewHolder {
        TAG.i { "onCreateViewHolder： " }
        val signInItemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_top_up_tips_center,
            parent,
            false
        )
        return TipsViewHolder(signInItemView)
    }

    fun setTipsData(newImages: List<TipsData>) {
        TAG.i { "setTipsData size: ${newImages.size}" }
        // Clears and refills the same list instance. An empty input leaves zero rows.
        tipsItems.clear()
        tipsItems.addAll(newImages)
        notifyDataSetChanged()
    }
}
