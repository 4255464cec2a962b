/*
 * Binds one CMS comment item, passed as a single-entry CmsItemList array, into a card: author
 * header, rating, date, title and body text, first reply, app or topic label, attached app,
 * shared-link card and a media grid. The constructors call initViews, which looks up every child
 * view once. bindData then sets the visibility and content of each section and attaches click
 * handlers through bindClickListener, which sends each click by view id to a menu or to
 * navigation. bindData and the click handlers read pageType, currentUserId, parentHolder and
 * cmsAdapter, so callers set these before binding.
 */
package com.brilatia.aegon.cms.viewholder;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.activity.AppDetailActivity;
import com.brilatia.aegon.cms.activity.HashtagDetailActivity;
import com.brilatia.aegon.cms.activity.SpecialCommentActivity;
import com.brilatia.aegon.cms.adapter.Comment9ImageAdapter;
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppDetailNavigator;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.DateUtils;
import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.CircleImageView;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.aegon.widgets.textview.ExpressionTextView;
import com.brilatia.aegon.widgets.textview.RoundLinearLayout;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.ReferInfoProtos;
import com.brilatia.proto.nano.RichTextInfoProtos;
import com.brilatia.proto.nano.ShareUrlInfoProtos;
import com.brilatia.proto.nano.TopicInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.firebase.b_2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.youtube.CommentCallback;

import app.cms.listener.CommentClickListener;
import app.cms.listener.CommentItemClickListener;
import app.cms.listener.CommentLikeCallback;
import app.cms.listener.CommentLongClickListener2;
import app.cms.listener.CommentTouchListener;
import app.cms.listener.ObjectActionListener;

import app.comment.entity.CommentContentItem;
import commentmodel.CommentType;
import app.comment.ui.CommentUtils;
import app.headline.CommentMenu;
import app.headline.HeadlineItemClickListener;
import app.image.ImageLoader;
import text.span.BackgroundHelper;
import text.span.HeadlineContent;
import app.model2.TrackingUtils;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Gets child views through BaseViewHolder.getView. When built from a parent holder it shares that
 * holder's item view and looks up views in the parent's tree.
 */
public class CmsCommentViewHolder extends BaseViewHolder {

    /**
     * Used to log exceptions thrown while showing the options popup, so a failed popup does not
     * crash the click.
     */
    public static final Logger2 LOG;
    static {
        LOG = new Logger2("CmsCommentViewHolderLog");
    }

    //头像昵称；
    public CircleImageView userHeadView;
    public TextView titleView;
    public RelativeLayout optionLayout;
    //标题和消息内容；
    public ExpressionTextView titleMsgView;
    public ExpressionTextView msgView;
    public RelativeLayout iconInfoLayout;
    public AppIconView apkIconView;
    public TextView apkLabelView;
    public TextView appLabelView;
    public View deviceReplyLikeRoot;
    public TextView replyView;
    public TextView collectionView;
    public TextView reportView;
    public TextView cancelFollowView;
    public ShineButton praiseButton;
    public TextView praiseView;
    public LinearLayout praiseParentLayout;
    public TextView bigLineView;
    /**
     * One third of the screen width in pixels, set in initViews. Grids with two or four items are
     * sized to twice this. For example, a 1080 px screen gives 360, so such a grid is 720 px wide.
     */
    public int itemWidth;
    public RecyclerView imageRecyclerTop;
    public RecyclerView imageRecyclerBottom;
    /**
     * Copied into the media grid adapter's expandController on every bind that shows media.
     */
    public CommentCallback commentHelper;

    public ExpressionTextView replyOneView;
    public LinearLayout replyBothLayout;
    public RatingBar ratingBar;

    public TextView timeView;
    /**
     * Created on the main looper so that anything posted through it runs on the UI thread.
     */
    public Handler handler;
    /**
     * Captured once when the holder is built, not on each bind. A recycled holder keeps its
     * creation time.
     */
    public Date currentDate;
    public ImageView developerFlagView;

    public RelativeLayout recommendIconLayout;
    public AppIconView recommendIconView;
    public TextView recommendLabelView;
    public LinearLayout recommendScoreLayout;
    public TextView recommendScoreView;
    public View splitLineView;

    public LinearLayout stickyTipLayout;
    public TextView typeView;

    public RoundLinearLayout shareArticleLayout;
    public RoundedImageView shareArticleImage;
    public TextView shareArticleTitle;
    public TextView shareArticleDesc;
    public TextView shareArticleSource;

