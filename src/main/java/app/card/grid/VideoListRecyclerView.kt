/*
 * Shows an app card's videos as a horizontal list, where each cell can play its video in an
 * embedded YouTube player. setAppCard stores the card and rebinds, and binding reads the videos of
 * the first videosList entry, indexed by adapter position. Each holder builds its player view on
 * its first bind with data, and the adapter keeps every such view so releasePlayers can release
 * them. Playback is driven from outside through each holder's VideoPlayable methods.
 */
package app.card.grid

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.image.ImageLoader
import app.recycler.VideoListScrollListener
import app.recycler.VideoListStopScrollListener
import com.brilatia.aegon.app.newcard.impl.RemoteConfigParser
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import com.google.android.gms.measurement.internal.VideoPlayReporter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoInfo
import logging.Logger2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import tracking.ClickTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class VideoListRecyclerView(context: Context) : RecyclerView(context, null) {

    companion object {
        /**
         * Shared with VideoListNavigator, which logs its context errors through it.
         */
        val logger: Logger2 = Logger2("VideoListRecyclerViewLog")
    }

    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
    private val adapter: VideoListAdapter = VideoListAdapter()
    // \u6b63\u5728\u64ad\u653e\u7684\u89c6\u9891position
    var playingPosition = -1
    /**
     * This is 4dp in pixels, read once here. It reaches a card only when that holder's player view
     * is first created, so later changes affect only new holders.
     */
    var cardRadius = DimensionUtils.dpToPx(4, context)
    /**
     * Both listeners are added in init and removed again in releasePlayers.
     */
    private val viewportListener = VideoListScrollListener()
    private val scrollListener = VideoListStopScrollListener()

    inner class VideoListAdapter : Adapter<VideoListAdapter.VideoCardViewHolder>() {
        // While this is null, getItemCount is 0 and a bind leaves the holder unfilled.
        var appCard: BaseAppCard? = null
        // Grows by one each time a holder creates its player view; releasePlayers walks it.
        val players: ArrayList<YouTubePlayerView> = arrayListOf()

        inner class VideoCardViewHolder(itemView: View) : ViewHolder(itemView), VideoPlayable {
            val videoRoot: FrameLayout = itemView.findViewById<FrameLayout>(R.id.video_play_root_view)
            // Set on the first bind with data; hasPlayerView checks it before use.
            lateinit var playerView: YouTubePlayerView
            var playing: Boolean = false
            lateinit var videoInfo: VideoInfo
            var videoPosition: Int = 0
            val coverImage: ImageView = itemView.findViewById<ImageView>(R.id.iv_item_video_list_card_video_bg)
            val cardView: CardView = itemView.findViewById<CardView>(R.id.video_list_card)
            val nameText: TextView = itemView.findViewById<TextView>(R.id.tv_item_video_list_card_name)
            val subtitleText: TextView = itemView.findViewById<TextView>(R.id.tv_item_video_list_card_subtitle)
            val topicsText: TextView = itemView.findViewById<TextView>(R.id.tv_item_video_list_card_topics)

            var player: YouTubePlayer? = null
            var ready = false
            var volumeIcon: ImageView? = null
            var volumeOn = true
            // initPlayerListeners runs on every start, so this flag keeps PlayerStateListener from
            // being added more than once per holder.
            private var stateListenerAdded = false

            fun hasPlayerView(): Boolean {
                return ::playerView.isInitialized
            }

            // \u5f00\u59cb\u64ad\u653e\u89c6\u9891
            override fun release() {
                if (playing) {
                    logger.info("外部调用playVideo时, 正在播放")
                    return
                }
                playing = true
                VideoPlayReporter.g(playerView, "auto_start", videoInfo.videoId, videoInfo.durationSeconds, videoInfo.isOperationConfig)
                initPlayerListeners()
            }

            // \u6682\u505c\u89c6\u9891\u64ad\u653e
            override fun pauseVideo() {
                // playing is cleared before the player null check, so a pause that arrives before
                // the player is delivered still lets the next start proceed.
                if (!playing) {
                    logger.info("外部调用pauseVideo时, 没有在播放")
                    return
                }
                playing = false
                if (player == null) {
                    logger.info("外部调用pauseVideo时, youTubePlayer 为 null")
                    return
                }
                VideoPlayReporter.f(playerView, videoInfo.videoId, videoInfo.durationSeconds.toString(), videoInfo.isOperationConfig)
                player!!.pause()
            }

            // Returns false in every case, whatever the ready field or the player hold.
            override fun isReady(): Boolean {
                return false
            }

            override fun isPlaying(): Boolean {
                return playing
            }

            fun initPlayerListeners() {
                playerView.visibility = View.VISIBLE
                // Each start registers a new YoutubeInitListener with this holder and the list
                // view, and the library calls it once the player is ready.
                playerView.getYouTubePlayerWhenReady(YoutubeInitListener(this, this@VideoListRecyclerView))
                if (!stateListenerAdded) {
                    stateListenerAdded = true
                    playerView.addYouTubePlayerListener(PlayerStateListener(this))
                }
            }

            fun updateVolumeIcon() {
                if (volumeIcon != null) {
                    // volumeOn true picks the volume_off icon and false picks volume_on. With a
                    // null icon view or no drawable, nothing changes.
                    val volumeIconId = if (volumeOn) R.drawable.volume_off_video_list_card else R.drawable.volume_on_video_list_card
                    val drawable = ViewUtils.getVectorDrawable(volumeIconId, context)
                    if (drawable != null) {
                        ViewUtils.setTintedDrawable(volumeIcon, drawable, Color.WHITE)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCardViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val view = LayoutInflater.from(context).inflate(R.layout.item_video_list_card, parent, false)
            return VideoCardViewHolder(view)
        }

        override fun onBindViewHolder(holder: VideoCardViewHolder, position: Int) {
            val videoInfo: VideoInfo?
            if (appCard == null) {
                logger.info("appCard is null.")
                videoInfo = null
            } else if (appCard?.data == null) {
                logger.info("appCard is null.")
                videoInfo = null
            } else {
                // getItemCount reads the same videos list, so position stays in range. Both index
                // videosList at 0, so the card's videosList needs at least one entry.
                videoInfo = appCard?.data?.videosList?.get(0)?.videos?.get(position)
            }
            if (null == videoInfo) {
                logger.info("videoListRecyclerview onBindViewHolder data empty")
            } else {
                holder.videoInfo = videoInfo
                holder.videoPosition = position
                // Holders are recycled, so the player view is built once per holder and reused.
                // Later binds only refresh the texts, the cover and the listeners.
                if (!holder.hasPlayerView()) {
                    holder.playerView = YouTubePlayerView(context)
                    players.add(holder.playerView)
                    holder.playerView.addYouTubePlayerListener(YoutubePlaybackListener(this@VideoListRecyclerView))
                    holder.playerView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Hidden until initPlayerListeners shows it, so only the cover image appears
                    // before playback starts.
                    holder.playerView.visibility = View.GONE
                    holder.videoRoot.addView(holder.playerView)
                    // Lets code that has only the root view get back to the holder.
                    holder.videoRoot.tag = holder

                    holder.cardView.radius = cardRadius.toFloat()
                    val optionsBuilder = IFramePlayerOptions.Builder()
                    // Shows the player controls and the fullscreen button.
                    optionsBuilder.controls(1)
                    optionsBuilder.fullscreen(1)
                    val playerOptions = optionsBuilder.build()
                    with(holder.playerView) {
                        // Must be off before calling initialize with custom options, as the
                        // library rejects manual initialization otherwise.
                        enableAutomaticInitialization = false
                        val readyListener = YoutubeReadyListener(holder)
                        initialize(readyListener, playerOptions)
                        addFullscreenListener(FullscreenListener(holder, this@VideoListRecyclerView))
                    }
                }
                holder.nameText.text = holder.videoInfo.videoName
                val subTitle = holder.videoInfo.subTitle
                holder.subtitleText.text = subTitle
                val topics = holder.videoInfo.topics
                // The topic line shows only when the first topic has a name, and the name then
                // gets one line instead of two. For a topicName of RPG, the text reads # RPG.
                if (topics.size != 0 && !TextUtils.isEmpty(holder.videoInfo.topics[0].topicName)) {
                    holder.topicsText.visibility = View.VISIBLE
                    holder.nameText.maxLines = 1
                    holder.topicsText.text = "# " + holder.videoInfo.topics[0].topicName
                    holder.topicsText.setOnClickListener(
                        TopicVideoClickListener(
                            holder,
                            this@VideoListRecyclerView
                        )
                    )
                } else {
                    holder.topicsText.visibility = View.GONE
                    holder.nameText.maxLines = 2
                }

                if (!TextUtils.isEmpty(videoInfo.icon)) {
                    ImageLoader.loadWithOptions(
                        context, videoInfo.icon,
                        holder.coverImage,
                        ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(2, context))
                    )
                }
                holder.coverImage.setOnClickListener(ClickHandler(holder, 0))

                val map = HashMap<String, Any>()
                RemoteConfigParser.putSum(position, 1, "small_position", map)
                map.put("video_id", videoInfo.videoId)
                // Falls back to an empty string when the data list or the package name is null.
                map.put("package_name", appCard?.data?.data?.get(0)?.packageName ?: "")
                // tag_id is added only when the video has a topic, and it is taken from the first
                // topic.
                if (videoInfo.topics.size != 0) {
                    map.put("tag_id", videoInfo.topics[0].topicId)
                }
                DatongTracker.setElementParams(holder.topicsText, "tag", map, false)
            }
            // Runs on every bind, including binds where no video could be found.
            ClickTracker.ClickTrackerHolder.instance.onRecyclerBindViewHolder(holder, position, getItemId(position))
        }

        override fun getItemCount(): Int {
            // Returns 0 when the card, its data or its video list is missing.
            return appCard?.data?.videosList?.get(0)?.videos?.size ?: 0
        }
    }

    init {
        val linearLayoutManager = layoutManager
        // Child views are recycled into the pool when this view is detached from the window.
        linearLayoutManager.setRecycleChildrenOnDetach(true)
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
        setLayoutManager(linearLayoutManager)
        // No item animations, so notifyDataSetChanged redraws items without change animations.
        itemAnimator = null
        setHasFixedSize(true)
        setAdapter(adapter)
        addOnScrollListener(viewportListener)
        addOnChildAttachStateChangeListener(scrollListener)
    }

    /**
     * Removes both listeners added in init, then releases every player view created so far.
     */
    fun releasePlayers() {
        removeOnScrollListener(viewportListener)
        removeOnChildAttachStateChangeListener(scrollListener)
        for (playerView in adapter.players) {
            playerView.release()
        }
    }

    /**
     * Only appCard is stored, and notifyDataSetChanged then rebinds every visible item from the
     * new card.
     */
    fun setAppCard(context: Context, appCard: BaseAppCard) {
        adapter.appCard = appCard
        this@VideoListRecyclerView.adapter.notifyDataSetChanged()
    }
}
