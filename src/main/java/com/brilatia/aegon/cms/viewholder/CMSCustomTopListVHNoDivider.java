/*
 * Shows a ranked app list card and picks its row adapter from an experiment parameter on the bound
 * item. bindData stores the item in currentItem before handing it to the parent binder, and
 * createAdapter reads currentItem to choose between the plain row adapter and the extended one.
 * Both adapters set a top index badge on each row. The extended one also rebuilds each row's
 * subtitle line with at most a few metrics, colors it by the current theme and trims the tags to
 * one or two. The report map and the detail report send the value 1011, the module name
 * regional_rankings and the position field.
 */
package com.brilatia.aegon.cms.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.card.adapter.TagDotListAdapter;
import app.cms.CmsItemEntity;
import app.cms.listener.ListTopAppRoundClickHandler;
import app.patchupdate.PatchUpdateManager;
import app.tracking.CardReporter;

import com.brilatia.aegon.aigc.AigcEventReporter;
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.statistics.datong.DTReportUtils;
import com.brilatia.aegon.utils.DownloadCountFormatter;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.UpdateResult;

import java.util.HashMap;

public class CMSCustomTopListVHNoDivider extends CMSCustomTopListVH{

    public static final int defaultIndex = 0;
    /**
     * Starts at defaultIndex (0) and is sent as the position value by buildReportMap and by the
     * detail report in bindData.
     */
    public int position= defaultIndex;
    /**
     * Set at the start of every bindData, before the parent bind runs. While it is still null,
     * createAdapter picks the plain row adapter.
     */
    public CmsItemEntity currentItem;

    public CMSCustomTopListVHNoDivider(@NonNull View view,
                                       Context context,
                                       MultipleItemCMSAdapter adapter) {
        super(view, context, adapter);
    }

    /**
     * Builds a new map on each call. The map goes to AigcEventReporter.putEntries with 1011, the
     * key names model_type and module_name, and the value regional_rankings, and position is added
     * afterwards. The openConfig argument is not read.
     */
    @Override
    public final HashMap buildReportMap(OpenConfigProtos.OpenConfig openConfig) {
        HashMap map = new HashMap();

        AigcEventReporter.putEntries(1011, "model_type", "module_name", "regional_rankings", map);
        map.put("position", position);
        return map;
    }

    /**
     * Returns the extended adapter only when currentItem's card config has expParams whose
     * exp_market_white_perfect_name entry equals E. A null item, cardConfig or expParams, a
     * missing key or any other value gives the plain adapter. Example:
     * {exp_market_white_perfect_name=E} gives the extended adapter, and the value B gives the
     * plain one.
     */
    @NonNull
    @Override
    public final ListTopAppItemAdapter createAdapter(final Fragment fragment) {
        boolean isExperimentGroup = false;
        if(currentItem != null && currentItem.cardConfig != null
                && currentItem.cardConfig.expParams != null){
            boolean  flag = currentItem.cardConfig.expParams.containsKey("exp_market_white_perfect_name");
            isExperimentGroup = flag && TextUtils.equals(currentItem.cardConfig.expParams.get("exp_market_white_perfect_name"), "E");
        }

        if(isExperimentGroup) {
            ListTopAppItemAdapterRoundExt adapter = new ListTopAppItemAdapterRoundExt(fragment, R.layout.cms_top_list_item_round_btn_ext);
            // Seeds the night-mode flag from the adapter's context when the adapter is created.
            // The extended adapter's convert recomputes the flag for every row anyway.
            adapter.isNightMode = ThemeUtils.isNightMode(adapter.context);
            return adapter;
        }else{
            return new ListTopAppItemAdapterRound(fragment, R.layout.cms_top_list_item_round_btn);
        }
    }

