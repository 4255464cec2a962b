/*
 * Player-ready callback for a topic video card that keeps the card's holder but takes no action
 * when the player is handed over; playback on click is started by TopicVideoReadyListener instead.
 */
package app.cms.listener;

import com.brilatia.aegon.cms.viewholder.CmsTopicVideoViewHolder;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;

public final class TopicVideoInitListener implements YouTubePlayerCallback {
    public final CmsTopicVideoViewHolder viewHolder;

    public TopicVideoInitListener(CmsTopicVideoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onYouTubePlayer(final YouTubePlayer youTubePlayer) {
        // Nothing to do once the player is ready
    }
}
