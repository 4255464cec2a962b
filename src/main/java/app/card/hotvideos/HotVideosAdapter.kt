/*
 * Shows a list of videos as cards. submitList copies the given videos into the videos field and
 * redraws the whole list. onCreateViewHolder inflates one HotVideoViewHolder per row, and
 * onBindViewHolder fills its views, reports the element and attaches a VideoClickListener. The
 * listener reads videos back from this adapter at click time, so it sees whatever list was
 * submitted last.
 */
package app.card.hotvideos

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoInfo
import logging.Logger2
import tracking.ClickTracker
import app.image.ImageLoadUtils

/**
 * 游戏热门视频卡片列表适配器。
 */
class HotVideosAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 当前展示的视频列表，由 submitList() 填充
    val videos = ArrayList<VideoInfo>()

    /**
     * Copies the elements into videos rather than keeping newImages, so later changes to the
     * caller's list do not reach the adapter.
     */
    fun submitList(newImages: MutableList<VideoInfo>) {
        videos.clear()
        videos.addAll(newImages)
        // The new list may differ in size from the old one, so the whole list is signalled.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = videos.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws for any other holder type; onCreateViewHolder only ever makes
        // HotVideoViewHolder.
        holder as HotVideoViewHolder
        // Guards against a position past the list; the click-tracker call below still runs in that
        // case.
        if (position < videos.size) {
            videos[position]?.apply {
                ImageLoadUtils.loadImage(holder.imageView, icon)
                holder.publishTimeView.setText(publishAt)
                holder.subtitleView.setText(subTitle)
                holder.titleView.setText(videoName)
                // 时长为空时显示默认值 00:08
                if (TextUtils.isEmpty(duration)) {
                    holder.durationView.setText("00:08")
                } else {
                    holder.durationView.setText(duration)
                }
            }

            // DaTong 埋点参数，small_position 从 1 开始
            val params = linkedMapOf<String, Any>().apply {
                // Position 0 is reported as 1.
                put("small_position", position + 1)
                put("video_id", videos[position].videoId)
                put("video_title", videos[position].videoName)
            }
            DatongTracker.reportElement(holder.itemView, "video", params, false)

            // 设置点击事件，进入大图/视频浏览
            holder.itemView.setOnClickListener(VideoClickListener(this, position))
        }
        // Runs on every bind, passing getItemId, which is RecyclerView.NO_ID without stable ids.
        ClickTracker.Holder.INSTANCE.onBindViewHolder(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_game_hot_videos_card, parent, false)
        return HotVideoViewHolder(view)
    }

    companion object {
        val logger = Logger2("GameHotVideosCard")
    }
}
