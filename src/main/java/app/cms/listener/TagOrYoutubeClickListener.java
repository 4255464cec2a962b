/*
 * Handles two click actions chosen by actionType. Value 0 flips the mute state of a YouTube player
 * and refreshes the holder's icon. Any other value opens a tag's detail page and logs screen info.
 * Both paths wrap the work in ClickTracker onClickStart and end.
 */
package app.cms.listener;

import android.view.View;
import android.widget.RelativeLayout;

import app.analytics.AnalyticsLogger;
import tracking.ClickTracker;
import com.brilatia.aegon.cms.viewholder.CmsYoutubeViewHolder;
import com.brilatia.aegon.person.model.TagDetailSection;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/**
 * Toggles the sound of a YouTube item or opens a tag.
 */
public final class TagOrYoutubeClickListener implements View.OnClickListener {

    public final Object target;
    public final Object extra;
    public final int actionType;

    /**
     * With actionType 0, target must be a CmsYoutubeViewHolder and extra an YouTubePlayer.
     * Otherwise, target must be a TagDetailSection and extra a RelativeLayout.
     */
    public TagOrYoutubeClickListener(int actionType, Object target, Object extra) {
        this.actionType = actionType;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0: {
                CmsYoutubeViewHolder holder = (CmsYoutubeViewHolder) target;
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.onClickStart(v);
                YouTubePlayer YouTubePlayer = (YouTubePlayer) extra;
                // muted is a static field of CmsYoutubeViewHolder, so it is one state shared by
                // every YouTube item rather than kept per holder. When it is true the player is
                // unmuted, and the toggle below then sets it to false.
                if (CmsYoutubeViewHolder.muted) {
                    YouTubePlayer.unMute();
                } else {
                    YouTubePlayer.mute();
                }
                CmsYoutubeViewHolder.muted ^= true;
                // The icon is refreshed only after the flag has been flipped.
                holder.updateMuteIcon();
                tracker.end(v);
                break;
            }
            default: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.onClickStart(v);
                TagDetailSection tagDetailSection = (TagDetailSection) target;
                TagDetailInfoProtos.TagDetailInfo tagDetailInfo = tagDetailSection.getTagDetailInfo();
                // A section without tag info gets no navigation and no logging, but the tracker is
                // still ended.
                if (tagDetailInfo != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) extra;
                    AppNavigator.openTagDetail(relativeLayout.getContext(), tagDetailInfo);
                    AnalyticsLogger.setScreenInfo(tagDetailInfo.id, relativeLayout.getContext()
                            .getString(R.string.click_my_frag_my_tags_tag), relativeLayout.getContext()
                            .getString(R.string.prv_screen_my_tags));
                }
                tracker.end(v);
                break;
            }
        }
    }
}
