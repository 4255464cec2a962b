/*
 * Shows a topic video card with a 16:9 thumbnail, duration badge, title, first topic tag, time and
 * author, plus a YouTube player view that is created lazily inside a container. bindVideo must run
 * first: it sets the lateinit videoInfo, which both autoPlay and pauseVideo read. It also sizes
 * the thumbnail and player, and reports tag and card exposures. autoPlay and pauseVideo are both
 * gated by the inherited playing flag. autoPlay shows the player and asks for it when ready;
 * pauseVideo pauses the player object kept in the player view's tag, then hides the view.
 */
package com.brilatia.aegon.cms.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.cms.listener.TopicVideoClickListener
import app.cms.listener.TopicVideoInitListener
import app.cms.listener.TopicVideoReadyListener
import app.cms.listener.TopicVideoStateListener
import app.globals.ActivityStack
import sg.bigo.ads.R as AdsR
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.app.newcard.impl.AppCardFactory
import com.brilatia.aegon.cms.activity.TordaNixActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.textview.ExpressionTextView
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.community.main.discover.DiscoverCallbackHolder
import com.google.android.gms.measurement.internal.VideoPlayReporter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoInfo
import tracking.ClickTracker
import logging.Logger2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as ImageListener
import java.util.Locale

class CmsTopicVideoViewHolder(
    activity: FragmentActivity,
    context: Context,
    itemView: View,
) : CmsYoutubeViewHolder(activity, context, itemView) {

    /**
     * Copies the constructor arguments into the inherited properties, which getPlayerView,
     * updateVolumeIcon and bindVideo read.
     */
    init {
        this.context = context
        this.activity = activity
    }

    var youTubePlayerView: YouTubePlayerView? = null
    /**
     * Reading this before bindVideo throws UninitializedPropertyAccessException, and both autoPlay
     * and pauseVideo read it.
     */
    lateinit var videoInfo: VideoInfo
    var cardView: View? = null
    val splitLineView: View = itemView.findViewById(R.id.view_split_line_10_1)
    val youtubeContainer: FrameLayout = itemView.findViewById(R.id.youtube_view_fl)
    val bgImageView: ImageView = itemView.findViewById(R.id.bg_image_view_1)
    val videoTimeView2: RoundTextView = itemView.findViewById(R.id.video_time_rtv_1)
    val commentLayout2: LinearLayout = itemView.findViewById(R.id.app_comment_ll_1)
    val titleTextView: ExpressionTextView = itemView.findViewById(R.id.comment_title_etv_1)
    val topicsTextView: TextView = itemView.findViewById(R.id.comment_topics_tv)
    val timeTextView: TextView = itemView.findViewById(R.id.comment_time_tv_1)
    val authorTextView: TextView = itemView.findViewById(R.id.comment_time_tv_2)
    val lineView: View = itemView.findViewById(AdsR.id.line)


    var autoPlaying: Boolean = false

    /**
     * While this is null, updateVolumeIcon does nothing.
     */
    var volumeIcon: ImageView? = null

    /**
     * One state listener per holder; the player keeps a set of listeners, so adding it again on a
     * later play does not register it twice.
     */
    val stateListener = TopicVideoStateListener(this)

    /**
     * Pausing happens only when a player view exists and playing is true. If the view's tag holds
     * no player object, nothing is paused or reported, but the view is still hidden and playing is
     * cleared.
     */
    override fun pauseVideo() {
        if (youTubePlayerView != null) {
            if (playing) {
                val pVideId = youTubePlayerView?.tag
                if (pVideId is ImageListener) {
                    VideoPlayReporter.f(
                        youTubePlayerView,
                        videoInfo.videoId,
                        videoInfo.durationSeconds.toString(),
                        videoInfo.isOperationConfig,
                    )
                    pVideId.pause()
                }

                if (playing) {
                    playing = false
                    youTubePlayerView?.visibility = View.GONE
                }
            }
        }
    }

    override fun autoPlay() {
        // If the player view could not be created, auto-play stops here and playing stays
        // unchanged.
        val videoView = getPlayerView() ?: return
        // playing is set before the activity check, so on TordaNixActivity the holder counts
        // as playing without showing or starting the player.
        if (bgImageView != null && !playing) {
            playing = true
            if (ActivityStack.getInstance().getTopActivity() is TordaNixActivity) return

            VideoPlayReporter.g(videoView, "auto_start", videoInfo.videoId, videoInfo.durationSeconds, videoInfo.isOperationConfig)
            videoView.visibility = View.VISIBLE
            // The ready listener gets this holder, the current video and the view; the shared
            // stateListener is added after it.
            videoView.getYouTubePlayerWhenReady(TopicVideoReadyListener(this@CmsTopicVideoViewHolder, videoInfo, videoView))
            videoView.addYouTubePlayerListener(stateListener)
        }
    }

    /**
     * Creates the player at most once per holder: it is added hidden to the container, and an init
     * listener is registered. If creation throws, the error is logged, null is returned, and the
     * next call tries again because the field is still null.
     */
    fun getPlayerView(): YouTubePlayerView? {
        if (youTubePlayerView == null) {
            try {
                youTubePlayerView = YouTubePlayerView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                    )
                    visibility = View.GONE
                }
                youtubeContainer.addView(youTubePlayerView)
                youTubePlayerView?.getYouTubePlayerWhenReady(TopicVideoInitListener(this))
            } catch (e: Exception) {
                LOG.error("Failed to init YouTubePlayerView", e)
            }
        }
        return youTubePlayerView
    }

    /**
     * When DiscoverCallbackHolder.enabled is true the muted icon is used, otherwise the volume-on
     * icon; either one is tinted white, and nothing changes if the drawable cannot be loaded.
     */
    fun updateVolumeIcon() {
        val icon = volumeIcon ?: return
        val act = activity
        val isMuted = DiscoverCallbackHolder.enabled
        val iconId = if (isMuted)
            R.drawable.volume_off_video_list_card
        else
            R.drawable.volume_on_video_list_card
        ViewUtils.getVectorDrawable(iconId, act)?.let {
            ViewUtils.setTintedDrawable(icon, it, Color.WHITE)
        }
    }

    /**
     * Fills the card for one video. sceneId can hide the topic tag, and position becomes the
     * card's 1-based reported position.
     */
    fun bindVideo(youtubeVideo: VideoInfo, cardView: View, sceneId: Long, position: Int) {
        this.cardView = cardView
        this.videoInfo = youtubeVideo
        // These params give the divider line full width and a 12 dp height.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ViewUtils.contextDpToPx(context, 12f),
        )
        lineView.layoutParams = layoutParams
        lineView.setBackgroundColor(ViewUtils.getThemeColor(R.attr.window_light_background, activity))
        getPlayerView()
        val adapterPosition = adapterPosition
        // The split line shows only above the first item in the list.
        if (adapterPosition == 0) {
            splitLineView.visibility = View.VISIBLE
        } else {
            splitLineView.visibility = View.GONE
        }
        val bgLayout = bgImageView.layoutParams
        val youtubeLayout = youtubeContainer.layoutParams
        // Integer math gives, for example, 1080 * 9 / 16 = 607 px on a 1080 px wide screen, which
        // is applied to the thumbnail, the container and the player.
        val height = ScreenUtils.getScreenWidth(context) * 9 / 16
        bgLayout.height = height
        youtubeLayout.height = height
        youtubeContainer.tag = this
        getPlayerView()?.apply {
            // The player's own params (the local layoutParams above is the divider's).
            this.layoutParams?.height = height
        }
        // The duration is lowercased first, so both "0s" and "0S" hide the badge; INVISIBLE keeps
        // its space in the layout.
        val isZeroDuration = "0s" == youtubeVideo.duration.lowercase(Locale.getDefault())
        if (isZeroDuration) {
            videoTimeView2.visibility = View.INVISIBLE
        } else {
            videoTimeView2.text = youtubeVideo.duration
            videoTimeView2.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(youtubeVideo.icon)) {
            AppCardFactory.loadImage(context, 2, context, youtubeVideo.icon, bgImageView)
        }

        bgImageView.setOnClickListener(TopicVideoClickListener(this, youtubeVideo))

        commentLayout2.visibility = View.VISIBLE
        // An empty name hides the title.
        if (!TextUtils.isEmpty(youtubeVideo.videoName)) {
            titleTextView.visibility = View.VISIBLE
            titleTextView.setHtmlText(youtubeVideo.videoName)
        } else {
            titleTextView.visibility = View.GONE
        }
        timeTextView.text = youtubeVideo.subTitle
        authorTextView.text = youtubeVideo.author
        val topicInfo = youtubeVideo.topics.firstOrNull()
        // Only the first topic is used, and only when its name is non-empty. The click wraps
        // navigation in tryTrack and doTrack, opening a CMS open config built from that topic's id
        // and name.
        if (topicInfo != null && !TextUtils.isEmpty(topicInfo.topicName)) {
            topicsTextView.visibility = View.VISIBLE
            topicsTextView.text = "# " + youtubeVideo.topics[0].topicName
            topicsTextView.setOnClickListener {
                val tracker = ClickTracker.Holder.instance
                tracker.tryTrack(it)
                val topic = youtubeVideo.topics[0]
                val url = "https://api-test.topics.example/v3/topic_video?topic_id=" + topic.topicId
                val config = OpenConfigProtos.OpenConfig()
                config.url = url
                config.type = "CMS"
                config.title = topic.topicName
                config.eventInfoV2 = hashMapOf("eventId" to "topic_video")
                AppNavigator.openWithOpenConfig(context, config, null)
                tracker.doTrack(it)
            }
            // The tag exposure is reported with the first topic's id under "tag_id" and a fixed
            // small position of "1".
            hashMapOf<String, Any>().apply {
                AigcEventReporter.putEntries(youtubeVideo.topics[0].topicId, "tag_id", "small_position", "1", this)
            }.also { map ->
                DatongTracker.reportElement(topicsTextView, "tag", map, false)
            }
        } else {
            topicsTextView.visibility = View.GONE
        }
        // Scene 6150 hides the topic after its click listener and tag exposure have already been
        // set up.
        if (sceneId == 6150L) {
            topicsTextView.visibility = View.GONE
        }

        // The card exposure uses the fixed model_type 1006 and module name "video_card", with the
        // position sent 1-based.
        hashMapOf<String, Any>().apply {
            put("position", position + 1)
            put("model_type", 1006)
            put("module_name", "video_card")
        }.let { map -> DatongTracker.reportElement(cardView, "card", map, false) }
    }

    companion object {
        /**
         * Logger for failures when the player view cannot be created.
         */
        @JvmField
        val LOG = Logger2("CmsTopicVideoViewHolderLog")
    }
}
