/*
 * Per-card state shared by DiscoverVideoCard's methods and listeners; playProgress holds seconds
 * reported by onCurrentSecond.
 */
package app.card2

import com.brilatia.aegon.app.newcard.model.AppCardData

/**
 * 存储每个视频卡片的视频内容信息与播放状态。
 */
class VideoCardViewModel {
    var appCardData: AppCardData? = null
    var playProgress: Float = 0F
    // 当前是否处于播放状态
    var isPlaying: Boolean = false
    // 预备播放状态(播放资源还没有初始化完成，等播放器就绪后再播放)
    var pendingPlay: Boolean = false
}
