/*
 * Drives a YouTube video for a holder. On ready it stores the player and loads or cues the video
 * from pictureBean, it tracks play state in isPlaying, and near the end of the video it reveals
 * the end mask and action views.
 */
package app.tordanix;

import android.text.TextUtils;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class VideoPlaybackListener extends AbstractYouTubePlayerListener {

    public final ClickHolder fragment;

    public VideoPlaybackListener(ClickHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        super.onCurrentSecond(youTubePlayer, second);
        // Skipping empty lengths keeps parseFloat from failing on them, but a non-numeric value
        // would still throw NumberFormatException.
        if (TextUtils.isEmpty(fragment.pictureBean.lengthSeconds)) {
            return;
        }
        // show the end views during the last second of the video
        if (second >= Float.parseFloat(fragment.pictureBean.lengthSeconds) - 1) {
            fragment.endMaskView.setVisibility(View.VISIBLE);
            fragment.endActionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        super.onReady(youTubePlayer);
        fragment.youTubePlayer = youTubePlayer;
        // loadVideo starts playback at startSeconds, while cueVideo only prepares the video until
        // it is played.
        if (fragment.autoPlay) {
            youTubePlayer.loadVideo(fragment.pictureBean.videoId, fragment.pictureBean.startSeconds);
        } else {
            youTubePlayer.cueVideo(fragment.pictureBean.videoId, fragment.pictureBean.startSeconds);
        }
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer,
                                     PlayerState state) {
        super.onStateChange(youTubePlayer, state);
        // Other states, such as buffering, leave isPlaying unchanged.
        if (state == PlayerState.PLAYING) {
            TextUtils.isEmpty(fragment.pictureBean.subTitleLanguage);
            fragment.isPlaying = true;
        } else if (state == PlayerState.PAUSED) {
            fragment.isPlaying = false;
        } else if (state == PlayerState.ENDED) {
            fragment.isPlaying = false;
        }
    }
}
