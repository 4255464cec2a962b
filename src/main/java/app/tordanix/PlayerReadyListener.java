package app.tordanix;

import youtubeplayer.ImageListener;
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
    public void onPlayerReady(ImageListener youTubePlayer) {
        fragment.youTubePlayer = youTubePlayer;
    }
}
