/*
 * Binds a card made of a header row over a four-column grid of apps, and attaches report
 * parameters to the card and to each app cell. bindData fills the header and makes it open the
 * first list entry. It reuses the grid adapter stored in the RecyclerView's tag, so a rebind only
 * swaps the data and report fields. The module type from the first entry's open config selects a
 * type code of 1018, 1033 or -1, which the card report and the grid adapter both use. Card-level
 * parameters go through reportExposure, and each cell's parameters are set during convert.
 */
package com.brilatia.aegon.cms.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.model.ReportParamPairs;

import app.cms.CmsItemEntity;
import app.globals.ActivityStack;
import app.image.ImageLoader;
import app.listeners.ThrottledClickListener;
import app.model2.ModuleType;
import params.SearchParams;

import com.brilatia.aegon.app.activity.AppDetailActivity;
import com.brilatia.aegon.app.newcard.impl.RemoteConfigParser;
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.statistics.datong.DTReportUtils;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CmsCustomGridApps4VH extends BaseViewHolder {
    public static final int defaultIndex = 0;

    public final FragmentActivity activity;
    public final MultipleItemCMSAdapter adapter;

    public final Context context;
    public final ImageView typeIcon;
    public final TextView titleView;
    public final TextView subTitleView;
    public final View container;
    public final RecyclerView recyclerView;
    /**
     * Looked up with the same id as container, so both fields hold the same view.
     */
    public final RelativeLayout rootLayout;

    public CmsCustomGridApps4VH(FragmentActivity activity, Context context,
                                View itemView, MultipleItemCMSAdapter adapter) {
        super(itemView);
        this.activity = activity;
        this.context = context;
        this.adapter = adapter;
        this.typeIcon = getView(R.id.type_icon_iv);
        this.titleView = getView(R.id.title_TextView);
        this.subTitleView = getView(R.id.subTitle_TextView);
        container = getView(R.id.relative_layout);
        recyclerView = getView(R.id.recycler_view);
        rootLayout = getView(R.id.relative_layout);
    }

    // exposure is only reported while the app detail page is on top
    public static void reportExposure(View view, int pos, ModuleType moduleType, int typeCode) {
        if (!(ActivityStack.getInstance().getTopActivity() instanceof AppDetailActivity)) {
            return;
        }
        HashMap<String, Object> sam = new HashMap<>(3);
        sam.put("model_type", typeCode);
        sam.put("position", pos + 1);
        ReportParamPairs.b(1, "module_name", moduleType.value, "small_position", sam);

        DatongTracker.setElementParams(view, "card", sam, false);
    }

    /**
     * Reads the first entry of item.cmsList.itemList before any check, so cmsList must be set and
     * non-empty. A missing titleMore or children ends the bind and leaves the earlier contents in
     * place.
     */
    public final void bindData(final CmsItemEntity item) {
        CmsResponseProtos.CmsList cmsList = item.cmsList;
        final CmsResponseProtos.CmsItemList firstItem = cmsList.itemList[0];
        final CmsResponseProtos.TitleMoreInfo titleMoreInfo = item.titleMore;
        List<CmsResponseProtos.CmsItemList> children = item.children;
        OpenConfigProtos.OpenConfig openConfig = firstItem.openConfig;
        if (titleMoreInfo == null || children == null) {
            return;
        }

        final ModuleType moduleType = DTReportUtils.getModuleType(openConfig);
        // Only similarApps and moreApps get a type code. Every other module type keeps -1.
        int typeCode = -1;
        if (moduleType == ModuleType.similarApps) {
            typeCode = 1018;
        } else if (moduleType == ModuleType.moreApps) {
            typeCode = 1033;
        }
        // -1 when the card is not in the outer adapter's data, in which case reportExposure sends
        // position 0.
        final int itemPosition = adapter.getData().indexOf(item);
        titleView.setText(titleMoreInfo.title);
        if (openConfig == null) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
        }

        if (titleMoreInfo.icon == null) {
            typeIcon.setVisibility(View.GONE);
        } else {
            typeIcon.setVisibility(View.VISIBLE);

            ImageLoader.loadWithOptions(context, titleMoreInfo.icon.original.url, typeIcon,
                    ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(1, activity)));

        }

        container.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final SearchParams createClickEvent() {
                return SearchParams.create(false, itemView);
            }

            @Override
            public final void onViewClicked(View v) {
                AppNavigator.openCmsItem(context, firstItem, null);
            }
        });

        GridAppBoxAdapter gridAppBoxAdapter;
        // The first bind of a holder builds the four-column layout and an empty adapter. Later
        // binds find that adapter in the view's tag and reuse it. Nested scrolling is turned off
        // so the outer list handles the scrolling.
        if (recyclerView.getTag() == null || !(recyclerView.getTag() instanceof GridAppBoxAdapter)) {
            int horizontalSpan = 4;
            GridLayoutManager layoutManager = new GridLayoutManager(context, horizontalSpan);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            gridAppBoxAdapter = new GridAppBoxAdapter(R.layout.cms_grid_4_rv_app_box_item, new ArrayList());
            // Replaced a few lines below by the real module type on this bind and on every later
            // one.
            gridAppBoxAdapter.sourceType = ModuleType.unknown;
            gridAppBoxAdapter.context = context;
            recyclerView.setAdapter(gridAppBoxAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            gridAppBoxAdapter = (GridAppBoxAdapter) recyclerView.getTag();
        }
        gridAppBoxAdapter.sourceType = moduleType;
        gridAppBoxAdapter.typeCode = typeCode;
        gridAppBoxAdapter.itemPosition = itemPosition;
        gridAppBoxAdapter.setNewData(children);
        // Storing the adapter in the tag is what lets the next bind reuse it.
        recyclerView.setTag(gridAppBoxAdapter);
        // The same card parameters are attached to both rootLayout and itemView.
        reportExposure(rootLayout, itemPosition, moduleType, typeCode);
        reportExposure(itemView, itemPosition, moduleType, typeCode);
    }

    /**
     * Adapter for the grid cells. Each bind writes sourceType, typeCode and itemPosition before
     * handing over new data, so convert and the click listener built around this adapter see the
     * current card's values.
     */
    public static final class GridAppBoxAdapter extends BaseQuickAdapter<CmsResponseProtos.CmsItemList, BaseViewHolder> {

        public GridAppBoxAdapter(int layoutResId, @Nullable List<CmsResponseProtos.CmsItemList> data) {
            super(layoutResId, data);
        }

        public ModuleType sourceType;
        public int itemPosition = defaultIndex;
        public int typeCode;
        public Context context;

        @Override
        public final void convert(@NonNull BaseViewHolder holder, CmsResponseProtos.CmsItemList item) {
            final AppDetailInfoProtos.AppDetailInfo appInfo = item.appInfo;
            // An entry without appInfo is skipped and its cell is left as it was.
            if (appInfo == null) {
                return;
            }

            final LinearLayout appRootView = holder.getView(R.id.app_item_root_view);

            AppIconView appIconView = holder.getView(R.id.icon_imageView);
            int horizontalSpan = 6;
            // The icon and the name share one layout params object: a sixth of the screen width
            // wide and WRAP_CONTENT (-2) high. Example: a screen width of 1080 gives cells 180
            // wide.
            int space = AttrUtils.getScreenWidth() / horizontalSpan;
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(space, -2);
            appIconView.setLayoutParams(layoutParams);

            final TextView appNameView = holder.getView(R.id.content_textView);
            appNameView.setLayoutParams(layoutParams);

            appIconView.setAppDetailInfo(appInfo);
            appNameView.setText(appInfo.title);
            appRootView.setOnClickListener(
                    new CmsGridApps4ClickListener(this, item, appRootView, appInfo, holder)
            );
            // The cell parameters hold the package name and the cell's one-based grid position;
            // getAdapterPosition returning -1 would give 0. RemoteConfigParser.putSum then
            // receives the card's itemPosition, 1, the key position and the same map.
            HashMap<String, Object> sam = new HashMap<>(2);
            sam.put("package_name", appInfo.packageName);
            sam.put("small_position", holder.getAdapterPosition() + 1);
            RemoteConfigParser.putSum(itemPosition, 1, "position", sam);

            DatongTracker.setElementParams(appRootView, "app", sam, false);
        }
    }
}
