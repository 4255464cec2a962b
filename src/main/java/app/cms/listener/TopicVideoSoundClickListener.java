/*
 * Volume button handler for a topic video. It toggles mute through the shared
 * DiscoverCallbackHolder flag, where true means muted, and then refreshes the card's volume icon.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsTopicVideoViewHolder;
import com.community.main.discover.DiscoverCallbackHolder;
import tracking.ClickTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public final class TopicVideoSoundClickListener implements View.OnClickListener {
    public final YouTubePlayer playerController;
    public final CmsTopicVideoViewHolder viewHolder;

    public TopicVideoSoundClickListener(CmsTopicVideoViewHolder cmsTopicVideoViewHolder, YouTubePlayer youTubePlayerController) {
        this.viewHolder = cmsTopicVideoViewHolder;
        this.playerController = youTubePlayerController;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.ClickTrackerHolder.INSTANCE.beginClick(view);
        boolean enabled = DiscoverCallbackHolder.INSTANCE.getEnabled();
        YouTubePlayer controller = this.playerController;
        // The flag is read before it is flipped: true (muted) unmutes and stores false, and false
        // mutes and stores true.
        if (enabled) {
            controller.unMute();
        } else {
            controller.mute();
        }
        // The flag lives on a static instance, so the new setting is also applied when any other
        // card reaches PLAYING.
        DiscoverCallbackHolder.INSTANCE.setEnabled(!enabled);
        this.viewHolder.updateVolumeIcon();

        ClickTracker.ClickTrackerHolder.INSTANCE.endClick(view);
    }
}