    /**
     * Stores the item first so that a later createAdapter call can see it. Then it sends the card
     * detail report with position and the item's createTime as text, and lets the parent bind the
     * card. The root layout is set visible explicitly when a title exists, so a reused holder that
     * was hidden for an empty title shows again.
     */
    @Override
    public final void bindData(CmsItemEntity item, Fragment fragment) {
        currentItem = item;
        DTReportUtils.reportCardItemDetail(itemView, 1011, "regional_rankings", position, -1, false, String.valueOf(item.createTime), "", 0);
        super.bindData(item, fragment);

        if (TextUtils.isEmpty(item.titleMore.title)) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * After the parent binds a row, passes the row's hot_game_num_tv view and its item to
     * CardReporter.setTopIndexBadge.
     */
    public static class ListTopAppItemAdapterRound extends ListTopAppItemAdapter {

        public ListTopAppItemAdapterRound(Fragment fragment, int layoutResId) {
            super(fragment, layoutResId);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public final void convert(@NonNull BaseViewHolder helper, CmsResponseProtos.CmsItemList item) {
            super.convert(helper, item);
            TextView hotGameNumTv = helper.getView(R.id.hot_game_num_tv);
            CardReporter.INSTANCE.setTopIndexBadge(hotGameNumTv,item);
        }
    }

    /**
     * Row adapter for the E experiment group. It sets the same badge as the plain adapter and
     * replaces the parent's comment-info and tag binding. Its text, icons and tags use
     * getSubtitleColor.
     */
    public static class ListTopAppItemAdapterRoundExt extends ListTopAppItemAdapter {
        public ListTopAppItemAdapterRoundExt(Fragment fragment, int layoutResId) {
            super(fragment, layoutResId);
        }

        /**
         * Recomputed from the theme on each convert, so a theme switch made after creation reaches
         * rows bound later. bindCommentInfo reads it to decide whether to tint the icons.
         */
        public boolean isNightMode = false;

        @SuppressLint("ResourceAsColor")
        @Override
        public final void convert(@NonNull BaseViewHolder helper, CmsResponseProtos.CmsItemList item) {
            super.convert(helper, item);
            isNightMode = ThemeUtils.isNightMode(context);
            TextView hotGameNumTv = helper.getView(R.id.hot_game_num_tv);
            CardReporter.INSTANCE.setTopIndexBadge(hotGameNumTv,item);
            // The night tint is applied after setTopIndexBadge, so it is the last text color this
            // method writes to the badge.
            if(isNightMode) {
                hotGameNumTv.setTextColor(getSubtitleColor());
            }
        }

        /**
         * Fills the metric row in the fixed priority rating, size, downloads, comments, where num
         * counts the metrics already shown. Example: rating 4.5, a 20 MB size and 5000 downloads
         * show rating and size and hide the rest. Another: rating 0, no asset, 1500 downloads and
         * 8 comments show only downloads. Every metric view is set to visible or gone on each
         * call, so a reused row carries nothing over.
         */
        @Override
        public final void bindCommentInfo(BaseViewHolder helper, AppDetailInfoProtos.AppDetailInfo appInfo) {
            LinearLayout llDestView = helper.getView(R.id.dest_view_ll);
            LinearLayout llRatingView = helper.getView(R.id.rating_view_ll);
            TextView tvRatingCountView = helper.getView(R.id.rating_count_text_view);
            LinearLayout llDownloadCountView = helper.getView(R.id.download_ll);
            ImageView ivDownloadCountIcon = helper.getView(R.id.download_icon);
            TextView tvDownloadCount = helper.getView(R.id.download_count_tv);
            LinearLayout llCommentCountView = helper.getView(R.id.comment_ll);
            ImageView ivCommentCountIcon = helper.getView(R.id.comment_icon);
            TextView tvCommentCount = helper.getView(R.id.comments_num_tv);
            TextView tvFileSize = helper.getView(R.id.size_tv);
            int color = getSubtitleColor();

            // at most two of rating, size, downloads and comments are shown
            int num = 0;
            double commentScore = appInfo.commentScore;
            // Rating is checked first and does not look at num. A score of zero or below hides it.
            if (commentScore > 0) {
                llRatingView.setVisibility(View.VISIBLE);
                tvRatingCountView.setText(String.valueOf(commentScore));
                tvRatingCountView.setTextColor(color);
                num++;
            } else {
                llRatingView.setVisibility(View.GONE);
            }

            // Starts from the asset size, or 0 with no asset. When the package name is set, the
            // patch manager reports the package update as not valid and it has an update result,
            // that result's patchSize is used instead.
            long fileSize = appInfo.asset != null ? appInfo.asset.size : 0;
            if(!TextUtils.isEmpty(appInfo.packageName)){
                PatchUpdateManager manager = PatchUpdateManager.Companion.getInstance();
                if (!manager.isPackageUpdateValid(appInfo.packageName)) {
                    UpdateResult result = manager.getUpdateResultByPackage(appInfo.packageName);
                    if (result != null) {
                        fileSize = result.patchSize;
                    }
                }
            }
            // Size needs a free slot and a resolved size above zero.
            if (num < 2 && fileSize > 0) {
                String size = DownloadCountFormatter.formatFileSize(fileSize);
                tvFileSize.setText(size);
                tvFileSize.setTextColor(color);
                tvFileSize.setVisibility(View.VISIBLE);
                num++;
            } else {
                tvFileSize.setVisibility(View.GONE);
            }

            long downloadCount = appInfo.downloadCount;
            // The count is formatted from its decimal text, and any plus signs are stripped from
            // the result before display.
            String download = DownloadCountFormatter.formatCount(String.valueOf(downloadCount)).replace("+", "");
            // Downloads need at least 1000, a free slot and non-empty formatted text. The icon is
            // tinted only in night mode.
            if (downloadCount >= 1000 && num < 2 && !TextUtils.isEmpty(download)) {
                tvDownloadCount.setText(download);
                tvDownloadCount.setTextColor(color);
                llDownloadCountView.setVisibility(View.VISIBLE);
                if(isNightMode) {
                    ivDownloadCountIcon.setColorFilter(color);
                }
                num++;
            } else {
                llDownloadCountView.setVisibility(View.GONE);
            }

            long commentTotal = appInfo.commentTotal;
            String comments = DownloadCountFormatter.formatCount(String.valueOf(commentTotal)).replace("+", "");
            // Comments need at least 10 and a free slot. Unlike downloads, the formatted text is
            // not checked for emptiness.
            if (commentTotal >= 10 && num < 2) {
                llCommentCountView.setVisibility(View.VISIBLE);
                tvCommentCount.setText(comments);
                tvCommentCount.setTextColor(color);
                if(isNightMode) {
                    ivCommentCountIcon.setColorFilter(color);
                }
                num++;
            } else {
                llCommentCountView.setVisibility(View.GONE);
            }

            // The whole metric row hides when none of the four qualified.
            if (num > 0) {
                llDestView.setVisibility(View.VISIBLE);
            } else {
                llDestView.setVisibility(View.GONE);
            }
        }

        /**
         * In night mode this resolves the theme's subtitle_color attribute, otherwise the black_40
         * color resource. It is looked up again on every call.
         */
        public final int getSubtitleColor() {
            if(ThemeUtils.isNightMode(context)) {
                return AttrUtils.getThemeColor(R.attr.subtitle_color, context);
            }
            return context.getResources().getColor(R.color.black_40);
        }

        @Override
        public final TagFlowLayoutManager createTagLayoutManager() {
            return new TagFlowLayoutManager(1, 0, 0, null);
        }

        /**
         * Tag chips are drawn in the subtitle color, and their clicks go to a
         * ListTopAppRoundClickHandler built around this adapter.
         */
        @Override
        public final RecyclerView.Adapter createTagAdapter(TagDetailInfoProtos.TagDetailInfo[] tagInfo) {
            TagDotListAdapter adapter = new TagDotListAdapter(mContext, tagInfo, getSubtitleColor());
            adapter.setItemClickListener(new ListTopAppRoundClickHandler(this));
            return adapter;
        }

        /**
         * Shows the first tag, or the first two when apkType is 2, in array order. Example:
         * apkType 2 with five tags shows two, and apkType 0 with three tags shows one. A null or
         * empty array hides the tag row. Each bind puts a new tag adapter and layout manager on
         * the RecyclerView.
         */
        @Override
        public final void bindTags(BaseViewHolder helper, AppDetailInfoProtos.AppDetailInfo appInfo) {
            View tagView = helper.getView(R.id.app_list_tag_tag_flow_ll);
            RecyclerView rvTags = helper.getView(R.id.app_list_tag_tag_flow_layout);
            if (appInfo.tags == null || appInfo.tags.length <= 0) {
                tagView.setVisibility(View.GONE);
            } else {
                int count = appInfo.apkType != 2 ? 1 : 2;
                int tagCount = Math.min(count, appInfo.tags.length);
                TagDetailInfoProtos.TagDetailInfo[] tags = new TagDetailInfoProtos.TagDetailInfo[tagCount];
                for (int i = 0; i < tagCount; i++) {
                    tags[i] = appInfo.tags[i];
                }
                rvTags.setAdapter(createTagAdapter(tags));
                rvTags.setLayoutManager(createTagLayoutManager());
                tagView.setVisibility(View.VISIBLE);
            }
        }
    }
}
