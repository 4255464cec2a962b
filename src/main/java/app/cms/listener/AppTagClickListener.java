/*
 * Tag click handler for an app row in a custom app list. It maps the tapped tag's index to that
 * app's tag entry, opens the tag's detail page, and reports the tap with the adapter's position,
 * module name and model type.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsCustomListAppsVH;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.TagDetailInfoProtos;

public final class AppTagClickListener implements TagFlowLayout.OnTagClickListener {
    public final CmsCustomListAppsVH.AppListAdapter adapter;
    public final AppDetailInfoProtos.AppDetailInfo appInfo;

    public AppTagClickListener(CmsCustomListAppsVH.AppListAdapter appListAdapter, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.adapter = appListAdapter;
        this.appInfo = appDetailInfo;
    }

    @Override
    public final void onTagClick(int tagIndex, View view) {
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appInfo;
        // tagIndex must lie within appInfo.tags; for example, index 2 on an app with two tags
        // throws ArrayIndexOutOfBoundsException, which nothing here catches.
        TagDetailInfoProtos.TagDetailInfo tagDetailInfo = appDetailInfo.tags[tagIndex];
        // A null entry skips both navigation and reporting, so nothing is logged for it.
        if (tagDetailInfo != null) {
            AppNavigator.openTagDetail(this.adapter.context, tagDetailInfo);
            CmsCustomListAppsVH.reportTopFeaturedTag(this.adapter.outer, this.adapter.fragment, view, this.adapter.position, tagDetailInfo.id, this.adapter.moduleName, this.adapter.modelType, true);
        }
    }
}
