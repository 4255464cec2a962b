/*
 * Binds a card made of a header row and a banner widget filled with the item's child entries,
 * together with the report values for that card. bindData reads the module name and model type
 * from the report parameters of the first list entry and fills the header. It then makes the
 * header open that entry, copies the children into the banner and records the next page URL.
 * moduleName, modelType and nextPageUrl are state kept on the holder. The header click reads the
 * first two, and both banner listeners receive this holder.
 */
package com.brilatia.aegon.cms.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.cms.CmsItemEntity;
import app.listeners.ThrottledClickListener;
import params.SearchParams;
import app.tracking.CardReporter;

import com.brilatia.aegon.app.newcard.impl.AppCardFactory;
import com.brilatia.aegon.cms.activity.MultiCallbackAdapter;
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.statistics.datong.DTReportUtils;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.widgets.CMSSlidAppListBanner;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.PagingProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.cms.listener.TopicBannerListener;

public class CMSCustomTopicSlideBannerVH extends BaseViewHolder {
    /**
     * Cleared on every bind that gets past the early returns, then taken from the item's paging
     * data.
     */
    public String nextPageUrl = "";
    public String moduleName = "";
    /**
     * Stays -1 until a bind finds an Integer model_type in the report parameters.
     */
    public int modelType = -1;
    public static final int defaultIndex = 0;
    public final MultipleItemCMSAdapter adapter;
    public final Context context;
    public final CMSSlidAppListBanner banner;
    public final TextView titleView;
    public final TextView subTitleView;
    public final View container;
    public final ImageView typeIcon;

    public CMSCustomTopicSlideBannerVH(@NonNull View view, Context context,
                                       MultipleItemCMSAdapter adapter) {
        super(view);
        this.adapter = adapter;
        this.context = context;
        this.typeIcon = getView(R.id.type_icon_iv);
        this.titleView = getView(R.id.title_TextView);
        this.subTitleView = getView(R.id.subTitle_TextView);
        this.container = getView(R.id.relative_layout);
        banner = getView(R.id.cms_custom_slid_banner);
    }

    /**
     * Returns early for a null item, and also when titleMore or children is missing, leaving what
     * an earlier bind set. The first entry of item.cmsList.itemList is read before those checks,
     * so the list is expected to hold at least one entry.
     */
    public final void bindData(final CmsItemEntity item, final Fragment fragment) {
        if (item == null) {
            return;
        }

        final CmsResponseProtos.CmsItemList firstItem = item.cmsList.itemList[0];
        final CmsResponseProtos.TitleMoreInfo titleMoreInfo = item.titleMore;
        List<CmsResponseProtos.CmsItemList> children = item.children;
        OpenConfigProtos.OpenConfig openConfig = firstItem.openConfig;
        if (titleMoreInfo == null || children == null) {
            return;
        }
        HashMap map = DTReportUtils.getReportParams(openConfig);
        // moduleName and modelType are updated only when both keys are present. A value of the
        // wrong type becomes "" or -1. If either key is absent, both keep the values from the
        // previous bind.
        if (map.get("module_name") != null && map.get("model_type") != null) {
            Object moduleNameObj = map.get("module_name");
            Object modelTypeObj = map.get("model_type");
            moduleName = (moduleNameObj instanceof String) ? moduleNameObj.toString() : "";
            modelType = (modelTypeObj instanceof Integer) ? (Integer) modelTypeObj : -1;
        }
        // Index of this card in the outer adapter's data, or -1 if it is not there. The click
        // report, the banner item listener and the banner adapter's sourceId all use it.
        final int position = adapter.getData().indexOf(item);
        titleView.setText(titleMoreInfo.title);
        // Only the visibility changes here. The subtitle is shown whenever the first entry has an
        // open config.
        if (openConfig == null) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
        }

        if (titleMoreInfo.icon == null) {
            typeIcon.setVisibility(View.GONE);
        } else {
            typeIcon.setVisibility(View.VISIBLE);
            AppCardFactory.loadImage(context, 1, context, titleMoreInfo.icon.original.url, typeIcon);
        }
        // The header click opens the first list entry and sends the card report with the flag
        // true. The bind itself sends the same report with false further down.
        container.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final SearchParams createClickEvent() {
                return SearchParams.create(false, itemView);
            }

            @Override
            public final void onViewClicked(View v) {
                AppNavigator.openCmsItem(context, firstItem, null);
                CardReporter.reportCardEvent(fragment,v,moduleName,modelType,position,"",true,null);
            }
        });
        // remember where the banner loads its next page from
        CmsResponseProtos.CmsList cmsList = item.cmsList;
        // Cleared before reading, so a card without paging does not keep the previous card's URL.
        this.nextPageUrl = "";
        if (cmsList != null) {
            PagingProtos.Paging pagingProtos = cmsList.paging;
            if (pagingProtos != null) {
                // Without paging data, nextPageUrl stays empty.
                this.nextPageUrl = pagingProtos.nextUrl;
            }
        }
        // Turns the banner on, sets its load-more page size to 10 and gives it a load-more
        // listener built around this holder.
        banner.enabled = true;
        banner.setLoadMorePageSize(10);
        banner.setOnLoadMoreDataListener(new MultiCallbackAdapter(this));
        // Copies the children into a new ArrayList, so the banner gets its own list object rather
        // than item.children. The entries themselves are the same objects.
        CmsResponseProtos.CmsItemList[] dataArr = new CmsResponseProtos.CmsItemList[children.size()];
        children.toArray(dataArr);
        List<CmsResponseProtos.CmsItemList> datas = new ArrayList<>();
        Collections.addAll(datas, dataArr);
        banner.setNewData(datas);

        banner.setOnItemClickListener(new TopicBannerListener(this,fragment,position));
        CardReporter.reportCardEvent(fragment,itemView,moduleName,modelType,position,"",false,null);
        // The source fields are written after the new data is set, and only when the banner
        // already has an adapter.
        CMSSlidAppListBanner.BannerAdapter bannerAdapter = banner.getAdapter();
        if (bannerAdapter != null) {
            bannerAdapter.sourceType = modelType;
            bannerAdapter.sourceId = position;
            bannerAdapter.sourceName = moduleName;
        }
    }
}
