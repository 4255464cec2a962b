package app.cms.listener;

import app.analytics.AnalyticsLogger;
import com.brilatia.aegon.cms.viewholder.CmsYoutubeViewHolder;
import com.brilatia.proto.nano.CommentInfoProtos;
import youtubelistener.EventListener;
import youtubeplayer.Event2;
import youtubeplayer.ImageListener;
import youtubeplayer.PlayerError;
import youtubeplayer.ProgressEvent;
import youtubeplayer.StatusEvent;

/**
 * Playback Listener
 */
public final class YoutubePlaybackListener implements EventListener {

    public final CmsYoutubeViewHolder holder;
    public final CommentInfoProtos.CommentInfo commentInfo;

    public YoutubePlaybackListener(CmsYoutubeViewHolder holder, CommentInfoProtos.CommentInfo commentInfo) {
        this.holder = holder;
        this.commentInfo = commentInfo;
    }

    /**
     * This and the other empty callbacks below do nothing.
     */
    @Override
    public void onReady(ImageListener ImageListener) {

    }

    @Override
    public void onStateChange(ImageListener ImageListener, Event2 event2) {
        // Only a pause logs a duration. Every other state change logs nothing.
        if (Event2.PAUSED == event2) {
            // A null commentInfo logs an empty id. Otherwise the id is concatenated into a string.
            String commentId = (commentInfo != null ? (commentInfo.id + "") : "");
            // Passes lastUpdateTime, which holds the last playback second reported by
            // onCurrentSecond.
            AnalyticsLogger.logDuration(holder.lastUpdateTime, holder.context, commentId, "home_tube_details", "cms_tube_list");
        }
    }

    @Override
    public void onPlaybackQualityChange(ImageListener ImageListener, ProgressEvent progressEvent) {

    }

    @Override
    public void onPlaybackRateChange(ImageListener ImageListener, StatusEvent statusEvent) {

    }

    @Override
    public void onError(ImageListener ImageListener, PlayerError error) {

    }

    @Override
    public void onApiChange(ImageListener ImageListener) {

    }

    @Override
    public void onCurrentSecond(ImageListener ImageListener, float second) {
        // The cast truncates toward zero, so 12.9 s is stored as 12.
        holder.lastUpdateTime = (long) second;
    }

    @Override
    public void onVideoDuration(ImageListener ImageListener, float duration) {

    }

    @Override
    public void onLoadedFraction(ImageListener ImageListener, float v) {

    }

    @Override
    public void onVideoId(ImageListener ImageListener, String s) {

    }
}
