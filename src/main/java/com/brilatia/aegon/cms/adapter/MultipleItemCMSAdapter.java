package com.brilatia.aegon.cms.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.cms.viewholder.CMSCustomCategoryListVH;
import com.brilatia.aegon.cms.viewholder.CMSCustomTopDeveloperListVH;
import com.brilatia.aegon.cms.viewholder.CMSCustomTopListVH;
import com.brilatia.aegon.cms.viewholder.CMSCustomTopListVHNoDivider;
import com.brilatia.aegon.cms.viewholder.CMSCustomTopicSlideBannerVH;
import com.brilatia.aegon.cms.viewholder.CmsCustomGridApps3VH;
import com.brilatia.aegon.cms.viewholder.CmsCustomGridApps4VH;
import com.brilatia.aegon.cms.viewholder.CmsCommentViewHolder;
import com.brilatia.aegon.cms.viewholder.CmsCoolCommentContainerVH;
import com.brilatia.aegon.cms.viewholder.CmsCoolCommentLoadMoreVH;
import com.brilatia.aegon.cms.viewholder.CmsCustomListAppsVH;
import com.brilatia.aegon.cms.viewholder.CmsReviewsCommentViewHolder;
import com.brilatia.aegon.cms.viewholder.CmsSecondCommentViewHolder;
import com.brilatia.aegon.cms.viewholder.CmsThirdCommentViewHolder;
import com.brilatia.aegon.cms.viewholder.CmsTopicVideoViewHolder;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.UserInfoProtos;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendedex.community.R;

import java.util.List;

import app.card.factory.AppCardFactory;
import app.card5.BaseAppCard;
import app.cms.CmsItemEntity;
import app.image.ImageLoader;
import commentmodel.CommentType;
import io.reactivex.disposables.CompositeDisposable;
import logging.Logger2;
import tracking.ClickTracker;

/**
 * The multi-type adapter of the CMS lists (pages, search, comments, hashtags). Each row is a
 * CmsItemEntity whose itemType picks the layout; the clicks of a row open its CmsItemList through
 * AppNavigator, tagged with the adapter's pageTag.
 */
public class MultipleItemCMSAdapter extends BaseMultiItemQuickAdapter<CmsItemEntity, BaseViewHolder> {
    public static final Logger2 LOG = new Logger2("MultipleItemCMSAdapter");
    public static final Logger2 TAG = LOG;
    public static final Logger2 logger = LOG;

    /** The activity that hosts the list; clicks that need an activity use it. */
    public final FragmentActivity activity;
    /** The context that resources and navigation use (the activity or a resource context). */
    public final Context context;
    public final FragmentActivity hostContext;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The fragment that shows the list, if any (its scene goes into the reports). */
    public Fragment fragment;
    public PageOneFragment pageFragment;
    /** Subscriptions made while binding rows; release() disposes them. */
    public CompositeDisposable adapterCallback;
    /** Source tag passed on when a row opens another page. */
    public String pageTag;
    public String pageName;
    public String pageType;
    public String developerId;
    public String nextUrl;
    public boolean isNightMode;
    public OpenConfigProtos.OpenConfig openConfig;
    /** The page's YouTube helper: comment rows with a video pause and play through it. */
    public app.youtube.CommentCallback commentCallback;

    public MultipleItemCMSAdapter(FragmentActivity activity, Context context, List<CmsItemEntity> data) {
        super(data);
        this.activity = activity;
        this.hostContext = activity;
        this.context = context;
        // The rows that CmsListParser merges under a title row (its displayType), and the card rows.
        addItemType(76, R.layout.cms_multiple_item_title_list);
        addItemType(77, R.layout.cms_multiple_item_title_list);
        addItemType(78, R.layout.cms_multiple_item_title_list);
        addItemType(79, R.layout.cms_multiple_item_title_list);
        addItemType(80, R.layout.cms_multiple_item_title_list);
        addItemType(81, R.layout.cms_multiple_item_slide_banner);
        addItemType(82, R.layout.cms_multiple_item_category_list);
        addItemType(83, R.layout.cms_multiple_item_card);
        // The same rows when no title row stands above them (CmsListParser left them unmerged).
        addItemType(3, R.layout.cms_multiple_item_title_list);
        addItemType(13, R.layout.cms_multiple_item_title_list);
        addItemType(10, R.layout.cms_multiple_item_title_list);
        addItemType(12, R.layout.cms_multiple_item_title_list);
        addItemType(23, R.layout.cms_multiple_item_title_list);
        addItemType(1, R.layout.cms_multiple_item_slide_banner);
        addItemType(9, R.layout.cms_multiple_item_category_list);
        addItemType(90, R.layout.cms_multiple_item_title_list);
        // The comment rows: comment cards (with their app or topic), replies under a comment
        // (CommentSecondActivity: 52, 57, 58), replies to a reply (CommentThirdActivity: 53, 59,
        // 60) and the reviews of an app.
        for (int type : new int[]{49, 50, 51, 54, 55, 56, 91}) {
            addItemType(type, R.layout.cms_multiple_item_comment);
        }
        for (int type : new int[]{52, 57, 58}) {
            addItemType(type, R.layout.cms_multiple_item_second_comment);
        }
        for (int type : new int[]{53, 59, 60}) {
            addItemType(type, R.layout.cms_multiple_item_third_comment);
        }
        // A box of comments (comment_cool_container) and the "more" line under it.
        addItemType(61, R.layout.cms_multiple_item_comment_cool_container);
        addItemType(62, R.layout.cms_multiple_item_comment_cool_load_more);
        // A user found by a search (AtUserActivity's results), in the row of its followed users.
        addItemType(29, R.layout.cms_at_item_user_list);
        // A video of a video list page (CmsItemEntity.videoInfo).
        addItemType(75, R.layout.cms_multiple_item_video);
    }

