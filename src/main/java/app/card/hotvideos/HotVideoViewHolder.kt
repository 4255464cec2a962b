package app.card.hotvideos

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R

/**
 * 热门视频卡片 ViewHolder：延迟查找并缓存子 View，避免每次 onBindViewHolder 重复 findViewById。
 */
class HotVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // 视频封面缩略图，通过 ImageLoadUtils 加载
    val imageView: ImageView by lazy { itemView.findViewById(R.id.iv_card_image) }

    // 发布时间文字
    val publishTimeView: TextView by lazy { itemView.findViewById(R.id.tv_publish_time) }

    // 副标题文字
    val subtitleView: TextView by lazy { itemView.findViewById(R.id.tv_subtitle) }

    // 视频标题文字
    val titleView: TextView by lazy { itemView.findViewById(R.id.tv_card_title) }

    // 标签徽章文字
    val badgeView: TextView by lazy { itemView.findViewById(R.id.tv_badge) }

    // 视频时长文字
    val durationView: TextView by lazy { itemView.findViewById(R.id.tv_video_duration) }
}
