/*
 * Click handler for which the meaning of target and data depends on type. Type 0 opens a CMS item
 * from a category list holder, and any other type opens an app's official open config. Both paths
 * wrap navigation in the shared ClickTracker's trackStart and trackEnd calls on the clicked view.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CMSCustomCategoryListVH;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.v2.app.detail.AppInfoTabView;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;

public final class CmsClickListener implements View.OnClickListener {
    public final int type;
    /**
     * The caller must pair target and data with type: for 0, target is a CMSCustomCategoryListVH
     * and data a CmsItemList; otherwise target is an AppDetailInfo and data an AppInfoTabView, and
     * a mismatch fails the cast.
     */
    public final Object target;
    public final Object data;

    public CmsClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        Object data = this.data;
        Object target = this.target;
        switch (type) {
            case 0 -> {
                CMSCustomCategoryListVH vh = (CMSCustomCategoryListVH) target;
                vh.getClass();
                String traceTag = tracking.ClickTracker.TRACE_TAG;
                tracking.ClickTracker tracker = tracking.ClickTracker.ClickTrackerHolder.instance;
                tracker.trackStart(view);
                AppNavigator.openCmsItem(vh.context, (CmsResponseProtos.CmsItemList) data, null);
                tracker.trackEnd(view);
            }
            default -> {
                int defaultFlag = AppInfoTabView.defaultFlag;
                String traceTag = tracking.ClickTracker.TRACE_TAG;
                tracking.ClickTracker tracker = tracking.ClickTracker.ClickTrackerHolder.instance;
                tracker.trackStart(view);
                AppDetailInfoProtos.AppDetailInfo info = (AppDetailInfoProtos.AppDetailInfo) target;
                // Without an official open config the click is only tracked and no navigation
                // happens.
                if (info.officialOpenConfig != null) {
                    AppNavigator.openOpenConfig(((AppInfoTabView) data).getContext(), info.officialOpenConfig);
                }
                tracker.trackEnd(view);
            }
        }
    }
}
