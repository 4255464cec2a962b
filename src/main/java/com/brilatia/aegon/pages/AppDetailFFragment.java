package com.brilatia.aegon.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.activity.AppDetailActivity;
import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.Banner;
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetBannerRsp;
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetTaskListRsp;
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.TaskInfo;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.widgets.banner.ConvenientBanner;
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.BannerImageProtos;
import com.brilatia.proto.nano.TubeInfoProtos;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendedex.community.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.banner.BannerPagerAdapter;
import app.image.ImageLoader;
import app.welfare.WelfareTaskAdapter;
import kotlin.Unit;

/**
 * The details tab of the app detail page (the first page of AppDetailActivity's pager): the media
 * gallery (tubes, then screenshots), the description, the tag row and the welfare block (the app's
 * task list and banner) of the app that the host activity shows.
 */
public class AppDetailFFragment extends AbstractPageFragment {

    /** Page argument: "true" scrolls the page to the gallery once it is laid out. */
    public static final String KEY_SCROLL_TO_GALLERY = "scroll_to_gallery";

    /** One gallery item: a tube ("type_tube") or a screenshot ("type_img"). */
    public static final class DataItemEntity {
        public String type;
        public TubeInfoProtos.TubeInfo tube;
        public BannerImageProtos.BannerImage image;
    }

    public AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    public GetTaskListRsp taskListRsp;
    public GetBannerRsp bannerRsp;

    public NestedScrollView nestedScrollView;
    public RecyclerView galleryRecyclerView;
    public TextView descriptionTextView;
    public TagFlowLayout tagFlowLayout;
    public View welfareTaskRoot;
    public RecyclerView welfareTaskRecyclerView;
    public ConvenientBanner<Banner> welfareBanner;
    public GalleryAdapter galleryAdapter;

    public static AbstractPageFragment newInstance(PageConfig pageConfig) {
        return AbstractPageFragment.newInstance(AppDetailFFragment.class, pageConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_detail_f, container, false);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        galleryRecyclerView = view.findViewById(R.id.gallery_recycler_view);
        descriptionTextView = view.findViewById(R.id.description_text_view);
        tagFlowLayout = view.findViewById(R.id.tag_flow_layout);
        welfareTaskRoot = view.findViewById(R.id.welfare_task_root);
        welfareTaskRecyclerView = view.findViewById(R.id.welfare_task_recycler_view);
        welfareBanner = view.findViewById(R.id.welfare_banner);
        galleryRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        welfareTaskRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        view.findViewById(R.id.guide_button).setOnClickListener(new MultiActionClickListener2(this, null));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The host activity loads the detail; a page opened before it has one stays empty.
        if (appDetailInfo == null && hostActivity instanceof AppDetailActivity) {
            appDetailInfo = ((AppDetailActivity) hostActivity).appDetailInfo;
        }
        bindDetail();
    }

