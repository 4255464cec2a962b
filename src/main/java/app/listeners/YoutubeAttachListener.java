/*
 * When a RecyclerView child is attached while Wi-Fi is connected, this pauses the Youtube holder
 * stored as the tag of the child's player frame, if that holder is playing. Detaching a child does
 * nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.globals.AppBootstrap;

import com.brilatia.aegon.cms.viewholder.CmsYoutubeViewHolder;
import com.brilatia.aegon.utils.NetworkUtils;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

public final class YoutubeAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    @Override
    public final void onChildViewAttachedToWindow(View view) {
        int i = AppBootstrap.initState;
        CommunityApplicationLike.Companion.getClass();
        // Without Wi-Fi it returns at once and leaves playback as it is.
        if (!NetworkUtils.isWifiConnected(CommunityApplicationLike.Companion.getContext())) {
            return;
        }
        View findViewById = (FrameLayout) view.findViewById(R.id.youtube_view_fl);
        if (findViewById == null) {
            return;
        }
        Object tag = findViewById.getTag();
        // Children without the player frame, or whose frame tag is not a CmsYoutubeViewHolder, are
        // skipped. instanceof also rejects a null tag.
        if (!(tag instanceof CmsYoutubeViewHolder)) {
            return;
        }
        CmsYoutubeViewHolder cmsYoutubeViewHolder = (CmsYoutubeViewHolder) tag;
        if (cmsYoutubeViewHolder.playing) {
            cmsYoutubeViewHolder.pauseVideo();
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
    }
}