    /** A card row takes its card's view type, so that the card itself is the row's item view. */
    @Override
    protected int getDefItemViewType(int position) {
        CmsItemEntity item = getItem(position);
        if (item != null && item.itemType == 83 && item.cardData != null) {
            return BaseAppCard.CardFactory.getCardType(item.cardData);
        }
        return super.getDefItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= AppCardFactory.CARD_VIEW_TYPE_BASE) {
            BaseAppCard card = AppCardFactory.create(viewType, context);
            card.initCardViews(null);
            return createBaseViewHolder(card);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    public final void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CmsItemEntity item) {
        View view = helper.itemView;
        switch (helper.getItemViewType()) {
            case 3:
            case 76:
                new CmsCustomGridApps3VH(activity, context, helper).bind(item, fragment);
                break;
            case 13:
            case 77:
                new CmsCustomGridApps4VH(activity, context, view, this).bindData(item);
                break;
            case 10:
            case 78:
                new CmsCustomListAppsVH(activity, context, view, this).bind(item, fragment);
                break;
            case 12:
            case 79:
                new CMSCustomTopListVH(view, context, this).bindData(item, fragment);
                break;
            case 23:
            case 80:
                new CMSCustomTopDeveloperListVH(view, context, this).bind(item, fragment);
                break;
            case 1:
            case 81:
                new CMSCustomTopicSlideBannerVH(view, context, this).bindData(item, fragment);
                break;
            case 9:
            case 82:
                new CMSCustomCategoryListVH(view, context, this).bind(item, fragment);
                break;
            case 90:
                new CMSCustomTopListVHNoDivider(view, context, this).bindData(item, fragment);
                break;
            case 49:
            case 56:
                bindComment(helper, item, CommentType.APP);
                break;
            case 50:
            case 54:
                bindComment(helper, item, CommentType.NORMAL);
                break;
            case 51:
            case 55:
                bindComment(helper, item, CommentType.TOPIC);
                break;
            case 52:
            case 57:
            case 58: {
                CmsSecondCommentViewHolder holder = new CmsSecondCommentViewHolder(activity, context, view);
                holder.currentUserId = developerId;
                // The reply highlighter of CommentSecondActivity finds the holder here.
                helper.setAssociatedObject(holder);
                holder.bind(item.cmsList.itemList);
                break;
            }
            case 53:
            case 59:
            case 60: {
                CmsThirdCommentViewHolder holder = new CmsThirdCommentViewHolder(activity, context, view);
                holder.currentUserId = developerId;
                helper.setAssociatedObject(holder);
                holder.bind(item.cmsList.itemList);
                break;
            }
            case 61: {
                CmsCoolCommentContainerVH holder = new CmsCoolCommentContainerVH(activity, context, view);
                holder.currentUserId = developerId;
                holder.bind(item.cmsList.itemList);
                break;
            }
            case 62:
                new CmsCoolCommentLoadMoreVH(view).bind(this, item.cmsList.itemList);
                break;
            case 91: {
                CmsReviewsCommentViewHolder holder = new CmsReviewsCommentViewHolder(activity, helper, this);
                holder.setSourceType(pageType);
                holder.setDeveloperId(developerId);
                holder.setCommentCallback(commentCallback);
                holder.bindData(item.cmsList.itemList, CommentType.APP);
                break;
            }
            case 29: {
                CmsResponseProtos.CmsItemList[] users = item.cmsList.itemList;
                UserInfoProtos.UserInfo user = users[0].userInfo;
                helper.getView(R.id.title_view_ll).setVisibility(View.GONE);
                helper.getView(R.id.follow_tv).setVisibility(View.GONE);
                helper.setText(R.id.label_text_view, user.nickName);
                ImageLoader.loadWithOptions(context, user.avatar, (ImageView) helper.getView(R.id.icon_image_view),
                        ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon));
                // Picking the user hands the nickname back to the editor that asked.
                view.setOnClickListener(new AtUserClickListener(this, users, user));
                break;
            }
            case 75:
                if (item.videoInfo != null) {
                    // A row bound again keeps its holder (bindVideo leaves it in the player's
                    // container), so the row holds one player, the one its cover starts.
                    Object videoHolder = view.findViewById(R.id.youtube_view_fl).getTag();
                    (videoHolder instanceof CmsTopicVideoViewHolder ? (CmsTopicVideoViewHolder) videoHolder
                            : new CmsTopicVideoViewHolder(activity, context, view)).bindVideo(item.videoInfo, view,
                            pageFragment != null ? pageFragment.getSceneId() : 0L,
                            helper.getAdapterPosition() - getHeaderLayoutCount());
                }
                break;
            default:
                if (view instanceof BaseAppCard) {
                    ((BaseAppCard) view).bindData(item.cardData);
                }
                break;
        }
    }

    private void bindComment(BaseViewHolder helper, CmsItemEntity item, CommentType type) {
        CmsCommentViewHolder holder = new CmsCommentViewHolder(activity, helper, this);
        holder.pageType = pageType;
        holder.currentUserId = developerId;
        holder.commentHelper = commentCallback;
        holder.bindData(item.cmsList.itemList, type);
    }

    /** Opens one row's item; a null sourceTag takes the adapter's pageTag. */
    public void openCmsItem(CmsResponseProtos.CmsItemList item, String sourceTag) {
        if (item == null) {
            return;
        }
        AppNavigator.openCmsItem(context, item, sourceTag != null ? sourceTag : pageTag);
    }

    public final void handleItemClick(CmsResponseProtos.CmsItemList item, String sourceTag) {
        openCmsItem(item, sourceTag);
    }

    public final void openItem(CmsResponseProtos.CmsItemList item, String sourceTag) {
        openCmsItem(item, sourceTag);
    }

    /** Disposes what the bound rows subscribed to; the adapter can be bound again afterwards. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (adapterCallback != null) {
            adapterCallback.clear();
        }
    }

    /** The activity behind the adapter's context (unwrapping ContextWrappers), else the host. */
    public static Activity getActivity(MultipleItemCMSAdapter adapter) {
        Context ctx = adapter.context;
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return adapter.activity;
    }

    /** The page's report params when the context is one of the app's activities, else null. */
    public static Object getPageStatInfo(Context context) {
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).searchParams;
        }
        return null;
    }

    public static void onItemListClick(MultipleItemCMSAdapter adapter, CmsResponseProtos.CmsItemList item, View view) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        adapter.openCmsItem(item, null);
        tracker.afterClick(view);
    }

    public static void onItemListsClick(MultipleItemCMSAdapter adapter, CmsResponseProtos.CmsItemList[] items, View view) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        if (items != null && items.length > 0) {
            adapter.openCmsItem(items[0], null);
        }
        tracker.afterClick(view);
    }

    public static void onItemListsActionClick(MultipleItemCMSAdapter adapter, CmsResponseProtos.CmsItemList[] items, View view) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        if (items != null && items.length > 0) {
            adapter.handleItemClick(items[0], null);
        }
        tracker.afterClick(view);
    }

    /** A row click: the row's first item opens. */
    public static void onCmsItemClick(MultipleItemCMSAdapter adapter, CmsItemEntity entity, View view) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        CmsResponseProtos.CmsList list = entity.cmsList;
        if (list != null && list.itemList != null && list.itemList.length > 0) {
            adapter.openCmsItem(list.itemList[0], null);
        }
        tracker.afterClick(view);
    }

    /** A row's holder; outer is the adapter that made it. */
    public static class CmsItemHolder extends BaseViewHolder {
        public final MultipleItemCMSAdapter outer;

        public CmsItemHolder(MultipleItemCMSAdapter outer, View view) {
            super(view);
            this.outer = outer;
        }
    }

    /** A listener bound to one adapter (this$0 is that adapter). */
    public static class ItemListener {
        public final MultipleItemCMSAdapter this$0;

        public ItemListener(MultipleItemCMSAdapter adapter) {
            this.this$0 = adapter;
        }
    }
}
