/*
 * Tells every listener of a playback error, then returns false, which under the MediaPlayer
 * contract makes the player also call its completion listener.
 */
package ui.media;

import android.media.MediaPlayer;

public final class ErrorDispatcher implements MediaPlayer.OnErrorListener {

    public final VideoPlayerController owner;

    public ErrorDispatcher(VideoPlayerController owner) { this.owner = owner; }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {

        this.owner.listeners.forEach(listener -> listener.onPlaybackError());

        return false;

    }

};
