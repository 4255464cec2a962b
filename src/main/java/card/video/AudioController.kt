package card.video

import android.widget.FrameLayout
import app.detailbanner.AppBannerInfo

class AudioController protected constructor() : FrameLayout(null) {
    /**
     * The listener, click callback and media info all start as null, and autoPlay starts false.
     */
    var playerListener: VideoPlayerListener? = null
    var afterClick: (() -> Unit)? = null
    var mediaInfo: AppBannerInfo? = null
    var autoPlay: Boolean = false
    fun setMute(mute: Boolean) {}
    interface VideoPlayerListener
}
