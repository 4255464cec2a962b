/*
 * Shows a discover-feed card that plays the first video of its data inline in a YouTube player
 * view and opens the app detail page with the current position when tapped. bindData stores the
 * data in the view model, restores "play_progress" from the card's config map, attaches
 * playerListener and reloads the video. startPlayback loads the video at the saved second, or sets
 * pendingPlay when the video or player is missing; handlePlayerReady later runs that deferred
 * request. playerListener copies every reported second into playProgress, and stopPlayback writes
 * it back to the config map, so a rebound card resumes where it stopped. A video that ends
 * restarts from zero.
 */
package app.card2

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.card5.CardDef
import app.ui.download2.DialogUtils
import card2.DiscoverStateListener
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import com.community.main.discover.DiscoverCallbackHolder
import com.google.android.gms.measurement.internal.z0_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoInfo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import tracking.ClickTracker

/**
 * 视频卡片。
 */
class DiscoverVideoCard(context: Context, cardDef: CardDef) : DiscoverVideoPicBaseCard(context, cardDef), DiscoverStateListener {

    /**
     * Found in cardRootView on first use and cached, so first use has to come after the layout
     * from getLayoutResId is inflated.
     */
    private val youTubePlayerView: YouTubePlayerView by lazy {
        cardRootView.findViewById(R.id.videoview)
    }

    /**
     * Its drawable is set from soundImgId whenever the player reports BUFFERING.
     */
    private val soundView: ImageView by lazy {
        cardRootView.findViewById<ImageView>(R.id.iv_sound)
    }

    /**
     * Null until a ready callback (PlayerReadyListener or handlePlayerReady) stores the player;
     * while null, startPlayback defers through pendingPlay.
     */
    var youTubePlayer: YouTubePlayer? = null

    /**
     * Holds the bound data, progress and play flags that the methods and listeners below share.
     */
    private val viewModel: VideoCardViewModel by lazy {
        VideoCardViewModel()
    }

    override fun getLayoutResId(): Int {
        return R.layout.cms_item_discover_video_and_pic_card
    }

    override fun getBgRid(): String {
        return "video_view"
    }

    /**
     * Ignores its argument and reads the view model's data, which bindData sets before calling
     * super.bindData; with no first video the cover is an empty string.
     */
    override fun getCoverUrl(data: AppCardData): String {
        return getCurrentVideo()?.icon ?: ""
    }

    override fun hasAppInfo(data: AppCardData): Boolean {
        // Only the first video of the first group counts; a null or empty list or group gives false.
        return data.videosList?.firstOrNull()?.videos?.firstOrNull() != null
    }

    /**
     * Sets up the player once per inflation at full width and natural height, with controls and
     * the fullscreen button turned on (value 1).
     */
    override fun onViewInflated() {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        youTubePlayerView.layoutParams = params
        val optionsBuilder = IFramePlayerOptions.Builder()
        optionsBuilder.controls(1)
        optionsBuilder.fullscreen(1)
        val iFramePlayerOptions = optionsBuilder.build()
        // Automatic initialization is switched off before initialize, so the player starts with
        // the options built above.
        youTubePlayerView.enableAutomaticInitialization = false
        youTubePlayerView.initialize(PlayerReadyListener(this), iFramePlayerOptions)
        // Entering fullscreen moves the player into a dialog; see FullscreenListener.
        youTubePlayerView.addFullscreenListener(FullscreenListener(this))
    }

    /**
     * Gives videoRoot a shared-element transition and opens the detail page of the first app in
     * data, passing both values as strings; for example, 12.5 and "abc" become "12.5" and "abc",
     * and a null value becomes "null". Nothing opens when data has no first app.
     */
    override fun reportVideoProgress(videoProgress: Float?, videoId: String?) {
        z0_2.b("discoverVideoCard", "jumpToDetail videoProgress : $videoProgress")
        videoRoot.transitionName = "list_video_tran_${data?.data?.firstOrNull()?.packageName}"
        val optionsCompat = ActivityOptions.makeSceneTransitionAnimation(context as Activity, videoRoot, "list_video_tran_$videoId")
        data?.data?.firstOrNull()?.let { appDetailInfo ->
            AppNavigator.openAppDetailWithAnimation(context, appDetailInfo, mapOf("video_progress" to videoProgress.toString(), "video_id" to videoId.toString()), optionsCompat)
        }
    }

