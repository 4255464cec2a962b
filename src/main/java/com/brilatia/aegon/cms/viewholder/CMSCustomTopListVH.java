/*
 * Binds a CMS section made of a header row and a vertical list of ranked apps, and reports its
 * display and clicks for statistics. bindData reads the section's first item list, title and
 * children. It takes the module name and model type from the report map that DTReportUtils builds
 * from the open config. It then passes them, with the section index, into a ListTopAppItemAdapter
 * cached on the list's view tag. That adapter's convert fills each app row (rank badge, icon,
 * comment info, tags and download button) and attaches stats info built from those same fields. In
 * two CMSFragment scenes, the section report also carries an area taken from the event id.
 */
package com.brilatia.aegon.cms.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.newcard.impl.AppCardFactory;
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.download.DownloadButton;
import com.brilatia.aegon.download.NewDownloadButton;
import com.brilatia.aegon.main.base.PageStatsSource;
import com.brilatia.aegon.pages.CMSFragment;
import com.brilatia.aegon.statistics.datong.DTReportUtils;
import com.brilatia.aegon.statistics.datong.element.DTStatInfo;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.AppUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.BannerImageProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.listeners.ThrottledClickListener;
import utils.CommonUtils;
import app.cms.listener.ListTopAppClickHandler;
import app.cms.CmsItemEntity;
import params.SearchParams;
import app.card.adapter.TagListAdapter2;
import app.tracking.CardReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CMSCustomTopListVH extends BaseViewHolder {

    public final MultipleItemCMSAdapter adapter;
    public final Context context;
    public final ImageView typeIconView;
    public final TextView titleView;
    public final TextView subTitleView;
    public final View rootLayout;
    public final RecyclerView recyclerView;

    /**
     * These fields live on the holder across binds. bindData overwrites them only when the report
     * map has both keys; otherwise the values from an earlier bind, or the initial "" and 0, are
     * used.
     */
    public String moduleName = "";
    public int modelType = 0;
    /**
     * Index of the single item list read from cmsList; it is always 0.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public CMSCustomTopListVH(View itemView, Context context, MultipleItemCMSAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.context = context;
        this.typeIconView = getView(R.id.type_icon_iv);
        this.titleView = getView(R.id.title_TextView);
        this.subTitleView = getView(R.id.subTitle_TextView);
        this.rootLayout = getView(R.id.relative_layout);
        this.recyclerView = getView(R.id.recycler_view);
    }

    /**
     * Row adapter for the app list. moduleName, modelType and position hold the section's stats
     * values and are set by bindData. context and fragment must be set before any row is bound,
     * because convert and the tag helpers read them.
     */
    public static class ListTopAppItemAdapter extends BaseQuickAdapter<CmsResponseProtos.CmsItemList, BaseViewHolder> {

        public String moduleName;
        public int modelType;
        public int position;
        public Context context;
        public Fragment fragment;

        /**
         * context comes from fragment.getContext(), which is null while the fragment is not
         * attached to a host.
         */
        public ListTopAppItemAdapter(Fragment fragment, int layoutResId) {
            super(layoutResId, new ArrayList<>());
            this.context = fragment.getContext();
            this.fragment = fragment;
        }

        /**
         * Example: with the score shown and commentTotal 0, the rating is visible, dest is visible
         * and the comment block is gone. With no score and no comments, dest turns INVISIBLE and
         * keeps its space while the other two are gone.
         */
        public void bindCommentInfo(BaseViewHolder holder, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
            LinearLayout ratingViewLl = holder.getView(R.id.rating_view_ll);
            TextView ratingCountTextView = holder.getView(R.id.rating_count_text_view);
            LinearLayout destViewLl = holder.getView(R.id.dest_view_ll);
            LinearLayout commentLl = holder.getView(R.id.comment_ll);

            if (appDetailInfo.isShowCommentScore) {
                ratingViewLl.setVisibility(View.VISIBLE);
                ratingCountTextView.setText(String.valueOf(appDetailInfo.commentScore));
            } else {
                ratingViewLl.setVisibility(View.GONE);
            }

            destViewLl.setVisibility(
                    appDetailInfo.commentTotal > 0 || appDetailInfo.isShowCommentScore ? View.VISIBLE : View.INVISIBLE);
            commentLl.setVisibility(appDetailInfo.commentTotal > 0 ? View.VISIBLE : View.GONE);
        }

        public void bindTags(BaseViewHolder holder, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
            RecyclerView tagRecyclerView = holder.getView(R.id.app_list_tag_tag_flow_layout);
            TagDetailInfoProtos.TagDetailInfo[] tags = appDetailInfo.tags;

            // Each bind that has tags builds a fresh tag adapter and layout manager. A null or
            // empty tag array hides the tag list.
            if (tags != null && tags.length > 0) {
                RecyclerView.Adapter adapter = createTagAdapter(tags);
                RecyclerView.LayoutManager layoutManager = createTagLayoutManager();
                tagRecyclerView.setAdapter(adapter);
                tagRecyclerView.setLayoutManager(layoutManager);
                tagRecyclerView.setVisibility(View.VISIBLE);
            } else {
                tagRecyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void convert(BaseViewHolder holder, CmsResponseProtos.CmsItemList item) {
            // setGone with false makes both divider lines visible on every row.
            holder.setGone(R.id.top_small_line, false);
            holder.setGone(R.id.top_split_line, false);

            if (item != null && item.appInfo != null) {
                AppDetailInfoProtos.AppDetailInfo appDetailInfo = item.appInfo;
                RelativeLayout relativeLayout = holder.getView(R.id.view);

                TextView hotGameNumTextView = holder.getView(R.id.hot_game_num_tv);
                AppIconView iconImageView = holder.getView(R.id.icon_image_view);
                TextView labelTextView = holder.getView(R.id.label_text_view);
                TextView commentsNumTextView = holder.getView(R.id.comments_num_tv);

                DownloadButton downloadButton = holder.getView(R.id.install_button);

                CardReporter.INSTANCE.setRankBadge(hotGameNumTextView, item, null, null);

                iconImageView.loadAppDetailIcon(appDetailInfo, true);
                commentsNumTextView.setText(
                        com.google.firebase.b_2.g(String.valueOf(appDetailInfo.commentTotal), true));
                labelTextView.setText(appDetailInfo.title);

                bindCommentInfo(holder, appDetailInfo);
                bindTags(holder, appDetailInfo);

                // Only a NewDownloadButton is resized. Its width and text size are computed from
                // its current label, and its theme is refreshed, all before bind is called.
                if (downloadButton instanceof NewDownloadButton) {
                    NewDownloadButton newDownloadButton = (NewDownloadButton) downloadButton;
                    DownloadButton.showInstallLabel(context, appDetailInfo);
                    int viewWidth = (int) DownloadButton.getViewWidth(newDownloadButton);
                    newDownloadButton.getLayoutParams().width = viewWidth;
                    newDownloadButton.setTextSize(DownloadButton.getTextWidth(context, newDownloadButton,
                            newDownloadButton.getText().toString()));
                    newDownloadButton.refreshTheme();
                }

                downloadButton.bind(context, DownloadButton.DownloadButtonState.NORMAL, appDetailInfo, null);
                // Page info is passed only when the context implements PageStatsSource; otherwise
                // null goes in.
                DTStatInfo dtStatInfo =
                        new DTStatInfo(context instanceof PageStatsSource ? ((PageStatsSource) context).getPageInfo()
                                : null);
                // Positions are 1-based. A section at index 3 and a row at adapter position 0 give
                // position "4" and smallPosition "1".
                dtStatInfo.position = String.valueOf(position + 1);
                dtStatInfo.modelType = modelType;
                dtStatInfo.moduleName = moduleName;
                dtStatInfo.smallPosition = String.valueOf(holder.getAdapterPosition() + 1);
                // Only a CMSFragment has a scene (as in bindData); a list made for an activity has none.
                dtStatInfo.scene = fragment instanceof CMSFragment ? ((CMSFragment) fragment).getSceneId() : 0L;
                downloadButton.setDtStatInfo(dtStatInfo);

                // The click handler opens the item and reports an app exposure with the row's
                // binding position. createClickEvent builds SearchParams from the same stats
                // values as the DTStatInfo above.
                relativeLayout.setOnClickListener(new ThrottledClickListener() {

                    @Override
                    public final void onViewClicked(View view) {
                        AppNavigator.openCmsItem(context, item, null);
                        // The appInfo check is repeated because the item is read when the click
                        // happens, not when the row is bound.
                        if (item.appInfo != null) {
                            CommonUtils.reportExposure(view, "app",
                                    CommonUtils.buildPackageParams(holder.getBindingAdapterPosition(),
                                            item.appInfo.packageName));
                        }
                    }

                    @Override
                    public final SearchParams createClickEvent() {
                        SearchParams params = new SearchParams();
                        params.modelType = modelType;
                        params.moduleName = moduleName;
                        params.position = String.valueOf(position + 1);
                        params.smallPosition = String.valueOf(holder.getAdapterPosition() + 1);
                        return params;
                    }
                });

                // An exposure is reported on every bind of the row, using the binding position and
                // package name.
                if (item.appInfo != null) {
                    CommonUtils.reportExposure(holder.itemView, "app",
                            CommonUtils.buildPackageParams(holder.getBindingAdapterPosition(),
                                    item.appInfo.packageName));
                }
            }
        }

        /**
         * getDimension returns pixels as a float, and the cast truncates it to whole pixels before
         * it is passed with the other fixed arguments.
         */
        public TagFlowLayoutManager createTagLayoutManager() {
            Resources resources = context.getResources();
            return new TagFlowLayoutManager(1,
                    (int) resources.getDimension(R.dimen.aegon_dp_10),
                    0,
                    null);
        }

        /**
         * The text colour is resolved from the subtitle_color theme attribute through context,
         * while TagListAdapter2 receives the base adapter's mContext. Tag clicks go to a
         * ListTopAppClickHandler that holds this adapter.
         */
        public RecyclerView.Adapter createTagAdapter(TagDetailInfoProtos.TagDetailInfo[] tags) {
            int textColor = AttrUtils.getThemeColor(R.attr.subtitle_color, context);
            TagListAdapter2 adapter = new TagListAdapter2(mContext, tags, textColor);
            adapter.setItemClickListener(new ListTopAppClickHandler(this));
            return adapter;
        }

        // Not meant to be used; always throws.
        public ListTopAppItemAdapter() {
            super(0);
            throw null;
        }

        /**
         * This constructor leaves context and fragment null; createAdapter assigns both right
         * after calling it.
         */
        public ListTopAppItemAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }
    }

    /**
     * Builds the row adapter with the cms_top_list_item layout and an empty list, then sets the
     * context and fragment that convert relies on.
     */
    public ListTopAppItemAdapter createAdapter(Fragment fragment) {
        ListTopAppItemAdapter listTopAppItemAdapter = new ListTopAppItemAdapter(R.layout.cms_top_list_item,
                new ArrayList());
        listTopAppItemAdapter.context = context;
        listTopAppItemAdapter.fragment = fragment;
        return listTopAppItemAdapter;
    }

    /**
     * bindData calls get on the returned map, so this must return a non-null map.
     */
    public HashMap buildReportMap(OpenConfigProtos.OpenConfig openConfig) {
        return DTReportUtils.getReportParams(openConfig);
    }

    /**
     * Does nothing unless titleMore and children are both non-null. cmsList.itemList must hold at
     * least one element, or reading element 0 throws.
     */
    public void bindData(CmsItemEntity cmsItemEntity, Fragment fragment) {
        CmsResponseProtos.CmsItemList cmsItemList = cmsItemEntity.cmsList.itemList[DEFAULT_VALUE];
        CmsResponseProtos.TitleMoreInfo titleMoreInfo = cmsItemEntity.titleMore;
        ArrayList items = cmsItemEntity.children;
        OpenConfigProtos.OpenConfig openConfig = cmsItemList.openConfig;
        if (titleMoreInfo != null && items != null) {
            Map reportMap = buildReportMap(openConfig);
            if (reportMap.get("module_name") != null && reportMap.get("model_type") != null) {
                Object moduleNameObj = reportMap.get("module_name");
                Object modelTypeObj = reportMap.get("model_type");
                // A non-String module_name gives "", and a non-Integer model_type gives -1. For
                // example, Integer 1015 gives 1015, but the string "1015" gives -1.
                moduleName = moduleNameObj instanceof String ? moduleNameObj.toString() : "";
                modelType = modelTypeObj instanceof Integer ? (int) modelTypeObj : -1;
            }

            // indexOf yields -1 when the entity is not in the outer adapter's data, and that value
            // is used as the section position everywhere below.
            int position = adapter.getData().indexOf(cmsItemEntity);
            titleView.setText(titleMoreInfo.title);

            if (openConfig == null) {
                subTitleView.setVisibility(View.GONE);
            } else {
                subTitleView.setVisibility(View.VISIBLE);
            }

            BannerImageProtos.BannerImage bannerImage = titleMoreInfo.icon;
            // Any banner icon is shown and loaded whatever the item type; a missing icon hides the
            // view.
            if (bannerImage != null) {
                typeIconView.setVisibility(View.VISIBLE);
                AppCardFactory.loadImage(context, 1, context, bannerImage.original.url,
                        typeIconView);
            } else {
                typeIconView.setVisibility(View.GONE);
            }

            // The header tap opens the first item list and repeats the section report with its
            // flag set to true. moduleName and modelType are read from the holder when the tap
            // happens, so they reflect the latest bind, while position is the value captured here.
            ThrottledClickListener listener = new ThrottledClickListener() {

                @Override
                public final void onViewClicked(View view) {
                    AppNavigator.openCmsItem(context, cmsItemList, null);
                    CardReporter.reportCardEvent(fragment, view, moduleName, modelType, position, "", true, null);
                }

                @Override
                public final SearchParams createClickEvent() {
                    return SearchParams.fromView(false, itemView);
                }
            };
            rootLayout.setOnClickListener(listener);

            ListTopAppItemAdapter recyclerViewAdapter;
            // The list's tag caches its adapter, so the layout manager and adapter are created
            // once per list view and later binds reuse them.
            if (recyclerView.getTag() != null && recyclerView.getTag() instanceof ListTopAppItemAdapter) {
                recyclerViewAdapter = (ListTopAppItemAdapter) recyclerView.getTag();
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setHasFixedSize(true);
                recyclerViewAdapter = createAdapter(fragment);
                recyclerView.setAdapter(recyclerViewAdapter);
                recyclerView.setNestedScrollingEnabled(false);
            }

            // The stats fields are assigned before setNewData, so rows bound for the new data read
            // this section's values.
            recyclerViewAdapter.moduleName = moduleName;
            recyclerViewAdapter.modelType = modelType;
            recyclerViewAdapter.position = position;
            recyclerViewAdapter.setNewData(items);
            recyclerView.setTag(recyclerViewAdapter);

            // Top-country scenes report the area taken from the event id.
            boolean isCountryFragment = false;
            if (fragment instanceof CMSFragment) {
                long sceneId = ((CMSFragment) fragment).getSceneId();
                isCountryFragment =
                        sceneId == 6019L || sceneId == 6131L;
            }
            HashMap map = null;
            if (isCountryFragment) {
                map = new HashMap();
                String countryCode = null;
                if (openConfig != null) {
                    Map<String, String> eventInfoMap = openConfig.eventInfoV2;
                    if (eventInfoMap != null) {
                        String eventId = eventInfoMap.get("eventId");
                        // The area is the text after the last underscore. For example,
                        // "top_country_game_us" gives "us"; an event id without this prefix leaves
                        // countryCode null.
                        if (eventId != null && eventId.startsWith("top_country_game_")) {
                            countryCode = eventId.substring(eventId.lastIndexOf("_") + 1);
                        }
                    }
                }
                AppUtils.putIfNotEmpty("area", map, countryCode);
            }

            // This report is made at bind time with the flag false; map stays null outside the two
            // country scenes.
            CardReporter.reportCardEvent(fragment, itemView, moduleName, modelType, position, "", false, map);
        }
    }
}
