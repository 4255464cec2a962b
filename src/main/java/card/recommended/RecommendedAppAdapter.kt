/*
 * Binds a list of app details into grid cells. Each cell gets the app's icon and label, a rank
 * badge for the first three positions, a download button bound to the app, and reporting data.
 * RecommendedCardModel feeds the list through updateData, which replaces it whole.
 * onCreateViewHolder inflates one cell layout for every position, so onBindViewHolder can cast
 * each holder to AppViewHolder. A null entry still takes a cell: only its position is reported,
 * and its views keep whatever an earlier bind left in them.
 */
package card.recommended

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoadUtils
import com.brilatia.aegon.cms.adapter.SolteZoClickListener
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.zendedex.community.R
import com.community.common.views.downloadbutton.CommunityDownloadButton
import logging.Logger2
import tracking.ClickTracker

class RecommendedAppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private val logger = Logger2("RecommendedCard")
    }
    /**
     * Entries are nullable, and a null app still counts toward getItemCount and takes a grid cell.
     */
    private val items: MutableList<AppDetailInfo?> = ArrayList()

    override fun getItemCount(): Int = items.size

    /**
     * Replaces every item and tells of a data set change, as the count may change.
     */
    fun updateData(newImages: List<AppDetailInfo?>) {
        items.clear()
        items.addAll(newImages)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val appViewHolder = holder as AppViewHolder
            // Guards against a bind for a position past the current list; such a bind skips
            // straight to the click tracker call.
            if (position < items.size) {
                val data = this.items[position]
                if (data != null) {
                    ImageLoadUtils.loadImage(appViewHolder.iconView.value as ImageView, data.icon.original.url)
                    (appViewHolder.titleView.value as TextView).text = data.label
                    
                    // The rank badge goes by position: 0 shows app_index1, 1 shows app_index2, 2
                    // shows app_index3, and 3 or later hides it. Hiding matters because a recycled
                    // holder may still carry a badge from an earlier top-three bind.
                    val position1 = position
                    if (position1 != 0) {
                        if (position1 != 1) {
                            if (position1 != 2) {
                                appViewHolder.getBadgeView().visibility = View.GONE
                            } else {
                                appViewHolder.getBadgeView().setImageResource(R.drawable.app_index3)
                                appViewHolder.getBadgeView().visibility = View.VISIBLE
                            }
                        } else {
                            appViewHolder.getBadgeView().setImageResource(R.drawable.app_index2)
                            appViewHolder.getBadgeView().visibility = View.VISIBLE
                        }
                    } else {
                        appViewHolder.getBadgeView().setImageResource(R.drawable.app_index1)
                        appViewHolder.getBadgeView().visibility = View.VISIBLE
                    }
                    
                    (appViewHolder.downloadButton.value as CommunityDownloadButton).bindDownloadTask(null, data)
                    (appViewHolder.iconView.value as ImageView).setOnClickListener(SolteZoClickListener(2, appViewHolder, data))
                }
                
                val datong = LinkedHashMap<String, Any>()
                // Reported positions are one-based, so the first cell reports 1.
                datong["small_position"] = position + 1
                if (items[position] != null) {
                    datong["package_name"] = items[position]!!.packageName
                }
                DatongTracker.setElementReport(appViewHolder.itemView, "app", datong, false)
            }
            // Runs on every bind, including null items and out-of-range positions.
            ClickTracker.Holder.INSTANCE.onRecyclerBindViewHolder(appViewHolder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recommond_app_card, parent, false)
        return AppViewHolder(view)
    }
}
