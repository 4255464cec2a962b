package app.cms.listener;

import com.brilatia.aegon.cms.viewholder.CmsTopicVideoViewHolder;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import youtubelistener.YouTubePlayerReadyListener;

/**
 * A ready listener that takes no action. The holder is stored but never read here.
 */
public final class TopicVideoInitListener implements YouTubePlayerReadyListener {
    public final CmsTopicVideoViewHolder viewHolder;

    public TopicVideoInitListener(CmsTopicVideoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onPlayerReady(final YouTubePlayer youTubePlayer) {
        // Nothing to do once the player is ready
    }
}