    override fun bindCardContent(data: AppCardData) {
        super.bindCardContent(data)
        // A tap anywhere on the card goes through onCardClick.
        setOnClickListener { v: View -> onCardClick(this, v) }
    }

    companion object {
        /**
         * Lets FullscreenListener and playerListener reach private members of a card.
         */
        fun getYouTubePlayerViewOf(card: DiscoverVideoCard) = card.youTubePlayerView
        private fun getViewModelOf(card: DiscoverVideoCard) = card.viewModel

        /**
         * 点击卡片进入详情页
         */
        fun onCardClick(card: DiscoverVideoCard, v: View) {
            // trackStart and trackEnd bracket the whole click handling.
            ClickTracker.Holder.INSTANCE.trackStart(v)
            z0_2.b("DiscoverVideoCardLog", "点击卡片进入详情页")
            DatongTracker.track(card.cardRootView, null)
            // The last second reported by onCurrentSecond, or the value restored in bindData when
            // the player has not reported yet.
            val videoProgress = card.viewModel.playProgress
            val videoId: String? = card.getCurrentVideo()?.videoId
            card.reportVideoProgress(videoProgress, videoId)
            ClickTracker.Holder.INSTANCE.trackEnd(v)
        }

        /**
         * 点击视频背景图
         * @param card Card对象
         * @param appCardData Card数据
         * @param v 被点击的View
         */
        @JvmStatic
        private fun onVideoBgClick(card: DiscoverVideoCard, appCardData: AppCardData, v: View) {
            ClickTracker.Holder.INSTANCE.trackStart(v)
            DatongTracker.track(card.videoBgIv, null)
            // Stops first so the current progress is saved into the config map before leaving;
            // false keeps this card as the current listener.
            card.stopPlayback(false)
            // Takes the video id from the clicked data passed in, not from the view model.
            val videoId: String? = appCardData.videosList?.firstOrNull()?.videos?.firstOrNull()?.videoId
            card.reportVideoProgress(card.viewModel.playProgress, videoId)
            ClickTracker.Holder.INSTANCE.trackEnd(v)
        }
    }

    /**
     * Null before bindData or when the group list or the first group's videos are null or empty;
     * the other methods use it as their guard.
     */
    fun getCurrentVideo(): VideoInfo? {
        return viewModel.appCardData?.videosList?.firstOrNull()?.videos?.firstOrNull()
    }

    override fun startPlayback() {
        z0_2.b("DiscoverVideoCardLog", "card: ${this.hashCode()}, ${getCurrentVideo()?.videoId} 执行播放逻辑")
        // An already playing card is not reloaded.
        if (viewModel.isPlaying) {
            z0_2.b("DiscoverVideoCardLog", "card: ${this.hashCode()},正在播放中.")
            return
        }
        if (getCurrentVideo() == null) {
            z0_2.b("DiscoverVideoCardLog", "card: ${this.hashCode()},播放资源还没有初始化完成")
            // Only handlePlayerReady runs a deferred request.
            viewModel.pendingPlay = true
            return
        }

        val curVideo: VideoInfo = getCurrentVideo()!!

        z0_2.b("DiscoverVideoCardLog", "card: ${this.hashCode()} preparePlay player: ${youTubePlayer?.hashCode()} video: ${getCurrentVideo()?.videoId}")

        // With no player yet, the else branch logs and sets pendingPlay.
        youTubePlayer?.let { player ->
            z0_2.b("DiscoverVideoCardLog", "card: ${this.hashCode()} 开始播放: ${curVideo.videoId} 进度: ${viewModel.playProgress}")
            // isPlaying is set before loading, so repeated calls return early instead of
            // reloading.
            viewModel.isPlaying = true
            // Playback always starts muted; the PLAYING state then sets sound from
            // DiscoverCallbackHolder.enabled.
            player.mute()
            // Resumes at the saved second, e.g. 30F restored in bindData starts the video at 30
            // seconds.
            youTubePlayer?.loadVideo(curVideo.videoId, viewModel.playProgress)
            // Makes this card the holder's current listener; stopPlayback(true) removes it again.
            DiscoverCallbackHolder.setCurrentListener(this)
            youTubePlayerView.visibility = View.VISIBLE
        } ?: run {
            z0_2.b("DiscoverVideoCardLog", "card: ${this.hashCode()} 播放器未初始化, Video ${getCurrentVideo()?.videoId}.")
            viewModel.pendingPlay = true
        }
    }

