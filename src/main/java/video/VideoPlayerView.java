/*
 * Frame layout that shows MediaPlayer video on a surface whose size keeps the video's aspect
 * ratio. The player is attached to the display once the surface holder reports the surface was
 * created, and VideoSizeListener copies the video dimensions into the nested surface view, whose
 * onMeasure fits them inside the parent's measure specs. Both player and surface view are public
 * fields set from outside; player must be assigned before the surface is created.
 */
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
    // 3 is AudioManager.STREAM_MUSIC, so playback is routed as media audio.
    this.player.setAudioStreamType(3);
    this.player.setDisplay(surfaceHolder);
  }

  @Override // android.view.SurfaceHolder.Callback
  public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {}

  public VideoPlayerView(Context context) {
    super(context);
  }

  /**
   * Surface view sized by the video dimensions it holds; while either is zero it measures like a
   * plain view.
   */
  public static final class VideoSurfaceView extends SurfaceView {
    public int videoWidth;
    public int videoHeight;

    // Fits the measured size to the video's aspect ratio within the measure specs
    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int measuredWidth = View.getDefaultSize(videoWidth, widthMeasureSpec);
      int measuredHeight = View.getDefaultSize(this.videoHeight, heightMeasureSpec);
      if (videoWidth > 0 && this.videoHeight > 0) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Both sides fixed: one side shrinks to keep the ratio. Example: specs 1080x1920 and video
        // 1920x1080 give 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607 while width
        // stays 1080.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
          int width = videoWidth;
          int height = this.videoHeight;
          if (width * measuredHeight < measuredWidth * height) {
            measuredWidth = width * measuredHeight / height;
          } else if (width * measuredHeight > measuredWidth * height) {
            measuredHeight = height * measuredWidth / width;
          }
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
          // Width fixed: height follows the ratio, e.g. width 1080 with video 1920x1080 gives
          // 1080*1080/1920 = 607.
          int scaledSize = this.videoHeight * measuredWidth / videoWidth;
          // A derived height above an AT_MOST bound is dropped and the bound is used.
          if (heightMode != View.MeasureSpec.AT_MOST || scaledSize <= measuredHeight) {
            measuredHeight = scaledSize;
          }
        } else {
          int scaledSize;
          if (heightMode == View.MeasureSpec.EXACTLY) {
            scaledSize = videoWidth * measuredHeight / this.videoHeight;
            if (widthMode != View.MeasureSpec.AT_MOST || scaledSize <= measuredWidth) {
              measuredWidth = scaledSize;
            }
          } else {
            // Neither side fixed: start from the native video size, shrinking width to fit an
            // AT_MOST height first, then shrinking height if the width still exceeds an AT_MOST
            // width.
            int width = videoWidth;
            int height = this.videoHeight;
            if (heightMode == View.MeasureSpec.AT_MOST && height > measuredHeight) {
              scaledSize = measuredHeight * width / height;
            } else {
              scaledSize = width;
              measuredHeight = height;
            }
            if (widthMode == View.MeasureSpec.AT_MOST && scaledSize > measuredWidth) {
              measuredHeight = height * measuredWidth / width;
            } else {
              measuredWidth = scaledSize;
            }
          }
        }
      }
      setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public VideoSurfaceView(Context context, AttributeSet set, int i) {
      super(context, set, i);
    }
  }
}
