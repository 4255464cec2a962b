/*
 * Player event listener for a topic video card that keeps the holder's playing flag and last
 * playback second current and manages muting. It mutes while buffering; on the first play it
 * installs a volume button bound to the player stored on the view tag; on every play it applies
 * the shared mute flag.
 */
package app.cms.listener;

import android.view.View;
import android.widget.ImageView;

import com.brilatia.aegon.cms.viewholder.CmsTopicVideoViewHolder;
import com.zendedex.community.R;
import com.community.main.discover.DiscoverCallbackHolder;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class TopicVideoStateListener extends AbstractYouTubePlayerListener {
    public final CmsTopicVideoViewHolder viewHolder;

    public TopicVideoStateListener(CmsTopicVideoViewHolder cmsTopicVideoViewHolder) {
        this.viewHolder = cmsTopicVideoViewHolder;
    }

    @Override
    public final void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        // The cast truncates, so 12.9 seconds is stored as 12.
        this.viewHolder.lastUpdateTime = (long) second;
    }

    @Override
    public final void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {
        // The base class handles the event first; the card-specific handling follows.
        super.onStateChange(youTubePlayer, state);
        CmsTopicVideoViewHolder cmsTopicVideoViewHolder = this.viewHolder;
        // Buffering always mutes and refreshes the icon; PLAYING then decides the final mute state
        // from the shared flag.
        if (state == PlayerState.BUFFERING) {
            youTubePlayer.mute();
            cmsTopicVideoViewHolder.updateVolumeIcon();
        } else if (state == PlayerState.PLAYING) {
            Object tag = cmsTopicVideoViewHolder.getYouTubePlayerView().getTag();
            // The volume button is set up only when the view tag holds a player, which
            // TopicVideoReadyListener stores.
            if (tag instanceof YouTubePlayer) {
                YouTubePlayer youTubePlayerController = (YouTubePlayer) tag;
                // autoPlaying guards the setup so the icon is inflated and bound once per holder;
                // nothing here sets it back to false.
                if (!cmsTopicVideoViewHolder.getAutoPlaying()) {
                    // The icon comes from the muted layout inflated without a parent and is bound
                    // to the tagged player, not to the callback's player argument.
                    cmsTopicVideoViewHolder.setVolumeIcon((ImageView) View.inflate(cmsTopicVideoViewHolder.context, R.layout.view_new_youtube_muted, null).findViewById(R.id.sound_iv));
                    cmsTopicVideoViewHolder.getVolumeIcon().setOnClickListener(new TopicVideoSoundClickListener(cmsTopicVideoViewHolder, youTubePlayerController));
                    cmsTopicVideoViewHolder.setAutoPlaying(true);
                }
                cmsTopicVideoViewHolder.updateVolumeIcon();
            }
            // A shared flag of true means muted, matching TopicVideoSoundClickListener; this runs
            // whether or not the tag held a player.
            if (DiscoverCallbackHolder.INSTANCE.getEnabled()) {
                youTubePlayer.mute();
            } else {
                youTubePlayer.unMute();
            }
            cmsTopicVideoViewHolder.playing = true;
        } else if (state == PlayerState.PAUSED) {
            // Pause and end both clear playing; other states leave it unchanged.
            cmsTopicVideoViewHolder.playing = false;
        } else if (state == PlayerState.ENDED) {
            cmsTopicVideoViewHolder.playing = false;
        }
    }
}
