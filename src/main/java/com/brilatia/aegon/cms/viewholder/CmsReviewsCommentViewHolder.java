/*
 * Binds one CMS comment card, delivered as a one-element CmsItemList array, into a recycled list
 * row. The constructors run initViews once to look up every child view. bindData then fills those
 * views from the item's comment, app and topic data, and turns the rich-text entries into an app
 * card, a share-article card and an image grid. It also sets the praise button's look and attaches
 * click, long-click and exposure tracking. sourceType, developerId and commentCallback are plain
 * fields read during bindData, so their setters must run before it for a bind to use them.
 */
package com.brilatia.aegon.cms.viewholder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.activity.AppDetailActivity;
import com.brilatia.aegon.cms.activity.HashtagDetailActivity;
import com.brilatia.aegon.cms.activity.SpecialCommentActivity;
import com.brilatia.aegon.cms.adapter.Comment9ImageAdapter;
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.statistics.datong.DatongTracker;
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
import com.brilatia.proto.nano.RichTextInfoProtos;
import com.brilatia.proto.nano.ShareUrlInfoProtos;
import com.brilatia.proto.nano.TopicInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.youtube.CommentCallback;

import app.headline.HeadlineItemClickListener;

import app.comment.ui.CommentUtils;

import compat.ColorResolver;

import app.comment.entity.CommentContentItem;

import app.image.ImageLoader;

import app.cms.listener.CommentItemClickListener2;
import app.cms.listener.CommentLongClickListener3;
import app.cms.listener.LongClickDispatcher;
import app.cms.listener.ReviewsItemClickListener;
import app.cms.listener.ReviewsShareClickListener;
import app.cms.listener.ReviewsTouchListener;

import logging.Logger2;

import commentmodel.CommentType;

import text.span.HeadlineContent;

import app.model2.TrackingUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds references to the comment card's child views, plus the per-bind settings that decide which
 * of them show. Views are recycled, so bindData sets every optional view to either VISIBLE or GONE
 * on each call; otherwise a view could keep the state left by an earlier item.
 */
public class CmsReviewsCommentViewHolder extends BaseViewHolder {
    public static final Logger2 LOG;

    static {
        LOG = new Logger2("CmsCommentViewHolderLog");
    }

    /**
     * The item view itself. bindData hides it completely when it is not given exactly one item.
     */
    public final View rootView;
    /**
     * The same instance as activity. Its runtime type decides whether the sticky tip may appear,
     * and it serves as the context for theme colors and the image adapter.
     */
    public final FragmentActivity detailActivity;

    public RecyclerView bottomImageRecycler;
    public RecyclerView topImageRecycler;
    public LinearLayout replyBothLayout;
    public TextView nicknameText;
    public TextView typeText;
    public ExpressionTextView replyOneText;
    public ExpressionTextView msgText;
    public ExpressionTextView titleMsgText;
    public CircleImageView avatarView;
    public TextView timeText;
    public AppIconView apkIcon;
    public TextView apkLabelText;
    public TextView phoneLabelText;
    public AppCompatImageView phoneIcon;
    public RelativeLayout optionLayout;
    public ImageView developerFlag;
    public TextView replyCountText;
    public RelativeLayout iconInfoLayout;
    public RelativeLayout recommendIconLayout;
    public AppIconView recommendIcon;
    public TextView recommendLabel;
    public LinearLayout recommendScoreLayout;
    public TextView recommendScoreText;
    public LinearLayout stickyTip;
    public RatingBar ratingBar;
    public ShineButton praiseButton;
    public TextView praiseText;
    public LinearLayout mainLayout;

    /**
     * Handler bound to the main looper, created once per holder in initViews.
     */
    public Handler uiHandler;
    /**
     * Captured once when the holder is built, not on each bind. Every comment bound later is
     * compared against this same instant.
     */
    public Date currentDate;
    public CommentCallback commentCallback;
    public RoundLinearLayout shareArticleLayout;
    public RoundedImageView shareArticleImage;
    public TextView shareArticleTitle;
    public TextView shareArticleDesc;
    public TextView shareArticleSource;
    /**
     * Compared with the comment author's id to show the developer flag. TextUtils.equals treats
     * two nulls as equal, so a null here also matches a null author id.
     */
    public String developerId;
    /**
     * Read by bindData for several decisions: "HeadLine" hides the time, the value goes into every
     * HeadlineContent and click listener, and isFollowOrReviewsSource gates exposure tracking.
     */
    public String sourceType;
    /**
     * One third of the screen width in pixels, computed once. For example, a 1080 px screen gives
     * 360, so a two-column image grid is 720 px wide.
     */
    public int itemImageSize;
    public View deviceReplyLikeRoot;

