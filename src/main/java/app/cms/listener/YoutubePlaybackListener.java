/*
 * Tracks playback of one YouTube item. Each current-second callback stores the position on the
 * holder, and each pause logs that position with the comment id as a duration event. Other player
 * events are ignored. One instance is bound to one holder and one comment, and the holder keeps it
 * as its playbackListener.
 */
package app.cms.listener;

import app.analytics.AnalyticsLogger;
import com.brilatia.aegon.cms.viewholder.CmsYoutubeViewHolder;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate;

/**
 * Playback Listener
 */
public final class YoutubePlaybackListener implements YouTubePlayerListener {

    public final CmsYoutubeViewHolder holder;
    /**
     * May be null; the logged id then falls back to an empty string.
     */
    public final CommentInfoProtos.CommentInfo commentInfo;

    public YoutubePlaybackListener(CmsYoutubeViewHolder holder, CommentInfoProtos.CommentInfo commentInfo) {
        this.holder = holder;
        this.commentInfo = commentInfo;
    }

    /**
     * The empty callbacks change nothing on the holder and log nothing.
     */
    @Override
    public void onReady(YouTubePlayer YouTubePlayer) {

    }

    @Override
    public void onStateChange(YouTubePlayer YouTubePlayer, PlayerState event2) {
        // Only PAUSED logs. Ending, buffering or replacing this listener logs nothing.
        if (PlayerState.PAUSED == event2) {
            String commentId = (commentInfo != null ? (commentInfo.id + "") : "");
            AnalyticsLogger.logDuration(holder.lastUpdateTime, holder.context, commentId, "home_tube_details", "cms_tube_list");
        }
    }

    @Override
    public void onPlaybackQualityChange(YouTubePlayer YouTubePlayer, PlaybackQuality progressEvent) {

    }

    @Override
    public void onPlaybackRateChange(YouTubePlayer YouTubePlayer, PlaybackRate statusEvent) {

    }

    @Override
    public void onError(YouTubePlayer YouTubePlayer, PlayerError error) {

    }

    @Override
    public void onApiChange(YouTubePlayer YouTubePlayer) {

    }

    @Override
    public void onCurrentSecond(YouTubePlayer YouTubePlayer, float second) {
        // The float is truncated, so 12.9 seconds is stored as 12. The value logged on pause is
        // this playback position, not the time watched since playback began.
        holder.lastUpdateTime = (long) second;
    }

    @Override
    public void onVideoDuration(YouTubePlayer YouTubePlayer, float duration) {

    }

    @Override
    public void onVideoLoadedFraction(YouTubePlayer YouTubePlayer, float v) {

    }

    @Override
    public void onVideoId(YouTubePlayer YouTubePlayer, String s) {

    }
}
