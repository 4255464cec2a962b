/*
 * Player-ready callback used by the topic video click. Once the player exists, it marks the card
 * as playing, loads the video from the start, and stores the player on the player view.
 */
package app.cms.listener;

import com.brilatia.aegon.cms.viewholder.CmsTopicVideoViewHolder;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoInfo;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;

public final class TopicVideoReadyListener implements YouTubePlayerCallback {
    public final YouTubePlayerView playerView;
    public final CmsTopicVideoViewHolder viewHolder;
    public final VideoInfo videoInfo;

    public TopicVideoReadyListener(CmsTopicVideoViewHolder cmsTopicVideoViewHolder, VideoInfo videoInfo, YouTubePlayerView youTubePlayerView) {
        this.viewHolder = cmsTopicVideoViewHolder;
        this.videoInfo = videoInfo;
        this.playerView = youTubePlayerView;
    }

    @Override
    public final void onYouTubePlayer(YouTubePlayer youTubePlayer) {
        this.viewHolder.playing = true;
        // Start time 0.0f plays from the beginning, and loadVideo starts playback rather than only
        // cueing it.
        youTubePlayer.loadVideo(this.videoInfo.videoId, 0.0f);
        // The player is kept as the view's tag; TopicVideoStateListener looks for a YouTubePlayer
        // tag on the holder's player view when playback starts.
        this.playerView.setTag(youTubePlayer);
    }
}
