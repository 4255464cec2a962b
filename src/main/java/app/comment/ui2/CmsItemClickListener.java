/*
 * Click handler that opens an app detail page from a CMS item list, and notifies the click tracker
 * before and after.
 */
package app.comment.ui2;

import android.view.View;

import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.aegon.utils.AppDetailNavigator;

import tracking.ClickTracker;

public final class CmsItemClickListener implements View.OnClickListener {
    public final SecondCommentBinder owner;
    public final CmsResponseProtos.CmsItemList cmsItems;

    public CmsItemClickListener(SecondCommentBinder owner, CmsResponseProtos.CmsItemList cmsItemList) {
        this.owner = owner;
        this.cmsItems = cmsItemList;
    }

    @Override
    public final void onClick(View v) {
        SecondCommentBinder owner = this.owner;
        // The tracker is a shared singleton, read from its holder on each click.
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.onViewClickBefore(v);
        CmsResponseProtos.CmsItemList cmsItems = this.cmsItems;
        if (cmsItems != null) {
            // A null list skips navigation, but both tracker calls still run, so every click is
            // recorded.
            AppDetailNavigator.openAppDetailFromCms(owner.context, cmsItems);
        }
        tracker.onViewClicked(v);
    }
}
