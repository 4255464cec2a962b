/*
 * Starts playback once a YouTube player is ready. It marks the holder as playing, loads the tube's
 * video from the start, stores the player on the view's tag and installs a fresh
 * YoutubePlaybackListener for this comment.
 */
package app.cms.listener;

import com.brilatia.aegon.cms.viewholder.CmsYoutubeViewHolder;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.TubeInfoProtos;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/**
 * Player Listener
 */
public final class YoutubePlayerListener implements YouTubePlayerCallback {

    public final CmsYoutubeViewHolder holder;
    public final YouTubePlayerView playerView;
    public final TubeInfoProtos.TubeInfo tubeInfo;
    public final CommentInfoProtos.CommentInfo commentInfo;

    public YoutubePlayerListener(CmsYoutubeViewHolder holder, TubeInfoProtos.TubeInfo tubeInfo, YouTubePlayerView playerView, CommentInfoProtos.CommentInfo commentInfo) {
        this.holder = holder;
        this.tubeInfo = tubeInfo;
        this.playerView = playerView;
        this.commentInfo = commentInfo;
    }


    @Override
    public void onYouTubePlayer(YouTubePlayer YouTubePlayer) {
        holder.playing = true;
        // A start position of 0.0F means the video always plays from the beginning; tubeInfo must
        // be non-null here.
        YouTubePlayer.loadVideo(tubeInfo.id, 0.0F);
        // Storing the player as the view's tag lets it be read back from the view itself.
        playerView.setTag(YouTubePlayer);
        // The holder's previous playback listener is replaced on every ready call (each tap makes a
        // new YoutubePlayerListener). That listener logs the watch duration on pause.
        if (holder.playbackListener != null) {
            YouTubePlayer.removeListener(holder.playbackListener);
        }
        holder.playbackListener = new YoutubePlaybackListener(holder, commentInfo);
        YouTubePlayer.addListener(holder.playbackListener);
    }
}
