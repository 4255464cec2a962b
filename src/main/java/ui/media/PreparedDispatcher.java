/*
 * Starts playback as soon as the player is prepared, and only then notifies each listener, so they
 * see a player that has already started.
 */
package ui.media;

import android.media.MediaPlayer;

public final class PreparedDispatcher implements MediaPlayer.OnPreparedListener {

    public final VideoPlayerController owner;

    public PreparedDispatcher(VideoPlayerController owner) { this.owner = owner; }

    @Override
    public final void onPrepared(MediaPlayer mp) {

        mp.start();

        this.owner.listeners.forEach(listener -> listener.onPlaybackPrepared());

    }

}
