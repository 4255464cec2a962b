/*
 * Pushes a player's new video size into the player view's surface so it lays out again.
 */
package video;

import android.media.MediaPlayer;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
  public final VideoPlayerView view;

  public VideoSizeListener(VideoPlayerView view) {
    this.view = view;
  }

  @Override
  public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
    VideoPlayerView.VideoSurfaceView surfaceView = view.surfaceView;
    int videoWidth = mediaPlayer.getVideoWidth();
    int videoHeight = mediaPlayer.getVideoHeight();
    // Zero sizes are skipped, keeping the surface's previous size and the ratio math free of
    // division by zero.
    if (videoWidth != 0 && videoHeight != 0) {
      surfaceView.videoWidth = videoWidth;
      surfaceView.videoHeight = videoHeight;
      surfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
      surfaceView.requestLayout();
    }
  }
}
