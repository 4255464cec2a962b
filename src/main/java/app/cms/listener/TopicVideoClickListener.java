/*
 * Click handler for a topic video card that starts playback in place. It reports the click, shows
 * the player view, asks for the player with a TopicVideoReadyListener that loads the video, and
 * registers the holder's state listener.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsTopicVideoViewHolder;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoInfo;
import com.google.android.gms.measurement.internal.VideoPlayReporter;
import tracking.ClickTracker;

public final class TopicVideoClickListener implements View.OnClickListener {
    public final CmsTopicVideoViewHolder viewHolder;
    public final VideoInfo videoInfo;

    public TopicVideoClickListener(CmsTopicVideoViewHolder cmsTopicVideoViewHolder, VideoInfo videoInfo) {
        this.viewHolder = cmsTopicVideoViewHolder;
        this.videoInfo = videoInfo;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.ClickTrackerHolder.INSTANCE.beginClick(view);
        YouTubePlayerView playerView = this.viewHolder.getPlayerView();
        String str = this.videoInfo.videoId;
        // The report is sent before the player is shown and carries the video id, its duration in
        // seconds and the operation config flag.
        VideoPlayReporter.g(playerView, "click_start", str, this.videoInfo.durationSeconds, this.videoInfo.isOperationConfig);

        playerView.setVisibility(View.VISIBLE);
        // The ready callback may run later, once the player exists, so the view is made visible
        // first.
        playerView.getYouTubePlayerWhenReady(new TopicVideoReadyListener(this.viewHolder, this.videoInfo, playerView));
        // Unlike the YouTube card click, the state listener is added after the player is
        // requested.
        playerView.addYouTubePlayerListener(this.viewHolder.getStateListener());
        
        ClickTracker.ClickTrackerHolder.INSTANCE.endClick(view);
    }
}