    /** Shows the gallery, description, tags and welfare block of appDetailInfo. */
    public final void bindDetail() {
        if (appDetailInfo == null || galleryRecyclerView == null) {
            return;
        }
        List<DataItemEntity> items = new ArrayList<>();
        if (appDetailInfo.tubes != null) {
            for (TubeInfoProtos.TubeInfo tube : appDetailInfo.tubes) {
                DataItemEntity item = new DataItemEntity();
                item.type = "type_tube";
                item.tube = tube;
                items.add(item);
            }
        }
        if (appDetailInfo.screenshots != null) {
            for (BannerImageProtos.BannerImage image : appDetailInfo.screenshots) {
                DataItemEntity item = new DataItemEntity();
                item.type = "type_img";
                item.image = image;
                items.add(item);
            }
        }
        galleryAdapter = new GalleryAdapter(items);
        galleryAdapter.setOnItemClickListener(new AppDetailItemClickListener(this, appDetailInfo));
        galleryRecyclerView.setAdapter(galleryAdapter);
        galleryRecyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        if ("true".equals(getPageArgument(KEY_SCROLL_TO_GALLERY)) && !items.isEmpty()) {
            galleryRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new AppDetailFFragment$2(this));
        }
        descriptionTextView.setText(appDetailInfo.description);
        setupTags();
        bindWelfare();
    }

    /** Rebuilds the tag row from appDetailInfo.tags (hidden when there are none). */
    public final void setupTags() {
        if (tagFlowLayout == null || appDetailInfo == null) {
            return;
        }
        AppDetailInfoProtos.AppDetailInfo info = appDetailInfo;
        if (info.tags == null || info.tags.length == 0) {
            tagFlowLayout.setVisibility(View.GONE);
            return;
        }
        tagFlowLayout.setVisibility(View.VISIBLE);
        tagFlowLayout.setAdapter(new AppDetailFFragment$8(this, new ArrayList<>(Arrays.asList(info.tags))));
    }

    /** The welfare block shows when the app has welfare tasks; the banner when it has banners. */
    public final void bindWelfare() {
        boolean hasTasks = taskListRsp != null && taskListRsp.taskList != null && taskListRsp.taskList.length > 0;
        welfareTaskRoot.setVisibility(hasTasks ? View.VISIBLE : View.GONE);
        if (hasTasks) {
            WelfareTaskAdapter adapter = new WelfareTaskAdapter(Arrays.asList(taskListRsp.taskList));
            adapter.setOnItemClickListener(new AppDetailTabInvoker(this));
            welfareTaskRecyclerView.setAdapter(adapter);
        }
        boolean hasBanners = bannerRsp != null && bannerRsp.bannerList != null && bannerRsp.bannerList.length > 0;
        welfareBanner.setVisibility(hasBanners ? View.VISIBLE : View.GONE);
        if (hasBanners) {
            BannerPagerAdapter<Banner> bannerAdapter = new BannerPagerAdapter<>();
            bannerAdapter.items = Arrays.asList(bannerRsp.bannerList);
            bannerAdapter.holderCreator = new BannerCardFactory();
            bannerAdapter.viewPager = welfareBanner.getViewPager();
            bannerAdapter.looping = welfareBanner.getViewPager().isCanLoop();
            welfareBanner.getViewPager().setAdapter(bannerAdapter);
        }
    }

    /**
     * Tasks whose gift is still to be received: a received gift carries its code (oneCdkey), so a
     * task without one is unclaimed.
     */
    public final int getUnclaimedTaskCount() {
        int count = 0;
        if (taskListRsp != null && taskListRsp.taskList != null) {
            for (TaskInfo task : taskListRsp.taskList) {
                if (TextUtils.isEmpty(task.oneCdkey)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** A welfare task (or, at position 0 from the welfare icon, the block) opens the welfare page. */
    public final Unit onWelfareIconClick(int position, View view) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("small_position", position + 1);
        DatongTracker.setElementParams(view, "welfare", params, false);
        if (taskListRsp != null) {
            openWelfareUrl(taskListRsp.welfareDetailUrl);
        }
        return Unit.INSTANCE;
    }

    /** Opens a welfare page (detail, receive record or banner link) in the web page screen. */
    public final void openWelfareUrl(String url) {
        if (TextUtils.isEmpty(url) || hostActivity == null) {
            return;
        }
        AppNavigator.openWebPage(hostActivity, url, null);
    }

    /** Old-style click report of this page: the clicked position's name and the app's package. */
    public final void logClickEvent(int positionRes) {
        if (hostActivity == null || appDetailInfo == null) {
            return;
        }
        AppDetailActivity.reportEventOld(hostActivity, R.string.prv_screen_app_details_class, positionRes, appDetailInfo.packageName);
    }

    /** The gallery: one picture per tube (its cover) or screenshot (its thumbnail). */
    public static final class GalleryAdapter extends BaseQuickAdapter<DataItemEntity, BaseViewHolder> {
        public GalleryAdapter(List<DataItemEntity> data) {
            super(R.layout.item_app_detail_gallery, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataItemEntity item) {
            ImageView imageView = helper.getView(R.id.gallery_image_view);
            BannerImageProtos.BannerImage image = "type_tube".equals(item.type) && item.tube != null ? item.tube.imageInfo : item.image;
            String url = image != null && image.thumbnail != null ? image.thumbnail.url : null;
            helper.setVisible(R.id.gallery_play_icon, "type_tube".equals(item.type));
            ImageLoader.loadWithOptions(imageView.getContext(), url, imageView, ImageLoader.baseRequestOptions());
        }
    }
}
