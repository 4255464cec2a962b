package video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import android.media.MediaPlayer;

public final class VideoPlayerView extends FrameLayout implements SurfaceHolder.Callback {
  public MediaPlayer player;
  public VideoSurfaceView surfaceView;

  public MediaPlayer getMediaPlayer() {
    return this.player;
  }

  public VideoSurfaceView getSurfaceView() {
    return this.surfaceView;
  }

  @Override // android.view.SurfaceHolder.Callback
  public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {}

  @Override // android.view.SurfaceHolder.Callback
  public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    // Rebinds the player to each newly created surface, so the player must be set before this
    // runs; stream type 3 is AudioManager.STREAM_MUSIC.
    this.player.setAudioStreamType(3);
    this.player.setDisplay(surfaceHolder);
  }

  @Override // android.view.SurfaceHolder.Callback
  public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {}

  public VideoPlayerView(Context context) {
    super(context);
  }

  public static final class VideoSurfaceView extends SurfaceView {
    public int videoWidth;
    public int videoHeight;

    // Fits the measured size to the video's aspect ratio within the measure specs
    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
      // Until both video dimensions are positive, the view takes the usual default size.
      int defaultSize = View.getDefaultSize(videoWidth, i);
      int defaultSize2 = View.getDefaultSize(this.videoHeight, i2);
      if (videoWidth > 0 && this.videoHeight > 0) {
        int mode = View.MeasureSpec.getMode(i);
        defaultSize = View.MeasureSpec.getSize(i);
        int mode2 = View.MeasureSpec.getMode(i2);
        defaultSize2 = View.MeasureSpec.getSize(i2);
        // Both sides exact: narrow one side to keep the ratio, e.g. 1920x1080 in 1000x1000 gives
        // 1000x562.
        if (mode == View.MeasureSpec.EXACTLY && mode2 == View.MeasureSpec.EXACTLY) {
          int width = videoWidth;
          int height = this.videoHeight;
          if (width * defaultSize2 < defaultSize * height) {
            defaultSize = width * defaultSize2 / height;
          } else if (width * defaultSize2 > defaultSize * height) {
            defaultSize2 = height * defaultSize / width;
          }
        } else if (mode == View.MeasureSpec.EXACTLY) {
          int i3 = this.videoHeight * defaultSize / videoWidth;
          // Integer.MIN_VALUE equals MeasureSpec.AT_MOST; a derived height above that bound is
          // dropped and the bound is used.
          if (mode2 != Integer.MIN_VALUE || i3 <= defaultSize2) {
            defaultSize2 = i3;
          }
        } else {
          int i3;
          if (mode2 == View.MeasureSpec.EXACTLY) {
            // Height exact: width follows the ratio, with the same AT_MOST rule.
            i3 = videoWidth * defaultSize2 / this.videoHeight;
            if (mode != Integer.MIN_VALUE || i3 <= defaultSize) {
              defaultSize = i3;
            }
          } else {
            int width = videoWidth;
            int height = this.videoHeight;
            // Neither side exact: use the video size, scaled down first to an AT_MOST height and
            // then to an AT_MOST width.
            if (mode2 == Integer.MIN_VALUE && height > defaultSize2) {
              i3 = defaultSize2 * width / height;
            } else {
              i3 = width;
              defaultSize2 = height;
            }
            if (mode == Integer.MIN_VALUE && i3 > defaultSize) {
              defaultSize2 = height * defaultSize / width;
            } else {
              defaultSize = i3;
            }
          }
        }
      }
      setMeasuredDimension(defaultSize, defaultSize2);
    }

    public VideoSurfaceView(Context context, AttributeSet set, int i) {
      super(context, set, i);
    }
  }
}
