/*
 * Click handler that opens the detail page for one app from a YouTube card, wrapping the
 * navigation in the shared click tracker's begin and end calls.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsYoutubeViewHolder;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import tracking.ClickTracker;

public final class AppClickListener implements View.OnClickListener {
    public final AppDetailInfoProtos.AppDetailInfo appInfo;
    public final CmsYoutubeViewHolder viewHolder;

    public AppClickListener(CmsYoutubeViewHolder cmsYoutubeViewHolder, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.viewHolder = cmsYoutubeViewHolder;
        this.appInfo = appDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.ClickTrackerHolder.INSTANCE.beginClick(view);
        // The context is read from the holder when the click arrives, not captured in the
        // constructor.
        AppNavigator.openAppDetailFromInfo(this.viewHolder.context, this.appInfo);
        ClickTracker.ClickTrackerHolder.INSTANCE.endClick(view);
    }
}