    /**
     * Set only by the second constructor. Together with holder, it is required before bindData
     * runs exposure tracking.
     */
    public MultipleItemCMSAdapter adapter;
    /**
     * The holder whose itemView this one wraps. Its getLayoutPosition is the position reported to
     * tracking.
     */
    public BaseViewHolder holder;

    public TextView collectionText;
    public TextView reportText;
    public TextView cancelFollowText;
    public final FragmentActivity activity;
    /**
     * Standalone form. adapter and holder stay null, so bindData never sends exposure tracking for
     * this holder.
     */
    public CmsReviewsCommentViewHolder(FragmentActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.detailActivity = activity;
        rootView = itemView;
        initViews();
    }

    /**
     * Wraps the item view of an existing adapter holder. Keeping the adapter lets tracking read
     * the list header and filter state.
     */
    public CmsReviewsCommentViewHolder(FragmentActivity activity, BaseViewHolder holder, MultipleItemCMSAdapter adapter) {
        super(holder.itemView);
        this.activity = activity;
        this.detailActivity = activity;
        rootView = holder.itemView;
        this.adapter = adapter;
        this.holder = holder;
        initViews();
    }

    /**
     * Runs once from each constructor, before any bind. It looks up each child by id through
     * BaseViewHolder.getView, so the layout must contain these ids. It also fixes currentDate and
     * itemImageSize for the holder's whole lifetime.
     */
    public final void initViews() {
        uiHandler = new Handler(Looper.getMainLooper());
        currentDate = DateUtils.currentDate();

        itemImageSize = ScreenUtils.getScreenWidth(activity) / 3;

        developerFlag = getView(R.id.cms_comment_item_developer_flag_iv);

        mainLayout = (LinearLayout) getView(R.id.cms_main_layout);
        LinearLayout commentHead = (LinearLayout) getView(R.id.cms_comment_head);

        avatarView = getView(R.id.cms_user_head_iv);
        nicknameText = getView(R.id.cms_comment_item_title);
        RelativeLayout timeLayout = (RelativeLayout) getView(R.id.cms_list_item_time_star_rl);
        ratingBar = (RatingBar) getView(R.id.cms_comment_grade_rating_bar);
        timeText = getView(R.id.cms_comment_time);
        typeText = getView(R.id.cms_comment_type);
        optionLayout = getView(R.id.cms_option_rl);
        titleMsgText = getView(R.id.cms_comment_msg_title);
        msgText = getView(R.id.cms_comment_msg);
        iconInfoLayout = getView(R.id.cms_icon_info_rl);
        apkIcon = getView(R.id.cms_apk_icon_iv);
        apkLabelText = getView(R.id.apk_label_text_view);
        phoneLabelText = getView(R.id.app_label_phone_tv);
        phoneIcon = getView(R.id.app_label_phone_iv);
        LinearLayout praiseParentLayout = getView(R.id.praise_parent_ll);
        praiseButton = getView(R.id.praise_sb);
        praiseText = getView(R.id.praise_tv);
        replyCountText = getView(R.id.cms_comment_reply_tv);
        replyBothLayout = getView(R.id.cms_comment_reply_both);
        replyOneText = getView(R.id.cms_comment_reply_one_text_view);
        topImageRecycler = getView(R.id.cms_image_recycler_view_top);
        bottomImageRecycler = getView(R.id.cms_image_recycler_view_bottom);
        recommendIconLayout = getView(R.id.cms_recommend_icon_info_rl);
        recommendIcon = getView(R.id.cms_recommend_icon_iv);
        recommendLabel = getView(R.id.recommend_label_text_view);
        recommendScoreLayout = getView(R.id.cms_recommend_apk_score_ll);
        recommendScoreText = getView(R.id.cms_recommend_apk_score_tv);
        stickyTip = (LinearLayout) getView(R.id.sticky_tip);
        AppCompatImageView stickyIv = getView(R.id.sticky_iv);
        shareArticleLayout = (RoundLinearLayout) getView(R.id.share_article_rll);
        shareArticleImage = (RoundedImageView) getView(R.id.share_article_riv);
        shareArticleTitle = (TextView) getView(R.id.share_article_title_tv);
        shareArticleDesc = (TextView) getView(R.id.share_article_desc_tv);
        shareArticleSource = (TextView) getView(R.id.share_article_source_tv);
        collectionText = (TextView) getView(R.id.dt_collection);
        reportText = (TextView) getView(R.id.dt_report);
        cancelFollowText = (TextView) getView(R.id.dt_cancel_follow);
        deviceReplyLikeRoot = getView(R.id.comment_device_reply_like_root);
    }

