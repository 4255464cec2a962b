/*
 * Starts inline playback of a comment's video when its cover is clicked. onClick shows the shared
 * player view held by the adapter's expandController, points the controller at the clicked view
 * and updates its position and layout. It then queues a callback that loads the video once the
 * player is ready, initializes the player with controls and fullscreen on, and attaches the init
 * and fullscreen listeners. Finally it copies event info into LogEventKeys and logs a play event.
 */
package com.brilatia.aegon.cms.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.brilatia.proto.nano.TubeInfoProtos
import com.zendedex.community.R
import com.brilatia.aegon.logevent.model.LogEventKeys
import app.analytics.AnalyticsLogger
import tracking.ClickTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

class TubePlayClickListener(
    private val commentAdapter: Comment9ImageAdapter,
    private val tubeInfo: TubeInfoProtos.TubeInfo,
    private val container: FrameLayout,
    view: ImageView,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val clickTracker = ClickTracker.Holder.instance
        clickTracker.onClickEnter(v)

        // expandController must be set before any click; if its playerView is null, only the click
        // tracking runs.
        val youTubePlayerView = commentAdapter.expandController!!.playerView

        youTubePlayerView?.apply {
            visibility = View.VISIBLE
            commentAdapter.expandController!!.targetView = v
            commentAdapter.expandController!!.updateTranslation(true)
            commentAdapter.expandController!!.updateLayoutParams()
            // The callback is registered before initialize and loads tubeInfo's video once the
            // player is ready.
            getYouTubePlayerWhenReady(TubeVideoCueCallback(tubeInfo))
            val builder = IFramePlayerOptions.Builder()
            builder.controls(1)
            builder.fullscreen(1)
            val playerOptions = builder.build()
            // The library requires automatic initialization to be off before initialize can be
            // called by hand with custom options.
            enableAutomaticInitialization = false
            initialize(TubePlayerInitListener(commentAdapter), playerOptions)
            addFullscreenListener(TubeFullscreenListener(this, commentAdapter))
            // LogEventKeys is updated only when both openConfig and its eventInfoV2 map exist, and
            // a key missing from the map stores null.
            commentAdapter.openConfig?.let { openConfig ->
                openConfig.eventInfoV2?.let {
                    val eventId = it["eventId"]
                    val eventPosition = it["eventPosition"]
                    val currentPage = it["currentPage"]
                    LogEventKeys.screenClass = commentAdapter.activity.getString(R.string.prv_screen_cms_browser_class)
                    LogEventKeys.eventPosition = eventPosition
                    LogEventKeys.currentPage = currentPage
                    LogEventKeys.eventId = eventId
                }
            }
            AnalyticsLogger.logPlayVideo(
                commentAdapter.activity,
                "" + commentAdapter.commentId,
                tubeInfo.playUrl,
                commentAdapter.activity.getString(R.string.comment_play_tube),
                commentAdapter.activity.getString(R.string.screen_player)
            )
        }

        clickTracker.onClickEnd(v)
    }
}
