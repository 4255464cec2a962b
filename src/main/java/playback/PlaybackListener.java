package playback;

/** Told by the video controller when its player is prepared, has finished, or has failed. */
public interface PlaybackListener {
    void onPlaybackPrepared();

    void onPlaybackCompleted();

    void onPlaybackError();
}
