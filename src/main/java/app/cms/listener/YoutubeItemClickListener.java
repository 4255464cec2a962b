/*
 * Opens a YouTube feed item as a NORMAL comment, using the holder's context and no source type,
 * between the tracker's onClickStart and end calls.
 */
package app.cms.listener;

import android.view.View;

import tracking.ClickTracker;
import commentmodel.CommentType;
import com.brilatia.aegon.cms.viewholder.CmsYoutubeViewHolder;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;

/**
 * Youtube Item Click Listener
 */
public final class YoutubeItemClickListener implements View.OnClickListener {

    public final CmsResponseProtos.CmsItemList item;
    public final CmsYoutubeViewHolder holder;


    public YoutubeItemClickListener(CmsYoutubeViewHolder holder, CmsResponseProtos.CmsItemList item) {
        this.holder = holder;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.onClickStart(v);
        // The source type is null here, while the review card listener passes the holder's
        // sourceType.
        AppNavigator.openCmsItemWithParams(holder.context, item, CommentType.NORMAL, null);
        tracker.end(v);
    }
}