    /**
     * [hasDetached] 为 true 时，若当前接管的监听者就是自己，则将其清除。
     */
    override fun stopPlayback(hasDetached: Boolean) {
        z0_2.b("DiscoverVideoCardLog", "card: ${this.hashCode()}执行停止播放逻辑, 保存播放进度: ${viewModel.playProgress}")

        // 存储进度，已存在时覆盖
        val appCardData = viewModel.appCardData!!
        val playProgress = viewModel.playProgress
        // The last stop's value is kept: stopping at 12.5 stores 12.5, and a later stop at 30
        // stores 30, so the next bind resumes at 30.
        z0_2.b("AppCardDataLog", "addCusEntity: put play_progress $playProgress")
        appCardData.config.put("play_progress", playProgress)

        viewModel.isPlaying = false
        youTubePlayerView.visibility = View.GONE
        youTubePlayer?.pause()
        // Closes a fullscreen dialog that may still show this player.
        if (context is Activity) {
            DialogUtils.dismissFullscreenDialog(context as Activity)
        }
        // 若当前接管的监听者就是自己，则重置
        if (hasDetached) {
            // Clears only when the holder still points at this card, so a stop from an older card
            // leaves a newer card registered.
            if (DiscoverCallbackHolder.currentListener == this) DiscoverCallbackHolder.setCurrentListener(null)
        }
    }

    override fun bindData(data: AppCardData) {
        viewModel.appCardData = data
        // 从卡片数据中恢复之前保存的播放进度
        if (data == null) {
            z0_2.b("DiscoverVideoCardLog|DiscoverVideoCardModelLog", "restoreData: holdingAppCard Data is null.")
        } else {
            // Stays 0 when the key is missing or the stored value is not a Float; a Double 12.0 or
            // an Int 5 therefore restores 0.
            var playProgress: Float = 0F
            if (!data.config.containsKey("play_progress")) {
                z0_2.b("AppCardDataLog", "findCusValue: play_progress not in config map, return default: $playProgress")
            } else {
                val value = data.config.get("play_progress")
                if (value !is Float) {
                    z0_2.b("AppCardDataLog", "findCusValue: $value is not type")
                } else {
                    playProgress = data.config.get("play_progress") as Float
                }
            }
            viewModel.playProgress = playProgress
            z0_2.b("DiscoverVideoCardLog|DiscoverVideoCardModelLog", "restoreData: ${viewModel.playProgress}")
        }

        z0_2.b("DiscoverVideoCardLog", "updateData, card: ${this.hashCode()} 进度: ${viewModel.playProgress}")

        // The view model already holds the new data and progress, so any override that reads it
        // during super.bindData sees them.
        super.bindData(data)

        z0_2.b("DiscoverVideoCardLog", "card: ${this.hashCode()}, 绑定 youtube 播放器.")
        // playerListener is the listener that fills playProgress from onCurrentSecond and runs
        // deferred plays on ready.
        youTubePlayerView.addYouTubePlayerListener(playerListener)
        // Reloads at the restored second when the player already exists and there is a first video.
        getCurrentVideo()?.let { youTubePlayer?.loadVideo(it.videoId, viewModel.playProgress) }
        // Tapping the background image stops playback and opens the detail page.
        videoBgIv.setOnClickListener { v: View -> onVideoBgClick(this, data, v) }
    }

    private val soundImgId: Int
        get() = if (DiscoverCallbackHolder.enabled) {
            R.drawable.volume_off_video_list_card
        } else {
            R.drawable.volume_on_video_list_card
        }

