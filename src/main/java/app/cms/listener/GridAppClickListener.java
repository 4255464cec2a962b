/*
 * Click handler for one app cell in a grid module. Inside the click tracker bracket, it opens the
 * CMS item, marks the cell's sub layout as an "app" element, and attaches tracking params for
 * package name, 1-based position and module name.
 */
package app.cms.listener;

import android.view.View;
import android.widget.LinearLayout;

import com.brilatia.aegon.cms.viewholder.CmsCustomGridApps3VH;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.chad.library.adapter.base.BaseViewHolder;
import tracking.ClickTracker;

import java.util.HashMap;

public final class GridAppClickListener implements View.OnClickListener {
    public final CmsCustomGridApps3VH.GridAppListAdapter adapter;
    public final AppDetailInfoProtos.AppDetailInfo appInfo;
    public final BaseViewHolder itemHolder;
    public final CmsResponseProtos.CmsItemList itemList;
    public final LinearLayout subLayout;

    public GridAppClickListener(final CmsCustomGridApps3VH.GridAppListAdapter adapter, final CmsResponseProtos.CmsItemList itemList, final LinearLayout subLayout, final AppDetailInfoProtos.AppDetailInfo appInfo, final BaseViewHolder itemHolder) {
        this.adapter = adapter;
        this.itemList = itemList;
        this.subLayout = subLayout;
        this.appInfo = appInfo;
        this.itemHolder = itemHolder;
    }

    @Override
    public final void onClick(final View view) {
        final CmsCustomGridApps3VH.GridAppListAdapter adapter = this.adapter;
        final CmsResponseProtos.CmsItemList itemList = this.itemList;
        ClickTracker.ClickTrackerHolder.INSTANCE.beginClick(view);
        // Navigation goes through the item list, not appInfo; appInfo only supplies the
        // package_name param.
        AppNavigator.openCmsItem(adapter.getContext(), itemList, null);
        final LinearLayout subLayout = this.subLayout;
        // Tracking is applied to subLayout, not the clicked view, and the params below are
        // attached to that same layout.
        DatongTracker.trackView(subLayout, "app", false);
        final HashMap<String, Object> hashMap = new HashMap<String, Object>(2);
        hashMap.put("package_name", this.appInfo.packageName);
        // getAdapterPosition is 0-based, so the first cell reports 1; an unbound holder returns
        // RecyclerView.NO_POSITION (-1) and reports 0.
        hashMap.put("small_position", this.itemHolder.getAdapterPosition() + 1);
        // The module name is read from the adapter's outer holder at click time.
        hashMap.put("module_name", adapter.outer.getModuleName());
        DatongTracker.trackParams(subLayout, hashMap);
        ClickTracker.ClickTrackerHolder.INSTANCE.endClick(view);
    }
}
