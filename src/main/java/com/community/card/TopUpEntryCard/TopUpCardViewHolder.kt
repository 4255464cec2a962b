/*
 * Holds one top-up box: title, background picture, an auto-scrolling picture list and a map of
 * report params. On creation, the list starts scrolling and receives its adapter. Each setData
 * call then refills the title, picture, list and params.
 */
package com.community.card.TopUpEntryCard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendedex.community.R
import com.community.common.views.CmtyAutoScrollRv
import com.community.card.TopUpEntryCard.TopUpEntryCard.AutoScrollAdapter
import com.tencent.trpcprotocol.projecta.common.top_up_info.nano.TopUpInfo
import app.image.ImageLoadUtils

class TopUpCardViewHolder(itemView: View) : BaseTopUpViewHolder(itemView) {
    companion object {
        val defaultIndex = 0
    }

    val coverView = lazy { itemView.findViewById<View>(R.id.top_up_cover) }
    val imageView = lazy { itemView.findViewById<ImageView>(R.id.top_up_image) }
    val tipsView = lazy { itemView.findViewById<View>(R.id.top_up_tips) }
    val autoScrollRv = lazy { itemView.findViewById<CmtyAutoScrollRv>(R.id.top_up_auto_scroll_rv) }
    val adapter = lazy { AutoScrollAdapter() }
    private val titleView = lazy { itemView.findViewById<TextView>(R.id.top_up_title) }

    // 展开状态
    val expandState: MutableMap<String, Any> = mutableMapOf("is_expand_box" to 0)

    /**
     * Calling .value here resolves the list view and the adapter at construction time rather than
     * lazily.
     */
    init {
        autoScrollRv.value.startAutoScroll()
        autoScrollRv.value.adapter = adapter.value
    }

    /**
     * Exposes the private title view so TopUpCardImageTarget can set its background.
     */
    fun getTitleView(): TextView {
        return titleView.value
    }

    /**
     * Binds a box item: its title, background picture and the pictures of its auto-scrolling
     * list. position is 1-based and goes into the box's report params with the package name.
     */
    fun setData(position: Int, info: TopUpInfo, packageName: String) {
        titleView.value.text = info.desc
        // With an empty or null picBg, the image view keeps whatever it showed before.
        if (!info.picBg.isNullOrEmpty()) {
            ImageLoadUtils.loadImage(imageView.value, info.picBg)
        }
        // A null picList or null entries shrink to an empty or filtered list.
        adapter.value.updateData(info.picList?.filterNotNull() ?: emptyList())
        expandState["small_position"] = position
        expandState["package_name"] = packageName
    }
}