    /**
     * Compared with the comment author's id to decide whether the developer flag shows. It is also
     * passed to every navigation call that opens a comment.
     */
    public String currentUserId;
    /**
     * Decides the headline layout and the result of isSpecialPage. It is also passed on as the
     * source for menus, rich text, the vote button and click tracking.
     */
    public String pageType;
    /**
     * Holds the same instance as activity. The sticky-tip check does its instanceof tests on this
     * field.
     */
    public final FragmentActivity contextActivity;
    public final FragmentActivity activity;
    public final View rootView;
    /**
     * Stays null with the first constructor. While it is null, the exposure tracking at the end of
     * bindData is skipped.
     */
    public MultipleItemCMSAdapter cmsAdapter;
    /**
     * When set, its adapter position decides whether the top split line shows, and its layout
     * position is reported in tracking, because this holder draws into the parent's item view.
     */
    public BaseViewHolder parentHolder;
    public LinearLayout mainLayout;

    /**
     * Builds a standalone holder on its own item view. cmsAdapter and parentHolder stay null, so
     * the split line uses this holder's own position and no card tracking is done.
     */
    public CmsCommentViewHolder(FragmentActivity context, View itemView) {
        super(itemView);
        this.activity = context;
        this.contextActivity = context;
        this.rootView = itemView;
        initViews();
    }

    /**
     * Wraps the parent's item view instead of owning one, keeping the adapter and parent so that
     * positions and header filters can be read during binding.
     */
    public CmsCommentViewHolder(FragmentActivity context, BaseViewHolder parentHolder, MultipleItemCMSAdapter baseAdapter) {
        super(parentHolder.itemView);
        this.activity = context;
        this.contextActivity = context;
        this.rootView = parentHolder.itemView;
        this.cmsAdapter = baseAdapter;
        this.parentHolder = parentHolder;
        initViews();
    }

