package app.tordanix;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brilatia.aegon.bean.PictureBean;
import com.brilatia.aegon.cms.activity.TordaNixActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.zendedex.community.R;

import videoplayer.VideoPlayer;

/**
 * One video page of the picture browser: a YouTube player for the page's PictureBean (argument
 * "bundle_image_data"). The browser starts playback when the page is selected (player); the
 * player cues the video, or loads it at once when autoPlay is set, and shows the end views in
 * the last second. A tap on the page toggles the browser's controls through listener.
 */
public class ClickHolder extends Fragment {

    public PictureBean pictureBean;
    public TordaNixActivity.BrowseCallback listener;
    public YouTubePlayer youTubePlayer;
    public VideoPlayer player;
    public View endMaskView;
    public View endActionView;
    public boolean autoPlay;
    public boolean isPlaying;

    public static ClickHolder newInstance(PictureBean pictureBean, boolean autoPlay) {
        ClickHolder holder = new ClickHolder();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_image_data", pictureBean);
        bundle.putBoolean("bundle_auto_play", autoPlay);
        holder.setArguments(bundle);
        return holder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_page, container, false);
        Bundle arguments = getArguments();
        Parcelable data = arguments == null ? null : arguments.getParcelable("bundle_image_data");
        pictureBean = data instanceof PictureBean ? (PictureBean) data : new PictureBean();
        autoPlay = arguments != null && arguments.getBoolean("bundle_auto_play");
        endMaskView = rootView.findViewById(R.id.end_mask_view);
        endActionView = rootView.findViewById(R.id.end_action_view);
        YouTubePlayerView playerView = rootView.findViewById(R.id.youtube_player_view);
        getViewLifecycleOwner().getLifecycle().addObserver(playerView);
        playerView.addYouTubePlayerListener(new VideoPlaybackListener(this));
        player = new VideoPlayer(playerView);
        rootView.setOnClickListener(v -> {
            if (listener instanceof TordaNixActivity.BrowseModeListener) {
                ((TordaNixActivity.BrowseModeListener) listener).toggleBrowseMode();
            }
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPlaying && player != null) {
            player.pause();
        }
    }
}
