/*
 * Drives the MediaPlayer held in a VideoPlayerView's player field. createView builds the view
 * around a centred SurfaceView, and initPlayer creates the player if absent and attaches the size,
 * prepared, completion and error callbacks. The three dispatchers pass player events on to the
 * shared listeners list. Every method taking an Object casts it to VideoPlayerView, so another
 * type throws ClassCastException.
 */
package ui.media;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

import playback.PlaybackListener;
import video.VideoPlayerView;
import video.VideoSizeListener;

public final class VideoPlayerController implements ViewController<VideoPlayerView> {

    /**
     * Copy-on-write lets dispatchers iterate on the player's callback thread while listeners are
     * added or removed, without ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<PlaybackListener> listeners = new CopyOnWriteArrayList<>();

    public final void addListener(PlaybackListener listener) {

        // The contains check keeps a listener from being registered twice, so it gets each event
        // once.
        if (!this.listeners.contains(listener)) this.listeners.add(listener);

    }

    public final void removeListener(PlaybackListener listener) {

        // A null argument clears every listener instead of removing one.
        if (listener != null) this.listeners.remove(listener); else this.listeners.clear();;

    }

    public final void initPlayer(Object container) {

        VideoPlayerView view = (VideoPlayerView) container;

        // An existing player is reused, so calling initPlayer again only replaces its callbacks.
        if (view.player == null) view.player = new MediaPlayer();

        view.player.setOnVideoSizeChangedListener(new VideoSizeListener(view));

        MediaPlayer player = view.player;
        player.setOnPreparedListener(new PreparedDispatcher(this));
        player.setOnCompletionListener(new CompletionDispatcher(this, view));
        player.setOnErrorListener(new ErrorDispatcher(this));

    }

    public final void startPlayer(Object container) {

        MediaPlayer mp = ((VideoPlayerView) container).getMediaPlayer();

        if (mp != null) mp.start();

    }

    public final boolean isPlaying(Object container) {

        MediaPlayer mp = ((VideoPlayerView) container).getMediaPlayer();

        return mp != null && mp.isPlaying();

    }

    public final void pausePlayer(Object container) {

        MediaPlayer mp = ((VideoPlayerView) container).getMediaPlayer();

        if (mp != null) mp.pause();

    }

    public final void resetPlayer(Object container) {

        VideoPlayerView view = (VideoPlayerView) container;

        if (view.player != null) {

            // resetPlayer and releasePlayer run the same steps: the player is released and the
            // field set to null, so a later initPlayer builds a new MediaPlayer.
            view.player.release();
            view.player.setOnPreparedListener(null);
            view.player.setOnCompletionListener(null);
            view.player.setOnErrorListener(null);
            view.player = null;

        }

    }

    public final void releasePlayer(Object container) {

        VideoPlayerView view = (VideoPlayerView) container;

        if (view.player != null) {

            view.player.release();
            view.player.setOnPreparedListener(null);
            view.player.setOnCompletionListener(null);
            view.player.setOnErrorListener(null);
            view.player = null;

        }

    }

    public final VideoPlayerView createView(Context context) {

        VideoPlayerView view = new VideoPlayerView(context);

        view.surfaceView = new VideoPlayerView.VideoSurfaceView(view.getContext(), null, 0);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        lp.gravity = Gravity.CENTER;

        view.surfaceView.setLayoutParams(lp);
        view.addView(view.surfaceView);

        SurfaceHolder holder = view.surfaceView.getHolder();

        // The holder starts TRANSLUCENT, the format CompletionDispatcher returns to after
        // playback, and the view itself receives the surface callbacks.
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(view);

        return view;

    }

}
