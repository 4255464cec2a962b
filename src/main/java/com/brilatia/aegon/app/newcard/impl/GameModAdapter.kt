/*
 * Shows a horizontal row of GameModData entries, taken in order from the public items list. Each
 * bind does four things: it sets the holder's data, attaches a click listener tied to the
 * position, sets margins by position and registers tracking data. The item count always equals
 * items.size.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import logging.Logger2
import tracking.ClickTracker

class GameModAdapter : RecyclerView.Adapter<GameModEnterViewHolder>() {

    @JvmField
    val items = ArrayList<GameModData>()

    companion object {
        @JvmField
        val LOG = Logger2("GameModAdapter")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameModEnterViewHolder {
        return GameModEnterViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_game_mod_app, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GameModEnterViewHolder, position: Int) {
        // Positions past the list are not bound. The ClickTracker call after this block still runs
        // for them.
        if (position < items.size) {
            val data = items[position]
            holder.setData(data)
            holder.itemView.setOnClickListener(OpenConfigClickListener(this, position, holder))

            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // With 5 items, position 0 gets 12dp start and 4dp end, position 4 gets 4dp start and
            // 12dp end, and the others get 4dp on both sides. A single item matches the first
            // branch, so it gets 12dp start and 4dp end.
            when (position) {
                0 -> {
                    layoutParams.marginStart = AttrUtils.dpToPx(12f)
                    layoutParams.marginEnd = AttrUtils.dpToPx(4f)
                }

                items.size - 1 -> {
                    layoutParams.marginStart = AttrUtils.dpToPx(4f)
                    layoutParams.marginEnd = AttrUtils.dpToPx(12f)
                }

                else -> {
                    layoutParams.marginStart = AttrUtils.dpToPx(4f)
                    layoutParams.marginEnd = AttrUtils.dpToPx(4f)
                }
            }

            val trackMap = mutableMapOf<String, Any>().also {
                // Reported one-based, so the first item is 1.
                it["small_position"] = position + 1
                it["package_name"] = data.appInfo.packageName
            }
            DatongTracker.trace(holder.itemView, "app", trackMap, false)
        }
        // getItemId is not overridden, so RecyclerView's default NO_ID is passed.
        ClickTracker.TrackerHolder.instance.onRecyclerBindViewHolder(holder, position, getItemId(position))
    }


}
