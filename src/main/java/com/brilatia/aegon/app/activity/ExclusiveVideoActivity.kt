/*
 * A full-screen, vertically paged video player. The launching intent supplies a parcelled list of
 * videos and a start index. Each page binds a YouTube player view, a title, a description, a
 * thumbnail and, when an app is linked, a download button. Visible pages are looked up by position
 * through the pager's inner RecyclerView, so onResume and the posted runnable can ask that page's
 * player to start. Watch time is measured from onResume and reported per video in onPause.
 * Analytics ids, scene 6192 and click tracking are attached in initViews, during binding and on
 * every touch dispatch.
 */
package com.brilatia.aegon.app.activity

import android.content.res.Configuration
import android.graphics.Color
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.o_2
import androidx.viewpager2.widget.ViewPager2
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.pages.MixTabFragment
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.PreRegisterProtos
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zendedex.community.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.image.ImageLoader
import kotlinx.parcelize.Parcelize
import app.log.LogUtils
import logger.Logger
import report.ExposePolicy
import report.ReportPolicy
import statusbar.StatusBarUtils
import tracking.ClickTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class ExclusiveVideoActivity : BaseActivity() {

    /**
     * Kept as a Lazy and read through .value, so the lookup runs on first use, after the layout
     * has been set.
     */
    private val contentViewLazy = lazy { findViewById<View>(R.id.content_view) }

    private val backButtonLazy = lazy { findViewById<View>(R.id.back_button) }

    val adapter = ExclusiveVideoPagerAdapter()

    /**
     * Index of the video whose watch time is being counted; reportWatchDuration checks it against
     * the item count before indexing.
     */
    var currentPosition = 0

    var nextPageNum = 0

    var hasNextPage = false

    var isReported = false

    val viewPager: ViewPager2 by lazy { findViewById<ViewPager2>(R.id.view_pager) }

    /**
     * Wall-clock start of the current timing span; 0 means no resume has happened yet, and
     * reportWatchDuration then reports nothing.
     */
    var resumeTimeMillis = 0L

    /**
     * Posted shortly after a page is selected: starts the selected page's video, as onResume does
     * (the page left is paused by the page callback).
     */
    val systemUiRunnable = Runnable {
        // findViewHolder returns null when the page is not laid out yet, and in that case nothing
        // starts; a fresh YouTubePlayListener is passed on each run.
        findViewHolder(viewPager.currentItem)?.let { holder ->
            holder.playIconLazy.value.visibility = View.GONE
            holder.youTubePlayerView.getYouTubePlayerWhenReady(YouTubePlayListener())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exclusive_video
    }

    override fun initViews() {
        viewPager.adapter = adapter
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // A missing extra becomes an empty list, which leaves the pager with no pages.
        val items = intent.getParcelableArrayListExtra<ExclusiveVideoItem>(
            EXTRA_ITEMS
        ).orEmpty()
        // The list is replaced as a whole, so the full-change notification is used instead of
        // ranged ones.
        adapter.items = items
        adapter.notifyDataSetChanged()
        // Items are set before this jump so the index applies to the filled list; false skips the
        // scroll animation.
        viewPager.setCurrentItem(intent.getIntExtra(EXTRA_CURRENT_POSITION, 0), false)
        // hasNextPage is true only above 1: an extra of 2 gives true, while 1 or a missing extra
        // (0) gives false.
        hasNextPage = intent.getIntExtra(EXTRA_NEXT_PAGE_NUM, 0).also { nextPageNum = it } > 1

        // Read back from the pager so the timed position matches the page actually shown.
        currentPosition = viewPager.currentItem
        viewPager.registerOnPageChangeCallback(ExclusiveVideoPageCallback(this))
        backButtonLazy.value.setOnClickListener {
            finish()
        }
        DatongTracker.setPageId(this, "page_hot_tab_video", "page_hot_tab_video", null)
        // Scene 6192 is the same value used for duration reports and thumbnail element params
        // below.
        DTReportUtils.reportScene(contentViewLazy.value, 6192L)
        DatongTracker.setElementId(backButtonLazy.value, "back", false)
    }

    /**
     * The tracker is called on both sides of the normal dispatch: first with result false and the
     * last flag true, then with the real result and false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val clickTracker = ClickTracker.InstanceHolder.INSTANCE
        clickTracker.onDispatchTouchEvent(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        clickTracker.onDispatchTouchEvent(this, window, ev, result, false)
        return result
    }

    override fun initNavigationBar() {
        window.navigationBarColor = Color.BLACK
    }

    override fun initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, Color.BLACK)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.InstanceHolder.INSTANCE.onConfigurationChanged(this, newConfig)
    }

    override fun onPause() {
        super.onPause()
        // Flushes the watch time counted since the last resume whenever the screen leaves the
        // foreground.
        reportWatchDuration()
    }

    override fun onResume() {
        super.onResume()
        findViewHolder(viewPager.currentItem)?.let { holder ->
            holder.playIconLazy.value.visibility = View.GONE
            holder.youTubePlayerView.getYouTubePlayerWhenReady(YouTubePlayListener())
        }
        // Timing restarts here, so time spent paused is never counted.
        resumeTimeMillis = System.currentTimeMillis()
    }

    /**
     * Seconds are truncated by integer division: resuming at 10,000 ms and pausing at 25,500 ms
     * reports 15. The start is then reset to now. If currentPosition is out of range, for example
     * with an empty list, nothing is reported and the start stays unchanged.
     */
    fun reportWatchDuration() {
        if (resumeTimeMillis <= 0L) {
            return
        }
        val size = adapter.items.size
        if (currentPosition in 0 until size) {
            val durationSeconds = (System.currentTimeMillis() - resumeTimeMillis) / 1000
            MixTabFragment.reportDuration(
                adapter.items[currentPosition].tubeID, null, null, 6192L, durationSeconds
            )
            resumeTimeMillis = System.currentTimeMillis()
        }
    }

    /**
     * The holder doubles as its own player's listener; only onReady and onStateChange act, and the
     * other callbacks are empty.
     */
    inner class ExclusiveVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), YouTubePlayerListener {

        /**
         * Each lazy caches its view lookup for the lifetime of the holder.
         */
        val youTubePlayerView: YouTubePlayerView by lazy { itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view) }

        val thumbnail: ImageView by lazy { itemView.findViewById<ImageView>(R.id.thumbnail) }

        val titleLazy = lazy { itemView.findViewById<TextView>(R.id.title) }

        val descLazy = lazy { itemView.findViewById<TextView>(R.id.desc) }

        val downloadButton: DownloadButton by lazy { itemView.findViewById<DownloadButton>(R.id.download_button) }

        val playIconLazy = lazy { itemView.findViewById<AppCompatImageView>(R.id.play_icon) }

        /**
         * Set on every bind, so a recycled holder always refers to the item it currently shows.
         */
        var item: ExclusiveVideoItem? = null

        override fun onReady(youTubePlayer: YouTubePlayer) {
            LogUtils.logDebug("ExclusiveVideoActivity", "playerOnReady: $bindingAdapterPosition")
            // Logs bindingAdapterPosition, which is -1 when the holder is unbound, then posts a
            // runnable holding the activity, this holder and the player, 16 ms later.
            itemView.postDelayed(PlayWhenSelectedRunnable(this@ExclusiveVideoActivity, this, youTubePlayer), 16L)
        }

        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        }

        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        }

        override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        }

        override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlaybackQuality) {
        }

        override fun onApiChange(youTubePlayer: YouTubePlayer) {
        }

        override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, fraction: Float) {
        }

        override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate) {
        }

        override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        }

        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
            // The play icon shows only in PAUSED; every other state, including buffering and
            // ended, hides it.
            playIconLazy.value.visibility = if (state == PlayerState.PAUSED) View.VISIBLE else View.GONE
            // With 5 items, ending at index 4 gives (4 + 1) % 5 = 0, so the pager smooth-scrolls
            // back to the first video.
            if (state == PlayerState.ENDED) {
                // Advance to the next video, wrapping around at the end
                viewPager.setCurrentItem(
                    (viewPager.currentItem + 1) % adapter.items.size,
                    true
                )
            }
        }
    }

    inner class ExclusiveVideoPagerAdapter : RecyclerView.Adapter<ExclusiveVideoViewHolder>() {

        /**
         * Replaced rather than mutated: initViews assigns a new list and addItems builds a new
         * one.
         */
        var items: List<ExclusiveVideoItem> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExclusiveVideoViewHolder {
            return ExclusiveVideoViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_exclusive_video_fullscreen, parent, false)
            )
        }

        override fun getItemCount(): Int = items.size

        /** Appends a further page's videos after the ones shown. */
        fun addItems(more: List<ExclusiveVideoItem>) {
            // With 10 items and 3 more, start is 10 and positions 10 to 12 are reported as
            // inserted.
            val start = items.size
            items = items + more
            notifyItemRangeInserted(start, more.size)
        }

        override fun onBindViewHolder(holder: ExclusiveVideoViewHolder, position: Int) {
            val item = items[position]

            holder.item = item

            // The holder listens to its own player, and the player view follows the activity
            // lifecycle through the observer.
            holder.youTubePlayerView.addYouTubePlayerListener(holder)
            lifecycle.addObserver(holder.youTubePlayerView)

            val appInfo = item.appInfo
            // The button appears only when app info exists with a non-empty package name;
            // otherwise it is hidden.
            if (appInfo != null && appInfo.packageName.isNotEmpty()) {
                val appDetailInfo = appInfo.toAppDetailInfo()
                holder.downloadButton.bind(this@ExclusiveVideoActivity, DownloadButton.DownloadButtonState.NORMAL, appDetailInfo, null)
                holder.downloadButton.visibility = View.VISIBLE
            } else {
                holder.downloadButton.visibility = View.GONE
            }
            holder.titleLazy.value.text = item.title

            if (item.desc.isNotEmpty()) {
                holder.descLazy.value.text = item.desc
                holder.descLazy.value.visibility = View.VISIBLE
            } else {
                holder.descLazy.value.visibility = View.GONE
            }

            // A corner radius of 9999 exceeds any thumbnail size, so the centre-cropped image is
            // drawn fully rounded; the theme's default image is the placeholder.
            ImageLoader.loadWithOptions(
                this@ExclusiveVideoActivity,
                item.icon,
                holder.thumbnail,
                ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(1, this@ExclusiveVideoActivity))
                    .transform(CenterCrop(), RoundedCorners(9999))
            )

            val packageName = item.appInfo?.packageName

            // Listeners are cleared explicitly because a recycled holder may still carry a click
            // handler from an earlier item that had an app.
            if (packageName.isNullOrEmpty()) {

                o_2.l(holder.thumbnail, ExposePolicy.REPORT_NONE)
                o_2.j(holder.thumbnail, ReportPolicy.REPORT_NONE)


                arrayOf<View>(holder.thumbnail, holder.titleLazy.value).forEach {
                    it.setOnClickListener(null)
                    it.isClickable = false
                }
            } else {


                // With a package, the thumbnail gets ExposePolicy.REPORT_FIRST instead of
                // REPORT_NONE.
                o_2.l(holder.thumbnail, ExposePolicy.REPORT_FIRST)
                o_2.j(holder.thumbnail, ReportPolicy.REPORT_NONE)

                DTReportUtils.reportAppItem(holder.thumbnail, packageName, 1, "exclusive_video_activity")
                DatongTracker.setElementParams(holder.thumbnail, mutableMapOf("scene" to 6192L))

                // Runs after the thumbnail's app item and scene params are set, so the download
                // button reports with the same stat info.
                holder.downloadButton.setDtStatInfo(
                    DTStatInfo(
                        DatongTracker.getStatInfo(holder.thumbnail)
                    )
                )


                // The thumbnail and the title each get their own handler, built from the view, the
                // holder and the item.
                arrayOf<View>(holder.thumbnail, holder.titleLazy.value).forEach { view -> view.setOnClickListener(ExclusiveVideoActionHandler(view, holder, item)) }
            }

            // package_name is sent as an empty string when the video has no app.
            DatongTracker.setElementIdWithParams(
                holder.itemView,
                "video",
                mutableMapOf("video_id" to item.tubeID, "package_name" to (packageName.orEmpty())),
                false
            )

            ClickTracker.InstanceHolder.INSTANCE.onBindViewHolder(holder, position, getItemId(position))
        }
    }

    /**
     * ViewPager2 keeps its RecyclerView as child 0; positions that are not laid out, or holders of
     * another type, give null.
     */
    fun findViewHolder(position: Int): ExclusiveVideoViewHolder? {
        val recyclerView = viewPager.getChildAt(0) as RecyclerView
        val layoutManager = recyclerView.layoutManager
        val itemView = layoutManager?.findViewByPosition(position)
        return if (itemView != null) recyclerView.getChildViewHolder(itemView) as? ExclusiveVideoViewHolder else null

    }

    /**
     * Parcelable so the list can travel in the intent extras read by initViews.
     */
    @Parcelize
    class ExclusiveVideoItem(
        val tubeID: String,
        val title: String,
        val desc: String,
        val icon: String,
        val appInfo: ExclusiveVideoAppInfo?,
    ) : Parcelable

    @Parcelize
    class ExclusiveVideoAppInfo(
        val packageName: String,
        val isFree: Boolean,
        val preRegisterReleaseDate: String?,
        val hasVersion: Boolean
        ) : Parcelable {

        /**
         * An empty and a null release date are treated alike: isPreRegister is false and no
         * PreRegister is attached. Any non-empty date sets isPreRegister true and becomes the
         * PreRegister's releaseDate.
         */
        fun toAppDetailInfo(): AppDetailInfoProtos.AppDetailInfo {
            val appDetailInfo = AppDetailInfoProtos.AppDetailInfo()
            appDetailInfo.packageName = packageName
            appDetailInfo.assetUsability = "REFERENCED"
            appDetailInfo.isFree = isFree
            appDetailInfo.isPreRegister = !preRegisterReleaseDate.isNullOrEmpty()
            appDetailInfo.hasVersion = hasVersion
            appDetailInfo.preRegisterInfo = preRegisterReleaseDate?.takeIf { it.isNotEmpty() }?.let { PreRegisterProtos.PreRegister().apply { releaseDate = it } }
            return appDetailInfo
        }

        companion object
    }

    companion object {

        val LOG = Logger("ExclusiveVideoActivity")

        /**
         * Intent extra keys read in initViews.
         */
        private const val EXTRA_ITEMS = "items"

        private const val EXTRA_CURRENT_POSITION = "currentPosition"

        private const val EXTRA_NEXT_PAGE_NUM = "nextPageNum"
    }
}
