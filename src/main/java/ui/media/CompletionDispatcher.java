/*
 * Handles the end of playback: the player is reset to idle, every registered listener is told, and
 * the video surface's pixel format is switched.
 */
package ui.media;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;

import video.VideoPlayerView;

public final class CompletionDispatcher implements MediaPlayer.OnCompletionListener {

    public final VideoPlayerController owner;
    public final VideoPlayerView container;

    public CompletionDispatcher(VideoPlayerController owner, VideoPlayerView container) {

        this.owner = owner;
        this.container = container;

    }

    @Override
    public final void onCompletion(MediaPlayer mp) {

        mp.reset();

        this.owner.listeners.forEach(listener -> listener.onPlaybackCompleted());

        // 재생 완료 후 Surface 포맷을 다시 설정
        this.container.surfaceView.getHolder().setFormat(PixelFormat.OPAQUE);
        // Passing through OPAQUE first makes this call a real change rather than a repeat of the
        // TRANSLUCENT format set when the view was created.
        this.container.surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

    }

}
