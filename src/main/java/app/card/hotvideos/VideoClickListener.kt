/*
 * Opens the full-screen browser when a video row is clicked. It builds a TordaNixConfigBean
 * holding one PictureBean for each video in the adapter at click time, with the clicked index as
 * the start position. It then marks the chosen entry for autoplay and passes the config to
 * AppNavigator, between ClickTracker start and end calls.
 */
package app.card.hotvideos

import android.view.View
import com.brilatia.aegon.bean.PictureBean
import com.brilatia.aegon.bean.TordaNixConfigBean
import com.brilatia.aegon.utils.AppNavigator
import tracking.ClickTracker

/**
 * 视频缩略图点击监听器：点击后进入全屏图片/视频浏览器。
 *
 * @param adapter  Adapter 实例，用于获取全部视频列表，构建全屏浏览列表
 * @param index   当前视频的下标
 */
class VideoClickListener(
    private val adapter: HotVideosAdapter,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The start and end tracking calls bracket the navigation. onViewClickEnd runs only if
        // openTordaNix returns normally.
        ClickTracker.Holder.INSTANCE.onViewClickStart(view)
        val context = view.context

        // TordaNixConfigBean: 全屏浏览配置对象
        val browseConfig = TordaNixConfigBean().apply {
            // 列表为空时先创建，再记录点击下标
            if (imageList == null) {
                imageList = ArrayList()
            }
            // index was fixed at bind time; if the list has shrunk since, it can exceed the list
            // and is reset below.
            positionIndex = index
        }

        // PictureBean: 单张图片/视频的展示数据模型
        for (item in adapter.videos) {
            val picture = PictureBean().apply {
                type = 1                    // 视频类型
                subTitleLanguage = item.subTitleLanguage
                isFullScreen = false
                videoId = item.videoId
                playUrl = item.url
            }
            // 将每个视频转换为 PictureBean 追加到列表
            browseConfig.getImageList().add(picture)
        }

        val images = browseConfig.getImageList()
        // 防下标越界
        if (browseConfig.getPositionIndex() > images.size - 1) {
            // For example, index 5 with three videos starts at 0.
            browseConfig.setPositionIndex(0)
        }

        // 当前选中的视频开启自动播放，图片类型关闭自动播放
        if (!images.isEmpty()) {
            for (i in images.indices) {
                images[i].apply {
                    // Every entry built here has type 1, so only the entry at the start position
                    // gets autoplay; the others are left unchanged.
                    if (this.type == 1 && browseConfig.getPositionIndex() == i) {
                        isAutoPlayVideo = true
                    } else if (this.type == 0) {
                        isAutoPlayVideo = false
                    }
                }
            }
        }
        AppNavigator.openTordaNix(context, browseConfig)
        ClickTracker.Holder.INSTANCE.onViewClickEnd(view)
    }
}