    /**
     * Called from both constructors before any bind. Every lookup assumes the item layout contains
     * these ids; a missing id leaves that field null and fails later when bindData uses it.
     */
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());
        currentDate = new Date();
        int widthPx = ScreenUtils.getScreenWidth(activity);
        itemWidth = widthPx / 3;
        splitLineView = getView(R.id.view_split_line_12);
        developerFlagView = getView(R.id.cms_comment_item_developer_flag_iv);
        mainLayout = getView(R.id.cms_main_layout);
        LinearLayout headLayout = getView(R.id.cms_comment_head);
        userHeadView = getView(R.id.cms_user_head_iv);
        titleView = getView(R.id.cms_comment_item_title);
        RelativeLayout timeTypeLayout = getView(R.id.cms_list_item_time_star_rl);
        ratingBar = getView(R.id.cms_comment_grade_rating_bar);
        timeView = getView(R.id.cms_comment_time);
        typeView = getView(R.id.cms_comment_type);
        optionLayout = getView(R.id.cms_option_rl);
        titleMsgView = getView(R.id.cms_comment_msg_title);
        msgView = getView(R.id.cms_comment_msg);
        iconInfoLayout = getView(R.id.cms_icon_info_rl);
        apkIconView = getView(R.id.cms_apk_icon_iv);
        apkLabelView = getView(R.id.apk_label_text_view);
        appLabelView = getView(R.id.app_label_phone_tv);
        praiseParentLayout = getView(R.id.praise_parent_ll);
        praiseButton = getView(R.id.praise_sb);
        praiseView = getView(R.id.praise_tv);
        replyView = getView(R.id.cms_comment_reply_tv);
        replyBothLayout = getView(R.id.cms_comment_reply_both);
        replyOneView = getView(R.id.cms_comment_reply_one_text_view);
        imageRecyclerTop = getView(R.id.cms_image_recycler_view_top);
        imageRecyclerBottom = getView(R.id.cms_image_recycler_view_bottom);
        bigLineView = getView(R.id.big_line);
        recommendIconLayout = getView(R.id.cms_recommend_icon_info_rl);
        recommendIconView = getView(R.id.cms_recommend_icon_iv);
        recommendLabelView = getView(R.id.recommend_label_text_view);
        recommendScoreLayout = getView(R.id.cms_recommend_apk_score_ll);
        recommendScoreView = getView(R.id.cms_recommend_apk_score_tv);
        stickyTipLayout = getView(R.id.sticky_tip);
        AppCompatImageView stickyIconView = getView(R.id.sticky_iv);

        // 分享文章卡片
        shareArticleLayout = getView(R.id.share_article_rll);
        shareArticleImage = getView(R.id.share_article_riv);
        shareArticleTitle = getView(R.id.share_article_title_tv);
        shareArticleDesc = getView(R.id.share_article_desc_tv);
        shareArticleSource = getView(R.id.share_article_source_tv);
        deviceReplyLikeRoot = getView(R.id.comment_device_reply_like_root);

        // 数数
        collectionView = getView(R.id.dt_collection);
        reportView = getView(R.id.dt_report);
        cancelFollowView = getView(R.id.dt_cancel_follow);
    }

    /**
     * Returns true for four page types. TextUtils.equals handles a null pageType and returns
     * false, so an unset page type is never special. The "HeadLine" match is case-sensitive.
     */
    public final boolean isSpecialPage() {
        return TextUtils.equals(pageType, "follow") ||
               TextUtils.equals(pageType, "reviews") ||
               TextUtils.equals(pageType, "group") ||
               TextUtils.equals("HeadLine", pageType);
    }

    /**
     * Wraps the click in a HeadlineItemClickListener whose event name is the string resource
     * trackNameResId. The onPostClick override chooses an action by view id. commentId is read
     * only by the first-reply case, where it selects which reply the detail page opens on.
     * bindData calls this once per clickable view, so each view gets its own listener tied to the
     * same item array.
     */
    public final void bindClickListener(View view, final CmsResponseProtos.CmsItemList[] cmsItems, final CommentType type, int trackNameResId, final String commentId) {
        String trackEvent = activity.getString(trackNameResId);
        HeadlineItemClickListener clickListener = new HeadlineItemClickListener(activity, trackEvent) {
            @Override
            public void onPostClick(View v) {
                // 数数：评论回复
                if (v.getId() == R.id.cms_comment_reply_tv) {
                    TrackingUtils.trackViewAfter(v);
                }
                // 数数：点击评论
                if (v.getId() == R.id.cms_main_layout) {
                    TrackingUtils.trackViewAfter(v);
                }
                // Reads the first element on every click. bindData binds only arrays of exactly
                // one item, so this is the whole item.
                CmsResponseProtos.CmsItemList cmsItemList = cmsItems[0];
                AppDetailInfoProtos.AppDetailInfo appDetailInfo = cmsItemList.appInfo;
                final TopicInfoProtos.TopicInfo topicInfo = cmsItemList.topicInfo;
                switch (v.getId()) {
                    // Builds a CommentMenu for the item and sets the page type as its source. It
                    // attaches a CommentLikeCallback as the menu's listener, then shows the popup.
                    // An exception from show is logged, and exposure reporting below still runs.
                    case R.id.cms_option_rl: {
                        CommentMenu cmsCommentMenu = new CommentMenu(activity, cmsItemList, 0);
                        cmsCommentMenu.activity = contextActivity;
                        cmsCommentMenu.source = pageType;
                        PopupMenu popupMenu = cmsCommentMenu.createMenu(v);
                        popupMenu.setOnMenuItemClickListener(cmsCommentMenu);
                        CommentLikeCallback commentLikeCallback = new CommentLikeCallback(CmsCommentViewHolder.this, cmsItemList);
                        cmsCommentMenu.listener = commentLikeCallback;
                        try {
                            popupMenu.show();
                        } catch (Exception e) {
                            LOG.error("popupMenu.show exception {}", e.getMessage(), e);
                        }
                        final CommentInfoProtos.CommentInfo commentInfo = cmsItemList.commentInfo;
                        // Reports exposure for each visible menu entry, but only when the comment
                        // exists, the menu has entries and the page is special.
                        if (commentInfo != null && popupMenu.getMenu().size() != 0) {
                            if (isSpecialPage()) {
                                // 可见菜单项的曝光上报；
                                Menu menu = popupMenu.getMenu();
                                for (int m = 0; m < menu.size(); m++) {
                                    if (menu.getItem(m).isVisible()) {
                                        // 收藏曝光；
                                        if (menu.getItem(m) == menu.findItem(R.id.action_collection)) {
                                            TrackingUtils.trackCollectButton(1, collectionView);
                                        }
                                        if (menu.getItem(m) == menu.findItem(R.id.action_cancel_collection)) {
                                            TrackingUtils.trackCollectButton(0, collectionView);
                                        }
                                        // 举报按钮；
                                        if (menu.getItem(m) == menu.findItem(R.id.action_report)) {
                                            TrackingUtils.trackExposure(reportView, "report_button");
                                        }
                                    }
                                }
                                // 当前作者被关注时，上报取关按钮曝光
                                ReferInfoProtos.ReferInfo[] referInfo = commentInfo.refersInfo;
                                // Reports one unfollow exposure for each followed refer entry. For
                                // example, two followed entries produce two reports.
                                if (referInfo != null && isSpecialPage()) {
                                    for (ReferInfoProtos.ReferInfo info : referInfo) {
                                        if (info != null) {
                                            if (info.isFollow) {
                                                TrackingUtils.trackExposure(cancelFollowView, "unfollow_button");
                                            }
                                        }}
                                }
                            }
                        }
                        break;
                    }
                    case R.id.cms_user_head_iv: {
                        AppNavigator.openUserFromCms(activity, cmsItemList);
                        break;
                    }
                    case R.id.app_label_phone_tv: {
                        // APP or RECOMMEND items with app info open the app detail. TOPIC items
                        // open the topic only when both topic info and open config exist. Any
                        // other combination does nothing.
                        if ((type == CommentType.APP || type == CommentType.RECOMMEND) && appDetailInfo != null) {
                            AppDetailNavigator.openAppDetailFromCms(activity, cmsItemList);
                        } else if (type == CommentType.TOPIC && topicInfo != null && cmsItemList.openConfig != null) {
                            AppNavigator.openTopic(activity, topicInfo, false);
                        }
                        break;
                    }
                    case R.id.cms_comment_item_developer_flag_iv:
                        AppNavigator.openDeveloperBadge(activity);
                        break;
                    // Tapping the shown reply opens the comment detail positioned by the reply id.
                    // The reply button below passes a null id and a true flag instead.
                    case R.id.cms_comment_reply_one_text_view:
                        AppNavigator.openCommentDetail(activity, cmsItemList, type, null, commentId, false, currentUserId);
                        break;
                    case R.id.cms_comment_reply_tv:
                        AppNavigator.openCommentDetail(activity, cmsItemList, type, null, null, true, currentUserId);
                        break;
                    // Covers the main layout and root view, which bindData also binds here. Both
                    // open the item with the current user id.
                    default:
                        AppNavigator.openCmsItemWithParams(activity, cmsItemList, type, currentUserId);
                        break;
                }
            }
        };
        // Attaches the comment's headline info and the item itself to the listener. This step
        // indexes the first element and needs its commentInfo to be present.
        if (cmsItems != null) {
            clickListener.headlineInfo = cmsItems[0].commentInfo.aiHeadlineInfo;
            clickListener.cmsItem = cmsItems[0];
        }
        // Taken from pageType at bind time. A later change to pageType does not reach listeners
        // that are already bound.
        clickListener.sourceType = pageType;
        view.setOnClickListener(clickListener);
    }

    /**
     * Sets every section on each bind, showing or hiding it, so a recycled holder carries nothing
     * over from the previous comment. Handlers are bound through bindClickListener as each section
     * is filled, and the root view's click is bound last.
     */
    public final void bindData(final CmsResponseProtos.CmsItemList[] cmsItemLists, final CommentType type) {
        // A null array, an empty array or one with several items all hide the card. A later valid
        // bind makes it visible again.
        if (cmsItemLists == null || cmsItemLists.length != 1) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        final CmsResponseProtos.CmsItemList cmsItem = cmsItemLists[0];
        final OpenConfigProtos.OpenConfig openConfig = cmsItem.openConfig;
        AppDetailInfoProtos.AppDetailInfo appInfo = cmsItem.appInfo;
        TopicInfoProtos.TopicInfo topicInfo = cmsItem.topicInfo;
        CommentInfoProtos.CommentInfo commentInfo = cmsItem.commentInfo;
        // Assumes commentInfo and its richText array are non-null. The rich-text loop below
        // iterates the array directly.
        RichTextInfoProtos.RichTextInfo[] richTextInfos = commentInfo.richText;
        String commentType = commentInfo.type;
        bindClickListener(optionLayout, cmsItemLists, type, R.string.log_event_comment_position_collection, null);
        // Headline pages always show the thin split line and hide both the big divider and the
        // time. Other pages show the big divider and the time, and show the thin line only at
        // position 0.
        if (TextUtils.equals("HeadLine", pageType)) {
            splitLineView.setVisibility(View.VISIBLE);
            bigLineView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        } else {
            // For example, at adapter position 0 the line is visible and at position 3 it is gone.
            // A wrapped holder uses its parent's position.
            splitLineView.setVisibility((parentHolder != null ? parentHolder.getAdapterPosition() : getAdapterPosition()) == 0 ? View.VISIBLE : View.GONE);
            bigLineView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
        }
        // Both grids are hidden first because one recycler is picked later by hasTitleImage. A
        // recycled holder may still show the other one.
        imageRecyclerTop.setVisibility(View.GONE);
        imageRecyclerBottom.setVisibility(View.GONE);

        // The sticky tip can appear only inside these three activities, and only for comments
        // flagged as sticky.
        if (contextActivity instanceof AppDetailActivity ||
            contextActivity instanceof HashtagDetailActivity ||
            contextActivity instanceof SpecialCommentActivity) {
            stickyTipLayout.setVisibility(commentInfo.isSticky ? View.VISIBLE : View.GONE);
        } else {
            stickyTipLayout.setVisibility(View.GONE);
        }

        // A positive score shows the rating bar, so a score of 4 shows four stars. A score of zero
        // or less hides the bar.
        final float score = (float) commentInfo.score;
        if (score > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(score);
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        // The parsed creation date is formatted with the yyyy-MM-dd pattern and shown as the time
        // label.
        final Date date = DateUtils.parseDate(commentInfo.createDate);
        String time = date != null && date.after(currentDate) ? DateUtils.format("yyyy-MM-dd", date) : DateUtils.format("yyyy-MM-dd", date);

        // Assumes the author is present. Its nickname, avatar, registration type and id are all
        // read without null checks.
        titleView.setText(commentInfo.author.nickName);
        titleView.requestLayout();
        timeView.setText(time);
        typeView.setText(CommentUtils.getTypeLabel(activity, commentType));

        replyView.setText(b_2.g(String.valueOf(commentInfo.total), true));

        // An empty or null title hides the title view. Otherwise the title is rendered as a
        // HeadlineContent tied to this page type, comment id and headline info.
        final String title = commentInfo.title;
        if (TextUtils.isEmpty(title)) {
            titleMsgView.setVisibility(View.GONE);
        } else {
            titleMsgView.setVisibility(View.VISIBLE);
            titleMsgView.setHtmlText(new HeadlineContent(title, pageType, commentInfo.id, commentInfo.aiHeadlineInfo));
        }
        String userIcon = commentInfo.author.avatar;
        // A guest with no avatar gets the visitor icon. Any other case, including a registered
        // user with an empty avatar, goes through the image loader with the default user icon in
        // the request options.
        if (TextUtils.isEmpty(userIcon) && "GUEST".equals(commentInfo.author.regType)) {
            userHeadView.setImageResource(R.drawable.list_visitor_default_icon);
        } else {
            ImageLoader.loadWithOptions(activity, userIcon, userHeadView,
                ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon));
        }
        bindClickListener(userHeadView, cmsItemLists, type, R.string.log_event_comment_position_avatar, null);
        // Only the first child reply is rendered. Its id is passed to the click handler so that a
        // tap opens the detail at that reply.
        CommentInfoProtos.CommentInfo[] children = commentInfo.children;
        if (children != null && children.length > 0) {
            replyBothLayout.setVisibility(View.VISIBLE);
            replyOneView.setVisibility(View.VISIBLE);
            replyOneView.setHtmlText(new HeadlineContent(CommentUtils.buildCommentText(activity, children[0], true, true), pageType, commentInfo.id, commentInfo.aiHeadlineInfo));
            bindClickListener(replyOneView, cmsItemLists, type, R.string.log_event_comment_position_reply, String.valueOf(children[0].id));
        } else {
            replyBothLayout.setVisibility(View.GONE);
        }

        // NORMAL comments, and RECOMMEND comments without app info, show the user's source name
        // with a web or phone icon. userSourceName must be non-null because equals is called on
        // it.
        if ((type == CommentType.NORMAL || (type == CommentType.RECOMMEND && appInfo == null))) {
            appLabelView.setVisibility(View.VISIBLE);
            appLabelView.setText(commentInfo.userSourceName);
            // The click is cleared because a recycled label may still carry an app or topic
            // handler from an earlier bind.
            appLabelView.setOnClickListener(null);
            appLabelView.setClickable(false);
            appLabelView.setCompoundDrawablePadding(ViewUtils.contextDpToPx(activity, 5.0F));
            if (commentInfo.userSourceName.equals(activity.getString(R.string.app_detail_comment_type_web))) {
                ViewUtils.setCompoundDrawables(activity, appLabelView, R.drawable.explorer, 0);
            } else {
                ViewUtils.setCompoundDrawables(activity, appLabelView, R.drawable.cellphone, 0);
            }
        } else if (((type == CommentType.APP || type == CommentType.RECOMMEND) && appInfo != null)) {
            appLabelView.setVisibility(View.VISIBLE);
            ViewUtils.setCompoundDrawables(activity, appLabelView, 0, 0);
            appLabelView.setText(appInfo.label);
            bindClickListener(appLabelView, cmsItemLists, type, R.string.log_event_comment_position_app_label, null);
        } else if (type == CommentType.TOPIC && topicInfo != null) {
            appLabelView.setVisibility(View.VISIBLE);
            ViewUtils.setCompoundDrawables(activity, appLabelView, 0, 0);
            appLabelView.setText(topicInfo.name);
            bindClickListener(appLabelView, cmsItemLists, type, R.string.log_event_comment_position_app_label,null);
        } else {
            appLabelView.setVisibility(View.GONE);
        }

        // 显示开发团队标识
        if (TextUtils.equals(commentInfo.author.id, currentUserId)) {
            developerFlagView.setVisibility(View.VISIBLE);
            bindClickListener(developerFlagView, cmsItemLists, type, R.string.log_event_comment_position_developer, null);
        } else {
            developerFlagView.setVisibility(View.GONE);
        }

        // itemRichTexts holds what the grid shows, and allRichTexts holds every media item so that
        // the viewer and the "+N" counter see the full set. Item type 1 marks image entries, 2
        // marks tube entries and 3 marks a STORY title image.
        boolean hasTitleImage = false;
        final ArrayList<CommentContentItem> itemRichTexts = new ArrayList<>();
        final ArrayList<CommentContentItem> allRichTexts = new ArrayList<>();
        // 取评论的标题大图
        if (TextUtils.equals(commentType, "STORY") && commentInfo.titleImage != null) {
            itemRichTexts.add(new CommentContentItem(commentInfo.titleImage, 3, commentType));
            allRichTexts.add(new CommentContentItem(commentInfo.titleImage, 3, commentType));
            hasTitleImage = true;
        }
        AppDetailInfoProtos.AppDetailInfo apkInfo = null;
        ShareUrlInfoProtos.ShareUrlInfo shareUrlInfo = null;
        // The first apk or app entry is kept and later ones are skipped. A later shareUrl entry
        // with a non-null link replaces an earlier one.
        for (RichTextInfoProtos.RichTextInfo info : richTextInfos) {
            if ("apk".equals(info.type) && info.apk != null && apkInfo == null) {
                apkInfo = info.apk;
            } else if ("app".equals(info.type) && info.app != null && apkInfo == null) {
                apkInfo = info.app;
            } else if ("image".equals(info.type) && info.image != null) {
                if (!hasTitleImage) {
                    itemRichTexts.add(new CommentContentItem(info, 1, commentType));
                }
                allRichTexts.add(new CommentContentItem(info, 1, commentType));
            }  else if ("tube".equals(info.type) && info.tube != null) {
                if (!hasTitleImage) {
                    itemRichTexts.add(new CommentContentItem(info, 2, commentType));
                }
                allRichTexts.add(new CommentContentItem(info, 2, commentType));
            } else if (TextUtils.equals("shareUrl", info.type)) {
                if (info.shareUrl != null) {
                    shareUrlInfo = info.shareUrl;
                }
            }
        }

        // The show-more flag is set even when the text is empty. An empty description hides the
        // body view.
        SpannableStringBuilder text = CommentUtils.buildDescriptionText(activity,commentInfo);
        msgView.setOpenLookAll(commentInfo.textShowMore);
        if (text.length() > 0) {
            msgView.setVisibility(View.VISIBLE);
            msgView.setHtmlText(new HeadlineContent(text, pageType, commentInfo.id, commentInfo.aiHeadlineInfo));
        } else {
            msgView.setVisibility(View.GONE);
        }

        // The attached-app row shows only when an apk or app entry exists, there is no shared
        // link, and the type is not RECOMMEND, which uses the recommend block below instead.
        if (apkInfo != null && shareUrlInfo == null && type != CommentType.RECOMMEND) {
            iconInfoLayout.setVisibility(View.VISIBLE);
            apkLabelView.setText(apkInfo.label);
            apkIconView.loadAppDetailIcon(apkInfo, true);
        } else {
            iconInfoLayout.setVisibility(View.GONE);
        }

        // Shows the recommended app's icon and label. The score row appears only when the app
        // enables it.
        if (type == CommentType.RECOMMEND && appInfo != null) {
            recommendIconLayout.setVisibility(View.VISIBLE);
            recommendIconView.loadAppDetailIcon(appInfo, true);
            recommendLabelView.setText(appInfo.label);
            if (appInfo.isShowCommentScore) {
                recommendScoreLayout.setVisibility(View.VISIBLE);
                recommendScoreView.setText(String.valueOf(appInfo.commentScore));
            } else {
                recommendScoreLayout.setVisibility(View.GONE);
            }
        } else {
            recommendIconLayout.setVisibility(View.GONE);
        }

        // Puts the grid above the body when a title image exists and below it otherwise.
        RecyclerView imageRecycler = hasTitleImage ? imageRecyclerTop : imageRecyclerBottom;

        if (shareUrlInfo != null) {
            shareArticleLayout.setVisibility(View.VISIBLE);
            BackgroundHelper helper = shareArticleLayout.getDelegate();
            // The card border uses the accent color in night mode and the split-line color
            // otherwise.
            int borderColor = ThemeUtils.isNightMode(contextActivity) ?
                    ViewUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, contextActivity) :
                    ViewUtils.getThemeColor(R.attr.split_line_color, contextActivity);
            helper.setStrokeColor(borderColor);

            // The preview height is 22 percent of the screen height. For example, 2000 px gives
            // 440 px.
            shareArticleImage.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(activity) * 0.22F);
            String shareTitle = shareUrlInfo.title;
            String shareImage = null;
            if (shareUrlInfo.image != null && shareUrlInfo.image.thumbnail != null) {
                shareImage = shareUrlInfo.image.thumbnail.url;
            }
            String url = shareUrlInfo.url;
            if (!TextUtils.isEmpty(shareImage)) {
                shareArticleImage.setVisibility(View.VISIBLE);
                ImageLoader.loadWithOptions(activity, shareImage, shareArticleImage, ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(2, activity)));
            } else {
                shareArticleImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(shareTitle)) {
                shareArticleTitle.setText(shareTitle);
                shareArticleTitle.setVisibility(View.VISIBLE);
            } else {
                shareArticleTitle.setVisibility(View.GONE);
            }

            // The description shows only when there is no title, so the card shows at most one of
            // the two.
            if (!TextUtils.isEmpty(shareUrlInfo.description) && TextUtils.isEmpty(shareTitle)) {
                shareArticleDesc.setText(shareUrlInfo.description);
                shareArticleDesc.setVisibility(View.VISIBLE);
            } else {
                shareArticleDesc.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(shareUrlInfo.siteName)) {
                shareArticleSource.setText(shareUrlInfo.siteName);
                shareArticleSource.setVisibility(View.VISIBLE);
            } else {
                shareArticleSource.setVisibility(View.GONE);
            }

            final String finalShareTitle = shareTitle;
            final String finalUrl = url;
            // A tap on the card goes to CommentClickListener with the link, the item and the
            // title.
            shareArticleLayout.setOnClickListener(new CommentClickListener(CmsCommentViewHolder.this, finalUrl, cmsItemLists, type, finalShareTitle));
        } else {
            shareArticleLayout.setVisibility(View.GONE);
        }

        // STORY comments show at most three grid items and others at most nine. For example,
        // twelve images on a normal comment show nine.
        if (!itemRichTexts.isEmpty()) {
            List<CommentContentItem> displayItems;
            if (TextUtils.equals(commentType, "STORY")) {
                displayItems = itemRichTexts.size() > 3 ? itemRichTexts.subList(0, 3) : itemRichTexts;
            } else {
                displayItems = itemRichTexts.size() > 9 ? itemRichTexts.subList(0, 9) : itemRichTexts;
            }
            imageRecycler.setNestedScrollingEnabled(false);
            imageRecycler.setVisibility(View.VISIBLE);
            imageRecycler.setHasFixedSize(true);

            Comment9ImageAdapter adapter;
            // The adapter is kept in the recycler's tag and reused on later binds. The first bind
            // creates it and sets it on the recycler.
            if (imageRecycler.getTag() != null && imageRecycler.getTag() instanceof Comment9ImageAdapter) {
                adapter = (Comment9ImageAdapter) imageRecycler.getTag();
            } else {
                adapter = new Comment9ImageAdapter(new ArrayList<>(), contextActivity);
                imageRecycler.setAdapter(adapter);
            }
            // These fields are reset on every bind because one adapter serves every comment that
            // this recycled holder shows.
            adapter.expandController = commentHelper;
            adapter.commentId = commentInfo.id;
            adapter.openConfig = openConfig;
            imageRecycler.setTag(adapter);

            // The listeners are recreated each bind so that clicks see this bind's full media list
            // and item, not those of a previous comment.
            adapter.setOnItemLongClickListener(new ObjectActionListener(CmsCommentViewHolder.this));
            adapter.setOnItemClickListener(new CommentItemClickListener(CmsCommentViewHolder.this, allRichTexts, cmsItemLists, type, commentInfo));
            imageRecycler.setOnTouchListener(new CommentTouchListener(CmsCommentViewHolder.this));

            // Removes the decoration added by an earlier bind before adding the one for this
            // bind's column count, so spacing does not stack.
            for (int i = 0; i < imageRecycler.getItemDecorationCount(); i++) {
                imageRecycler.removeItemDecorationAt(i);
            }

            // A single item is switched to a large style with one column: type 1 becomes 3 and 2
            // becomes 4. A STORY title image is already 3 and keeps it.
            if (displayItems.size() == 1) {
                CommentContentItem item = displayItems.get(0);
                int itemType = item.itemType;
                // 单张时换成大图/大视频样式
                if (itemType == 1) {
                    itemType = 3;
                } else if (itemType == 2) {
                    itemType = 4;
                }
                if (item.isImage) {
                    displayItems.set(0, new CommentContentItem(item.image, itemType, commentType));
                } else {
                    displayItems.set(0, new CommentContentItem(item.richTextContent, itemType, commentType));
                }
                imageRecycler.addItemDecoration(CommentUtils.createGridSpacing(activity, 1, imageRecycler));
                imageRecycler.setLayoutManager(new GridLayoutManager(null, 1));
            } else if (displayItems.size() == 4 || displayItems.size() == 2) {
                imageRecycler.addItemDecoration(CommentUtils.createGridSpacing(activity, 2, imageRecycler));
                imageRecycler.setLayoutManager(new GridLayoutManager(null, 2));
            } else {
                imageRecycler.addItemDecoration(CommentUtils.createGridSpacing(activity, 3, imageRecycler));
                imageRecycler.setLayoutManager(new GridLayoutManager(null, 3));
            }
            imageRecycler.getLayoutParams().width = displayItems.size() == 4 || displayItems.size() == 2 ? itemWidth * 2 : ViewGroup.LayoutParams.MATCH_PARENT;
            // Marks the last shown item with the number left out. For example, twelve images
            // showing nine get "+3"; a STORY with a title image and five more gets "+5".
            if (allRichTexts.size() > displayItems.size()) {
                ((CommentContentItem) displayItems.get(displayItems.size() - 1)).extra = "+" + (allRichTexts.size() - displayItems.size());
            }
            adapter.setNewData(displayItems);
        } else {
            imageRecycler.setVisibility(View.GONE);
        }
        // The reply button opens the comment detail through the reply case, and the main layout
        // opens the item through the default case.
        bindClickListener(replyView, cmsItemLists, type, R.string.log_event_comment_position_reply, null);
        bindClickListener(mainLayout, cmsItemLists, type, R.string.log_event_comment_position_reply, null);
        // Binds the like button, its count and its container to this comment's vote data and page
        // type.
        CommentUtils.bindVoteButton(contextActivity, praiseButton, praiseView, praiseParentLayout, commentInfo, pageType);
        // Long-pressing the card goes to CommentLongClickListener2 with this comment.
        rootView.setOnLongClickListener(new CommentLongClickListener2(CmsCommentViewHolder.this, commentInfo));
        bindClickListener(rootView, cmsItemLists, type, R.string.log_event_comment_position_item, null);
        // 数数：卡片、评论按钮、点赞按钮
        if (cmsAdapter != null) {
            RecyclerView.ViewHolder holder = parentHolder;
            if (holder != null && isSpecialPage()) {
                // The card tag becomes "user_moment_card" when the adapter header has a comment
                // filter whose right menu is not GONE. Otherwise it stays "moment_card".
                String headerFilterTag = "moment_card";
                View header = cmsAdapter.getHeaderLayout();
                // 取头部
                LinearLayout headerFilter = header != null ? header.findViewById(R.id.app_detail_comment_filter) : null;
                // 头部有筛选框
                if (headerFilter != null && headerFilter.findViewById(R.id.right_menu_tv).getVisibility() != View.GONE) {
                    headerFilterTag = "user_moment_card";
                }
                String filterText = TrackingUtils.getCommentFilterText(cmsAdapter);
                TrackingUtils.trackCardExposure(rootView, 1071, headerFilterTag, holder.getLayoutPosition(), filterText);
                TrackingUtils.trackMomentExposure(mainLayout, commentInfo, holder.getLayoutPosition());
                DatongTracker.setElementParams(replyView, "comment_button", new HashMap<>(), false);
                String voteStatus = commentInfo.voteStatus;
                HashMap<String, Object> likeParams = new HashMap<>();
                // like_param is 1 when voteStatus is non-empty and 0 when it is null or empty.
                likeParams.put("like_param", !TextUtils.isEmpty(voteStatus) ? 1 : 0);
                DatongTracker.setElementParams(praiseButton, "like_button", likeParams, false);
                DatongTracker.setElementParams(optionLayout, "more", new HashMap<>(), false);
            }
        }
    }
}
