/*
 * Shows a list of ImageData as RecyclerView rows built by AIGCEnterImageViewHolder. setNewData
 * swaps the whole list. onBindViewHolder then binds each row's image, attaches a click listener,
 * tags the row view with its 1-based position for reporting, and hands the holder to ClickTracker.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import logging.Logger2
import tracking.ClickTracker

class AIGCEnterImageAdapter(
    val click: (Int) -> Unit,
) : RecyclerView.Adapter<AIGCEnterImageViewHolder>(){

    companion object{
        @JvmField
        val LOG = Logger2("AIGCEnterImageAdapterLog|AIGCEnterLog")
    }

    /**
     * Backing list read by getItemCount and onBindViewHolder; only setNewData replaces its
     * contents.
     */
    val imageList: ArrayList<ImageData> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AIGCEnterImageViewHolder {
        return AIGCEnterImageViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: AIGCEnterImageViewHolder, position: Int) {
        // Positions past the list end skip binding, but still reach the ClickTracker call below.
        if (position < imageList.size) {
            val itemData: ImageData = imageList[position]
            holder.bind(itemData)
            with(holder.itemView) {
                // A new listener is made on every bind and keeps the adapter and the position at
                // bind time.
                setOnClickListener(CardActionListener(this@AIGCEnterImageAdapter, position))
                // Reported position is 1-based; row 0 reports 1.
                val datongInfo: MutableMap<String, Any> = mutableMapOf(
                    "small_position" to position + 1
                )
                DatongTracker.bindElementParams(holder.itemView, "app", datongInfo, false)
            }
        }
        ClickTracker.TrackerInstance.INSTANCE.onBindViewHolder(holder, position, getItemId(position))
    }

    /** Shows these images instead of the current ones. */
    fun setNewData(list: List<ImageData>) {
        imageList.clear()
        imageList.addAll(list)
        // A full refresh is used because every item may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (imageList.size == 0){
            0
        } else {
            imageList.size
        }
    }
}
