/*
 * Stores the ready YouTube player in the holder's youTubePlayer field and does nothing else,
 * unlike VideoPlaybackListener, which also loads the video.
 */
package app.tordanix;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class PlayerReadyListener extends AbstractYouTubePlayerListener {

    public final ClickHolder fragment;

    public PlayerReadyListener(ClickHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        fragment.youTubePlayer = youTubePlayer;
    }
}