    /**
     * Case-sensitive match against four fixed source names. A null or unlisted sourceType returns
     * false, which turns off exposure tracking in bindData.
     */
    public final boolean isFollowOrReviewsSource() {
        return TextUtils.equals(sourceType, "follow")
                || TextUtils.equals(sourceType, "reviews")
                || TextUtils.equals(sourceType, "group")
                || TextUtils.equals(sourceType, "HeadLine");
    }

    public final void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public final void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

    /**
     * Builds a fresh click listener on every call and labels it with the string resource
     * logValueId. A view keeps only its last click listener, so a later call on the same view
     * replaces an earlier one. When itemList is not null, its first element and that element's
     * commentInfo must exist, because the AI headline info and the item are copied from them.
     * logValueExtra carries extra context, for example the first reply's id.
     */
    public final void setClickLog(View view, CmsResponseProtos.CmsItemList[] itemList, CommentType commentType, int logValueId, String logValueExtra) {
        HeadlineItemClickListener commentItemClickListener = new CommentItemClickListener2(this, activity, activity.getString(logValueId), itemList, commentType, logValueExtra);
        if (itemList != null) {
            CmsResponseProtos.CmsItemList item = itemList[0];
            commentItemClickListener.headlineInfo = item.commentInfo.aiHeadlineInfo;
            commentItemClickListener.cmsItem = item;
        }
        commentItemClickListener.sourceType = sourceType;
        view.setOnClickListener(commentItemClickListener);
    }