    /**
     * Each handled state first checks for a current video and returns early without one; states
     * other than the four below are ignored.
     */
    private fun handlePlayerState(player: YouTubePlayer, state: PlayerState) {
        z0_2.b("DiscoverVideoCardLog", "player:${player.hashCode()} updateChangeState: $state")
        when (state) {
            PlayerState.BUFFERING -> {
                if (getCurrentVideo() == null) {
                    AppLogger.d("DiscoverVideoCardLog", "handleBuffering 时, 播放信息为空")
                    return
                }
                val videoId = getCurrentVideo()!!.videoId
                z0_2.b("DiscoverVideoCardLog", "BUFFERING $videoId id: ${youTubePlayer?.hashCode() ?: 0}")
                // The view is shown again while loading, after stopPlayback hid it.
                youTubePlayerView.visibility = View.VISIBLE
                androidx.core.content.ContextCompat.getDrawable(context, soundImgId)?.let {
                    soundView.setImageDrawable(it)
                }
            }
            PlayerState.PLAYING -> {
                if (getCurrentVideo() == null) {
                    AppLogger.d("DiscoverVideoCardLog", "handlePlaying 时, 播放信息为空")
                    return
                }
                val videoId = getCurrentVideo()!!.videoId
                z0_2.b("DiscoverVideoCardLog", "PLAYING $videoId id: ${youTubePlayer?.hashCode() ?: 0}")
                youTubePlayerView.visibility = View.VISIBLE
                // Applies the holder's sound setting only once playback has begun.
                if (DiscoverCallbackHolder.enabled) {
                    player.mute()
                } else {
                    player.unMute()
                }
                viewModel.isPlaying = true
            }
            PlayerState.PAUSED -> {
                if (getCurrentVideo() == null) {
                    AppLogger.d("DiscoverVideoCardLog", "handlePaused 时, 播放信息为空")
                    return
                }
                val videoId = getCurrentVideo()!!.videoId
                z0_2.b("DiscoverVideoCardLog", "PAUSED $videoId id: ${youTubePlayer?.hashCode() ?: 0}")
                // A pause made through the player's own controls also clears the flag, so the next
                // startPlayback reloads.
                viewModel.isPlaying = false
            }
            PlayerState.ENDED -> {
                if (getCurrentVideo() == null) {
                    AppLogger.d("DiscoverVideoCardLog", "handleEnd 时, 播放信息为空")
                    return
                }
                val videoId = getCurrentVideo()!!.videoId
                z0_2.b("DiscoverVideoCardLog", "ENDED $videoId id: ${youTubePlayer?.hashCode() ?: 0}")
                viewModel.isPlaying = false
                // 播放结束后从头重新播放
                if (getCurrentVideo() == null) {
                    AppLogger.d("DiscoverVideoCardLog", "resetPlay 时 播放资源为空")
                    return
                }
                z0_2.b("DiscoverVideoCardLog", "card: ${this.hashCode()},重新播放  ${getCurrentVideo()!!.videoId}")
                // Progress is reset before reloading, so a stop right after the restart saves 0
                // rather than the final second of the ended video.
                viewModel.playProgress = 0F
                viewModel.isPlaying = true
                youTubePlayer?.loadVideo(getCurrentVideo()!!.videoId, 0F)
            }
            else -> {
            }
        }
    }

    // 播放器就绪后默认静音，并执行等待中的播放请求
    private fun handlePlayerReady(player: YouTubePlayer) {
        z0_2.b("DiscoverVideoCardLog", "card: ${this.hashCode()} YouTubePlayer onReady,player: ${player.hashCode()}, video: ${getCurrentVideo()?.videoId}")
        // Stores the player here too, since this listener is attached in bindData independently of
        // the one passed to initialize.
        youTubePlayer = player
        player.mute()
        // startPlayback runs first with the player now set, and the flag is cleared after it
        // returns.
        if (viewModel.pendingPlay) {
            startPlayback()
            viewModel.pendingPlay = false
        }
    }

    /**
     * Routes the library's callbacks into the card's handlers; attached to the player view on
     * every bindData.
     */
    private val playerListener: AbstractYouTubePlayerListener = object : AbstractYouTubePlayerListener() {
        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
            handlePlayerState(youTubePlayer, state)
        }

        override fun onReady(youTubePlayer: YouTubePlayer) {
            handlePlayerReady(youTubePlayer)
        }

        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            // Overwrites the progress on each report, e.g. 12.5 here is what the next stopPlayback
            // stores.
            getViewModelOf(this@DiscoverVideoCard).playProgress = second
        }
    }

}
