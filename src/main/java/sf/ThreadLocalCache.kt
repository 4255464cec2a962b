/*
 * Adapts two index-paired lists, app details and open configs, into rows inflated from
 * item_top_up_center_app. Row i is bound with items[i] and openConfigs[i]. Each bound row is
 * tagged for reporting with its 1-based position and package name. setData replaces both lists in
 * one call and then notifies once, so every row rebinds.
 */
package sf

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R

import tracking.ClickTracker

import logging.Logger2

class ThreadLocalCache : RecyclerView.Adapter<TopUpCenterViewHolder>() {

    companion object {
        private val TAG = Logger2("TopUpCenterCard")
    }

    /**
     * items alone sets the row count. openConfigs is read at the same position, so it must hold at
     * least as many entries as items.
     */
    val items = mutableListOf<AppDetailInfoProtos.AppDetailInfo>()
    val openConfigs = mutableListOf<OpenConfigProtos.OpenConfig>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TopUpCenterViewHolder, position: Int) {
        TAG.i { "onBindViewHolder： and get new data!!! position:$position" }
        if (position < items.size) {
            val item = items[position]
            val openConfig = openConfigs[position]
            holder.bindData(item, openConfig)
            val map = mutableMapOf<String, Any>()
            // The reported position is 1-based: the row at position 0 reports small_position 1.
            map["small_position"] = position + 1
            map["package_name"] = items[position].packageName
            DatongTracker.setReportElement(holder.itemView, "app", map, false)
        }
        ClickTracker.Holder.instance.onRecyclerBindViewHolder(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopUpCenterViewHolder {
        TAG.i { "onCreateViewHolder： " }
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_top_up_center_app,
            parent,
            false
        )
        return TopUpCenterViewHolder(itemView)
    }

    /**
     * Both lists are replaced before a single notify, so no rebind sees one new list paired with
     * one old list.
     */
    fun setData(
        newImages: List<AppDetailInfoProtos.AppDetailInfo>,
        openConfigs: List<OpenConfigProtos.OpenConfig>
    ) {
        TAG.i { "setData size: ${newImages.size}" }
        items.clear()
        items.addAll(newImages)
        this.openConfigs.clear()
        this.openConfigs.addAll(openConfigs)
        notifyDataSetChanged()
    }
}
