package app.tordanix;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import youtubeplayerlistener.YouTubePlayerListenerAdapter;

public final class PlayerReadyListener extends YouTubePlayerListenerAdapter {

    public final ClickHolder fragment;

    public PlayerReadyListener(ClickHolder fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the player once it is ready so the holder can control it afterwards.
     */
    @Override
    public void onPlayerReady(YouTubePlayer youTubePlayer) {
        fragment.youTubePlayer = youTubePlayer;
    }
}
