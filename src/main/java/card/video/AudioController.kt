package card.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.detailbanner.AppBannerInfo

class AudioController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * The listener, click callback and media info all start as null, and autoPlay starts false.
     */
    var playerListener: VideoPlayerListener? = null
    var afterClick: (() -> Unit)? = null
    var mediaInfo: AppBannerInfo? = null
    var autoPlay: Boolean = false
    /** Whether the sound is off; the cards flip it from their mute buttons. */
    var mute: Boolean = false
    /** How the cover and the video fill the view. */
    var scaleMode: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    /** No player engine stands behind this view, so nothing ever plays. */
    val isPlaying: Boolean get() = false

    interface VideoPlayerListener
}