    /**
     * Handed to the image grid adapter as its expandController during bindData. Setting it after a
     * bind affects only later binds.
     */
    public final void setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    /**
     * Expects exactly one item. A null array, an empty array or one with two or more items hides
     * the whole row instead. The comment data, its author and its richText array are read without
     * null checks. Night mode is read once here for the rating bar and the label tint, while the
     * share card and praise button query it again themselves.
     */
    public final void bindData(final CmsResponseProtos.CmsItemList[] cmsItemArray, final CommentType commentType) {
        boolean isNightModel = ThemeUtils.isNightMode(activity);
        if (cmsItemArray != null && cmsItemArray.length == 1) {
            rootView.setVisibility(View.VISIBLE);
            CmsResponseProtos.CmsItemList cmsItem = cmsItemArray[0];
            final OpenConfigProtos.OpenConfig openConfig = cmsItem.openConfig;
            final AppDetailInfoProtos.AppDetailInfo appInfo = cmsItem.appInfo;
            final TopicInfoProtos.TopicInfo topicInfo = cmsItem.topicInfo;
            final CommentInfoProtos.CommentInfo commentInfo = cmsItem.commentInfo;

            final RichTextInfoProtos.RichTextInfo[] richTextArray = commentInfo.richText;
            final String commentInfoType = commentInfo.type;
            // The overflow area logs clicks under the collection position.
            setClickLog(optionLayout, cmsItemArray, commentType, R.string.log_event_comment_position_collection, null);

            if (TextUtils.equals("HeadLine", sourceType)) {
                timeText.setVisibility(View.GONE);
            } else {
                timeText.setVisibility(View.VISIBLE);
            }

            // Both grids start hidden. Later at most one of them, top or bottom, is shown,
            // depending on whether a story title image exists.
            topImageRecycler.setVisibility(View.GONE);
            bottomImageRecycler.setVisibility(View.GONE);

            // The sticky marker can appear only inside these three activities. In any other host
            // it stays hidden even for sticky comments.
            boolean isShowStickyTip = detailActivity instanceof AppDetailActivity
                    || detailActivity instanceof HashtagDetailActivity
                    || detailActivity instanceof SpecialCommentActivity;
            if (isShowStickyTip) {
                stickyTip.setVisibility(commentInfo.isSticky ? View.VISIBLE : View.GONE);
            } else {
                stickyTip.setVisibility(View.GONE);
            }

            // A score of zero or below hides the rating. Otherwise the day or night rating bar is
            // chosen and the field is pointed at it, and later binds keep using that instance. The
            // bar it pointed to before is hidden first. For example, a score of 4 fills 4 of the 5
            // stars.
            if (commentInfo.score > 0) {
                ratingBar.setVisibility(View.GONE);
                if (isNightModel) {
                    ratingBar = (RatingBar) getView(R.id.cms_comment_grade_rating_bar_night);
                } else {
                    ratingBar = (RatingBar) getView(R.id.cms_comment_grade_rating_bar);
                }

                ratingBar.setMax(5);
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating((float) commentInfo.score);
            } else {
                ratingBar.setVisibility(View.GONE);
            }
            // The comment's creation date is parsed and shown in year-month-day form.
            Date tmpDate = DateUtils.parse(commentInfo.createDate);
            String dateText;
            if (tmpDate != null && tmpDate.after(currentDate)) {
                dateText = DateUtils.format("yyyy-MM-dd", tmpDate);
            } else {
                dateText = DateUtils.format("yyyy-MM-dd", tmpDate);
            }
            nicknameText.setText(commentInfo.author.nickName);
            nicknameText.requestLayout();

            timeText.setText(dateText);

            typeText.setText(CommentUtils.getTypeLabel(activity, commentInfoType));

            // Shows the reply total, passed through the same text helper that the praise count
            // uses.
            replyCountText.setText(com.google.firebase.b_2.g(String.valueOf(commentInfo.total), true));

            // An empty or null title hides the title line. A non-empty title is rendered as
            // headline content tied to this comment's id.
            String tempTitle = commentInfo.title;
            if (TextUtils.isEmpty(tempTitle)) {
                titleMsgText.setVisibility(View.GONE);
            } else {
                titleMsgText.setVisibility(View.VISIBLE);
                titleMsgText.setHtmlText(new HeadlineContent(tempTitle, sourceType, commentInfo.id, commentInfo.aiHeadlineInfo));
            }

            // Only a guest author with no avatar gets the visitor icon. Every other author goes
            // through the image loader, with the default user icon as its placeholder.
            String authorAvatar = commentInfo.author.avatar;
            if (TextUtils.isEmpty(authorAvatar) &&
                    "GUEST".equals(commentInfo.author.regType)) {
                avatarView.setImageResource(R.drawable.list_visitor_default_icon);
            } else {
                ImageLoader.loadWithOptions(activity, authorAvatar, avatarView, ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon));
            }

            setClickLog(avatarView, cmsItemArray, commentType, R.string.log_event_comment_position_avatar, null);


            // Only the first reply is previewed, and its id goes along as the extra value in the
            // reply click log. With no replies, the whole reply block is hidden.
            final CommentInfoProtos.CommentInfo[] children = commentInfo.children;

            if (children != null && children.length > 0) {
                replyBothLayout.setVisibility(View.VISIBLE);

                replyOneText.setVisibility(View.VISIBLE);
                replyOneText.setHtmlText(new HeadlineContent(CommentUtils.buildCommentText(activity, children[0], true, true), sourceType, commentInfo.id, commentInfo.aiHeadlineInfo));
                setClickLog(replyOneText, cmsItemArray, commentType, R.string.log_event_comment_position_reply, String.valueOf(children[0].id));
            } else {
                replyBothLayout.setVisibility(View.GONE);
            }

            // Chooses what the small label row shows. NORMAL comments, and RECOMMEND comments
            // without app data, show the device source name with an icon. APP or RECOMMEND
            // comments with app data show the app label, and TOPIC comments with topic data show
            // the topic name; both are clickable. Every other case hides the row. The icon is the
            // browser image only when the source name equals the localized "web" string, and
            // userSourceName must not be null here.
            if (commentType == CommentType.NORMAL
                    || (commentType == CommentType.RECOMMEND
                    && appInfo == null)) {
                phoneLabelText.setVisibility(View.VISIBLE);
                phoneLabelText.setText(commentInfo.userSourceName);
                phoneIcon.setVisibility(View.VISIBLE);
                int tintColor = ColorResolver.getColor(activity, R.color.black_20);
                if (isNightModel) {
                    tintColor = ColorResolver.getColor(activity, R.color.white_10);
                }
                if (commentInfo.userSourceName.equals(activity.getString(R.string.app_detail_comment_type_web))) {
                    ViewUtils.setTintedImage(phoneIcon, R.drawable.explorer, tintColor);
                } else {
                    ViewUtils.setTintedImage(phoneIcon, R.drawable.reviews_phone, tintColor);
                }
            } else if ((commentType == CommentType.APP
                    || commentType == CommentType.RECOMMEND)
                    && appInfo != null) {
                phoneLabelText.setVisibility(View.VISIBLE);
                phoneIcon.setVisibility(View.GONE);
                phoneLabelText.setText(appInfo.label);
                setClickLog(phoneLabelText, cmsItemArray, commentType, R.string.log_event_comment_position_app_label, null);
            } else if (commentType == CommentType.TOPIC && topicInfo != null) {
                phoneLabelText.setVisibility(View.VISIBLE);
                phoneIcon.setVisibility(View.GONE);
                phoneLabelText.setText(topicInfo.name);
                setClickLog(phoneLabelText, cmsItemArray, commentType, R.string.log_event_comment_position_app_label, null);
            } else {
                phoneIcon.setVisibility(View.GONE);
                phoneLabelText.setVisibility(View.GONE);
            }

            // The developer badge appears when the author's id equals developerId, and clicking it
            // is logged separately.
            if (TextUtils.equals(commentInfo.author.id, developerId)) {
                developerFlag.setVisibility(View.VISIBLE);
                setClickLog(developerFlag, cmsItemArray, commentType, R.string.log_event_comment_position_developer, null);
            } else {
                developerFlag.setVisibility(View.GONE);
            }

            // imageList holds what the grid shows, while imageAllList holds every image or video.
            // The full list is given to the item click listener and sets the "+N" overflow badge.
            final List<CommentContentItem> imageList = new ArrayList<>();
            final ArrayList<CommentContentItem> imageAllList = new ArrayList<>();

            boolean existTitleImage = false;
            // For a STORY with a title image, that image (item type 3) becomes the only grid
            // entry. The loop below then adds later images and videos to imageAllList only, and
            // the grid moves to the top position.
            if (TextUtils.equals(commentInfoType, "STORY") && commentInfo.titleImage != null) {
                imageList.add(new CommentContentItem(commentInfo.titleImage, 3, commentInfoType));
                imageAllList.add(new CommentContentItem(commentInfo.titleImage, 3, commentInfoType));
                existTitleImage = true;
            }

            ShareUrlInfoProtos.ShareUrlInfo shareUrlInfo = null;
            AppDetailInfoProtos.AppDetailInfo apk = null;
            boolean imageRecyclerTop = existTitleImage;
            // Walks the rich text in order. Only the first apk or app entry is kept, because later
            // ones fail the apk == null test, and the apk branch skips the rest of the loop body.
            // Images become type 1 items and videos type 2. For share URLs the last matching entry
            // wins.
            for (RichTextInfoProtos.RichTextInfo temp : richTextArray) {
                if ("apk".equals(temp.type)
                        && temp.apk != null
                        && apk == null) {
                    apk = temp.apk;
                    continue;
                } else if ("app".equals(temp.type)
                        && temp.app != null
                        && apk == null) {
                    apk = temp.app;
                } else if ("image".equals(temp.type)
                        && temp.image != null) {
                    if (!existTitleImage) {
                        imageList.add(new CommentContentItem(temp, 1, commentInfoType));
                    }
                    imageAllList.add(new CommentContentItem(temp, 1, commentInfoType));
                } else if ("tube".equals(temp.type)
                        && temp.tube != null) {
                    if (!existTitleImage) {
                        imageList.add(new CommentContentItem(temp, 2, commentInfoType));
                    }
                    imageAllList.add(new CommentContentItem(temp, 2, commentInfoType));
                } else if (TextUtils.equals("shareUrl", temp.type) && temp.shareUrl != null) {
                    shareUrlInfo = temp.shareUrl;
                }
            }

            // The body text is built from the whole comment. An empty result hides the message
            // view entirely, and textShowMore decides whether the view offers the "read all"
            // affordance.
            SpannableStringBuilder descriptionText = CommentUtils.buildDescriptionText(activity, commentInfo);

            msgText.setOpenLookAll(commentInfo.textShowMore);
            if (descriptionText.length() > 0) {
                msgText.setVisibility(View.VISIBLE);
                msgText.setHtmlText(new HeadlineContent(descriptionText, sourceType, commentInfo.id, commentInfo.aiHeadlineInfo));
            } else {
                msgText.setVisibility(View.GONE);
            }

            // The embedded app card appears only when the text has no share link and the comment
            // is not a RECOMMEND. RECOMMEND comments use the separate recommend block below.
            if (apk != null && shareUrlInfo == null && commentType != CommentType.RECOMMEND) {
                iconInfoLayout.setVisibility(View.VISIBLE);
                apkLabelText.setText(apk.label);

                apkIcon.loadAppDetailIcon(apk, true);
            } else {
                iconInfoLayout.setVisibility(View.GONE);
            }

            // Recommend block, driven by the item-level appInfo rather than the rich-text app. The
            // score row appears only when the app allows showing its comment score.
            if (commentType == CommentType.RECOMMEND && appInfo != null) {
                recommendIconLayout.setVisibility(View.VISIBLE);

                recommendIcon.loadAppDetailIcon(appInfo, true);
                recommendLabel.setText(appInfo.label);
                if (appInfo.isShowCommentScore) {
                    recommendScoreLayout.setVisibility(View.VISIBLE);
                    recommendScoreText.setText(String.valueOf(appInfo.commentScore));
                } else {
                    recommendScoreLayout.setVisibility(View.GONE);
                }
            } else {
                recommendIconLayout.setVisibility(View.GONE);
            }

            // The top grid is used only when a story title image was added. All other media goes
            // to the bottom grid.
            RecyclerView imageRecycler = imageRecyclerTop ? topImageRecycler : bottomImageRecycler;

            // Share-article card. Its outline color is the accent attribute at night and the
            // split-line color by day. The image is sized to 22% of the screen height, for example
            // 440 px on a 2000 px screen. The description shows only when there is no title, and
            // each part with empty text is hidden. Clicks open url through
            // ReviewsShareClickListener, which also gets the title for logging.
            if (shareUrlInfo != null) {
                shareArticleLayout.setVisibility(View.VISIBLE);
                shareArticleLayout.getDelegate().setNormalColor(ThemeUtils.isNightMode(detailActivity) ? ViewUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, detailActivity) :
                        ViewUtils.getThemeColor(R.attr.split_line_color, detailActivity));
                shareArticleImage.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(activity) * 0.22f);
                String title = shareUrlInfo.title;
                String imageUrl = shareUrlInfo.image != null && shareUrlInfo.image.thumbnail != null ? shareUrlInfo.image.thumbnail.url : null;
                String url = shareUrlInfo.url;
                if (!TextUtils.isEmpty(imageUrl)) {
                    shareArticleImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadWithOptions(activity, imageUrl, shareArticleImage, ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(2, activity)));
                } else {
                    shareArticleImage.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(title)) {
                    shareArticleTitle.setText(title);
                    shareArticleTitle.setVisibility(View.VISIBLE);
                } else {
                    shareArticleTitle.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(shareUrlInfo.description)
                        && TextUtils.isEmpty(title)) {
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
                shareArticleLayout.setOnClickListener(new ReviewsShareClickListener(this, url, cmsItemArray, commentType, title));
            } else {
                shareArticleLayout.setVisibility(View.GONE);
            }

            // Caps the visible grid at 3 entries for stories and at 9 otherwise. subList is a view
            // onto imageList, so the single-item replacement and the "+N" badge written below also
            // change imageList.
            if (!imageList.isEmpty()) {
                List<CommentContentItem> displayedImageList = imageList;
                if (TextUtils.equals(commentInfoType, "STORY")) {
                    if (displayedImageList.size() > 3) {
                        displayedImageList = displayedImageList.subList(0, 3);
                    }
                } else {
                    if (displayedImageList.size() > 9) {
                        displayedImageList = displayedImageList.subList(0, 9);
                    }
                }
                imageRecycler.setNestedScrollingEnabled(false);
                imageRecycler.setVisibility(View.VISIBLE);
                imageRecycler.setHasFixedSize(true);
                Comment9ImageAdapter tempAdapter;
                // The grid adapter is kept in the RecyclerView's tag. A recycled row reuses it,
                // and setAdapter runs only when the adapter is first created. The comment id, open
                // config and callback are refreshed on every bind, because the reused adapter
                // still holds the previous item's values.
                if (imageRecycler.getTag() != null && imageRecycler.getTag() instanceof Comment9ImageAdapter) {
                    tempAdapter = (Comment9ImageAdapter) imageRecycler.getTag();
                } else {
                    tempAdapter = new Comment9ImageAdapter(new ArrayList<>(), detailActivity);
                    imageRecycler.setAdapter(tempAdapter);
                }
                tempAdapter.expandController = commentCallback;
                tempAdapter.commentId = commentInfo.id;
                tempAdapter.openConfig = openConfig;
                imageRecycler.setTag(tempAdapter);
                tempAdapter.setOnItemLongClickListener(new LongClickDispatcher(this, 0));
                tempAdapter.setOnItemClickListener(new ReviewsItemClickListener(this, imageAllList, cmsItemArray, commentType, commentInfo));
                imageRecycler.setOnTouchListener(new ReviewsTouchListener(this));
                for (int j = 0; j < imageRecycler.getItemDecorationCount(); j++) {
                    imageRecycler.removeItemDecorationAt(j);
                }

                int spanCount;
                // Column count follows the visible count: 1 entry uses one column, 2 or 4 use two
                // columns, and 3 or 5 to 9 use three. A lone image (type 1) or video (type 2) is
                // rebuilt as enlarged type 3 or 4. Any other type, such as the story title image,
                // keeps its type.
                if (displayedImageList.size() == 1) {
                    // A single image or video is shown with the enlarged item type
                    CommentContentItem item = displayedImageList.get(0);
                    final int itemType;
                    if (item.itemType == 1) {
                        itemType = 3;
                    } else if (item.itemType == 2) {
                        itemType = 4;
                    } else {
                        itemType = item.itemType;
                    }
                    if (item.isImage) {
                        displayedImageList.set(0,
                                new CommentContentItem(item.image,
                                        itemType,
                                        commentInfoType));
                    } else {
                        displayedImageList.set(0,
                                new CommentContentItem(item.richTextContent,
                                        itemType,
                                        commentInfoType));
                    }
                    spanCount = 1;
                    imageRecycler.addItemDecoration(CommentUtils.createGridSpacing(activity, spanCount, imageRecycler));
                    imageRecycler.setLayoutManager(new GridLayoutManager(activity, spanCount));
                } else if (displayedImageList.size() == 4 || displayedImageList.size() == 2) {
                    spanCount = 2;
                    imageRecycler.addItemDecoration(CommentUtils.createGridSpacing(activity, spanCount, imageRecycler));
                    imageRecycler.setLayoutManager(new GridLayoutManager(activity, spanCount));
                } else {
                    spanCount = 3;
                    imageRecycler.addItemDecoration(CommentUtils.createGridSpacing(activity, spanCount, imageRecycler));
                    imageRecycler.setLayoutManager(new GridLayoutManager(activity, spanCount));
                }
                // A two-column grid is narrowed to two thumbnail widths, for example 2 × 360 = 720
                // px. Every other layout takes -1, which is MATCH_PARENT.
                imageRecycler.getLayoutParams().width = displayedImageList.size() == 4 || displayedImageList.size() == 2 ? itemImageSize * spanCount : -1;
                // Marks the last visible entry with the number of hidden media. For example, 12
                // images in a normal comment show 9 entries, and the ninth is tagged "+3".
                if (imageAllList.size() > displayedImageList.size()) {
                    displayedImageList.get(displayedImageList.size() - 1).extra = "+" + (imageAllList.size() - displayedImageList.size());
                }
                tempAdapter.setNewData(displayedImageList);
            } else {
                imageRecycler.setVisibility(View.GONE);
            }

            // The reply count and the main body both log under the reply position. mainLayout's
            // listener replaces no other listener set in this method.
            setClickLog(replyCountText, cmsItemArray, commentType, R.string.log_event_comment_position_reply, null);
            setClickLog(mainLayout, cmsItemArray, commentType, R.string.log_event_comment_position_reply, null);

            // The praise state comes from voteStatus. Only "up" counts as voted, which sets the
            // checked state, the liked drawable and the darker text color. By day the text uses
            // gray level 3 when voted and level 4 otherwise, and night mode overrides this with
            // white at 80% or 50%.
            final long supportLen = commentInfo.supportLen;
            final String voteInfo = commentInfo.voteStatus;
            final Context context = praiseButton.getContext();
            boolean isVote = TextUtils.equals(voteInfo, "up");
            String supportText = com.google.firebase.b_2.g("" + supportLen, true);
            if (isVote || "down".equals(voteInfo)) {
                praiseText.setText(supportText);
            } else {
                praiseText.setText(supportText);
            }
            if (isVote) {
                praiseText.setTextColor(ColorResolver.getColor(activity, R.color.gray_color_level3));
            } else {
                praiseText.setTextColor(ColorResolver.getColor(activity, R.color.gray_color_level4));
            }

            int checkedDrawableRes;
            int unCheckedDrawableRes;
            if (ThemeUtils.isNightMode(activity)) {
                if (isVote) {
                    praiseText.setTextColor(ColorResolver.getColor(activity, R.color.white_80));
                } else {
                    praiseText.setTextColor(ColorResolver.getColor(activity, R.color.white_50));
                }
                checkedDrawableRes = R.drawable.reviews_like_night;
                unCheckedDrawableRes = R.drawable.reviews_unlike_night;
            } else {
                checkedDrawableRes = R.drawable.reviews_like;
                unCheckedDrawableRes = R.drawable.reviews_unlike;
            }
            // The ShineButton is set up again on every bind: one-second animation, checked state,
            // and the drawable matching that state. The fill colors are set to 0, and the shine
            // colors follow the theme. invalidate forces a redraw with these values.
            praiseButton.init(detailActivity);

            praiseButton.setAnimDuration(1000);
            praiseButton.setChecked(isVote);

            praiseButton.setShapeResource(isVote ? checkedDrawableRes : unCheckedDrawableRes);

            praiseButton.setBtnColor(0);
            praiseButton.setSrcColor(0);
            int bigShineColor;
            int smallShineColor;

            if (ThemeUtils.isNightMode(detailActivity)) {
                bigShineColor = ColorResolver.getColor(detailActivity, R.color.white_80);
                smallShineColor = ColorResolver.getColor(detailActivity, R.color.white_50);
            } else {
                bigShineColor = ColorResolver.getColor(detailActivity, R.color.gray_color_level3);
                smallShineColor = ColorResolver.getColor(detailActivity, R.color.gray_color_level6);
            }
            praiseButton.setBigShineColor(bigShineColor);
            praiseButton.setSmallShineColor(smallShineColor);
            praiseButton.setBtnFillColor(bigShineColor);
            praiseButton.invalidate();

            // A comment id of 0 hides the reply and like row. The praise button itself is left
            // disabled.
            deviceReplyLikeRoot.setVisibility(commentInfo.id == 0 ? View.GONE : View.VISIBLE);
            praiseButton.setEnabled(false);

            // The long-click listener receives this comment's data. The row's own click is logged
            // under the item position.
            rootView.setOnLongClickListener(new CommentLongClickListener3(this, commentInfo));
            setClickLog(rootView, cmsItemArray, commentType, R.string.log_event_comment_position_item, null);
            // Exposure and click tracking run only when an adapter and holder were supplied and
            // the source is follow, reviews, group or HeadLine. The card type becomes
            // "user_moment_card" when the list header's filter menu text is not GONE. The like
            // parameter is 0 for an empty vote status and 1 otherwise, so a "down" vote also
            // reports 1.
            if (adapter != null && holder != null && isFollowOrReviewsSource()) {
                String cardType = "moment_card";
                LinearLayout filter = null;
                View headerView = adapter.getHeaderLayout();
                if (headerView != null) {
                    filter = headerView.findViewById(R.id.app_detail_comment_filter);
                }
                if (filter != null) {
                    TextView filterTextView = filter.findViewById(R.id.right_menu_tv);
                    if (filterTextView.getVisibility() != View.GONE) {
                        cardType = "user_moment_card";
                    }
                }
                String filterText = TrackingUtils.getCommentFilterText(adapter);
                int placeId = 1071;
                TrackingUtils.trackCardExposure(rootView, placeId, cardType, holder.getLayoutPosition(), filterText);
                TrackingUtils.trackMomentExposure(mainLayout, commentInfo, holder.getLayoutPosition());
                DatongTracker.trackClick(replyCountText, "comment_button", new HashMap<>(), false);
                HashMap<String, Object> likeParams = new HashMap<>();
                likeParams.put("like_param", TextUtils.isEmpty(voteInfo) ? 0 : 1);
                DatongTracker.trackClick(praiseButton, "like_button", likeParams, false);
                DatongTracker.trackClick(optionLayout, "more", new HashMap<>(), false);
            }
        } else {
            // Anything other than exactly one item collapses the row.
            rootView.setVisibility(View.GONE);
        }
    }
}
