/*
 * Fills a second-level comment page view from one CMS item. It sets up the topic and app rows, the
 * author block, delete, rating, date, source device, votes, reply count and header label. It then
 * splits the comment's rich text entries into two lists: a vertical header list and an image/video
 * grid. Story comments keep images and videos inline in the header list with running numbers.
 * Other comments move them into the grid, whose column count depends on how many there are. Both
 * recycler adapters are cached in the view tags so a rebind reuses them. Every click listener
 * receives this binder together with the comment or item it acts on.
 */
package app.comment.ui2;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.activity.TopicActionClickListener;
import com.brilatia.aegon.cms.activity.CommentSecondActivity;
import com.brilatia.aegon.cms.activity.MiscActionClickListener;
import com.brilatia.aegon.cms.activity.ResultConsumer;
import com.brilatia.aegon.cms.adapter.Comment9ImageAdapter;
import com.brilatia.aegon.cms.adapter.SecondCommentHeadViewAdapter;
import com.brilatia.aegon.pages.ViewClickHandler;
import com.brilatia.aegon.person.activity.ListItemClickListener;
import com.brilatia.aegon.utils.DateUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.CircleImageView;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.aegon.widgets.textview.ExpressionTextView;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.RichTextInfoProtos;
import com.brilatia.proto.nano.TopicInfoProtos;
import com.brilatia.proto.nano.UserInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.community.common.views.dialog.CommentDialogClickListener;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.comment.ui.CommentItemDecoration;
import app.comment.ui.CommentUtils;
import app.comment.entity.CommentContentItem;
import app.comment.entity.RichTextItem;
import app.cms.listener.LongClickDispatcher;
import app.comments.ActionClickListener;
import app.image.ImageLoader;
import app.youtube.CommentCallback;
import comment.CommentHeaderInfo;
import commentmodel.CommentType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

/**
 * The views and collaborators are assigned from outside before bindData runs; bindData reads them
 * but never creates them.
 */
public final class SecondCommentBinder {
    public RelativeLayout rootView;
    public View itemView;
    public CommentSecondActivity context;
    public CommentSecondActivity hostActivity;
    public CommentCallback callback;
    public ResultConsumer host;
    /**
     * Sets the width of the two-column image grid, which is sized to twice this value.
     */
    public int imageWidth;
    /**
     * Compared with each comment's parsed creation date in bindData.
     */
    public Date currentDate;
    public TextView labelView;
    public CommentHeaderInfo headerInfo;
    public CircleImageView avatarView;
    public ImageView posterBadge;
    public FrameLayout guideContainer;
    public TextView nicknameView;
    public RatingBar ratingBar;
    public ExpressionTextView titleView;
    public ImageView deleteButton;
    public RecyclerView imageRecycler;
    public RecyclerView headerRecycler;
    public LinearLayout actionContainer;
    public ShineButton likeButton;
    public TextView likeCountView;
    public TextView replyCountView;
    public TextView deviceView;
    public TextView dateView;
    public LinearLayout appContainer;
    public TextView appNameView;
    public AppIconView appIconView;
    public LinearLayout topicContainer;
    public TextView typeView;
    public TextView topicNameView;
    public View dividerView;

    @SuppressLint("ClickableViewAccessibility")
    public final void bindData(String currentUserId, CommentType commentType, CmsResponseProtos.CmsItemList item) {
        CommentInfoProtos.CommentInfo comment = item.commentInfo;
        // A missing comment makes bindData return before any view is touched, so the row keeps
        // whatever the previous bind drew.
        if (comment == null) return;

        AppDetailInfoProtos.AppDetailInfo appInfo = item.appInfo;
        TopicInfoProtos.TopicInfo topicInfo = item.topicInfo;
        OpenConfigProtos.OpenConfig openConfig = item.openConfig;
        RichTextInfoProtos.RichTextInfo[] richTextArray = comment.richText;
        UserInfoProtos.UserInfo author = comment.author;
        AIHeadlineInfoProtos.AIHeadlineInfo aiHeadline = comment.aiHeadlineInfo;
        String commentType1 = comment.type;

        // Both must be present before anything is drawn. Checking them here keeps later code
        // from dereferencing a null author or rich text array.
        if (richTextArray == null || author == null) return;

        // In story mode, images and videos go into the header list with numbers instead of into
        // the grid below.
        boolean story = TextUtils.equals(commentType1, "STORY");

        // The topic and app rows are independent, and each one hides itself when its info is
        // missing so a reused view does not show stale data.
        if (topicInfo != null) {
            topicContainer.setVisibility(View.VISIBLE);
            topicNameView.setText(topicInfo.name);
            topicContainer.setOnClickListener(new TopicActionClickListener(
                    1, this, topicInfo));
        } else {
            topicContainer.setVisibility(View.GONE);
        }
        if (appInfo != null) {
            appContainer.setVisibility(View.VISIBLE);
            appNameView.setText(appInfo.label);
            appIconView.loadAppDetailIcon(appInfo, true);
            appContainer.setOnClickListener(new CmsItemClickListener(this, item));
        } else {
            appContainer.setVisibility(View.GONE);
        }

        // 0 and 8 are View.VISIBLE and View.GONE, so the divider is hidden only when both the app
        // row and the topic row are hidden.
        int dividerVisibility = 0;
        if (appInfo == null && topicInfo == null) dividerVisibility = 8;
        dividerView.setVisibility(dividerVisibility);
        // Author avatar
        String avatarUrl = author.avatar;
        // Only a guest with no avatar gets the visitor icon. Any other author, including a
        // registered user with an empty URL, goes through the loader with the default user icon as
        // placeholder.
        if (TextUtils.isEmpty(avatarUrl) && "GUEST".equals(author.regType)) {
            avatarView.setImageResource(R.drawable.list_visitor_default_icon);
        } else {
            ImageLoader.loadWithOptions(context, avatarUrl, avatarView,
                    ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon));
        }

        // Poster badge
        int posterVisibility = 8;
        if (comment.isPoster) posterVisibility = 0;
        posterBadge.setVisibility(posterVisibility);

        // Guide container / click: the badge frame beside the avatar opens the developer-badge page
        ActionClickListener guideClickListener = new ActionClickListener(3, this, comment);
        guideContainer.setOnClickListener(guideClickListener);

        // Nickname
        nicknameView.setText(author.nickName);

        // Score / rating
        int ratingVisibility = 0;
        // A score of zero or less hides the bar: score 0 gives GONE, score 4 gives VISIBLE with 4
        // stars. The rating value is set either way.
        if (comment.score <= 0) ratingVisibility = 8;
        ratingBar.setVisibility(ratingVisibility);
        ratingBar.setRating((float) comment.score);

        // Delete button (shown when the current user wrote the comment)
        boolean isFeedAdapter = TextUtils.equals(comment.author.id, currentUserId);
        if (isFeedAdapter) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new ActionClickListener(
                    2, this, comment));
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // Date formatting: "yyyy-MM-dd" in either case
        String createDate = "yyyy-MM-dd";
        Date parsedDate = DateUtils.parseDate(comment.createDate);
        String typeLabel = "yyyy-MM-dd";
        // currentDate is read whenever the creation date parses, so it must be set before binding.
        createDate = parsedDate != null && parsedDate.after(currentDate)
                ? DateUtils.formatDate("yyyy-MM-dd", parsedDate)
                : DateUtils.formatDate(typeLabel, parsedDate);
        dateView.setText(createDate);

        // Comment type label
        String commentTypeLabel = CommentUtils.getTypeLabel(context, commentType1);
        typeView.setText(commentTypeLabel);

        // Title
        if (!TextUtils.isEmpty(comment.title)) {
            titleView.setHtmlText(comment.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Device/source
        Resources res = context.getResources();
        String deviceName = comment.userSourceName;
        // The source name is compared with the localized web label to pick the browser icon; any
        // other value gets the phone icon. userSourceName is dereferenced directly, so it has to
        // be non-null.
        if (deviceName.equals(res.getString(R.string.app_detail_comment_type_web)))
            ViewUtils.setCompoundDrawables(context, deviceView, R.drawable.explorer, 0);
        else
            ViewUtils.setCompoundDrawables(context, deviceView, R.drawable.cellphone, 0);
        deviceView.setText(comment.userSourceName);

        //设置点赞
        CommentVoteListener voteListener = new CommentVoteListener(this, comment, item);
        ViewUtils.CommentVoteClickListener commentVoteClickListener =
                new ViewUtils.CommentVoteClickListener(likeButton, likeCountView, comment, voteListener);
        CommentUtils.applyVoteState(hostActivity, likeButton, likeCountView, actionContainer, comment,
                null, false, commentVoteClickListener);

        String total = com.google.firebase.b_2.g(String.valueOf(comment.total), true);
        replyCountView.setText(total);
        replyCountView.setOnClickListener(new ListItemClickListener(1, this, item));

        // Header label
        String label = headerInfo == null ? "" : headerInfo.title;
        labelView.setText(label);
        labelView.setOnClickListener(new CommentDialogClickListener(this, 1));

        // Build 'header' list depending on story/details or not
        ArrayList<RichTextItem> headerItems = new ArrayList<>();
        ArrayList<CommentContentItem> imageItems = new ArrayList<>();
        // Images and videos share one running counter in story mode. For example, entries text,
        // image, tube, image get labels none, "1", "2", "3".
        int storyCounter = 0;
        if (story) {
            for (RichTextInfoProtos.RichTextInfo richText : richTextArray) {
                if ("apk".equals(richText.type) && richText.apk != null) {
                    RichTextItem apkItem = new RichTextItem(richText, 4);
                    headerItems.add(apkItem);
                } else if ("app".equals(richText.type) && richText.app != null) {
                    RichTextItem appItem = new RichTextItem(richText, 5);
                    headerItems.add(appItem);
                } else if ("image".equals(richText.type) && richText.image != null) {
                    RichTextItem itemA = new RichTextItem(richText, 1);
                    storyCounter++;
                    itemA.label = String.valueOf(storyCounter);
                    headerItems.add(itemA);
                } else if ("tube".equals(richText.type) && richText.tube != null) {
                    RichTextItem itemB = new RichTextItem(richText, 2);
                    storyCounter++;
                    itemB.label = String.valueOf(storyCounter);
                    headerItems.add(itemB);
                } else if ("text".equals(richText.type) && !TextUtils.isEmpty(richText.msg)) {
                    RichTextItem itemC = new RichTextItem(richText, 3);
                    headerItems.add(itemC);
                } else if ("shareUrl".equals(richText.type) && richText.shareUrl != null) {
                    RichTextItem itemD = new RichTextItem(richText, 6);
                    headerItems.add(itemD);
                } else {
                    // An entry with an unrecognized type, or a known type whose payload is null or
                    // empty, still gets a header row of type -1.
                    RichTextItem itemE = new RichTextItem(richText, -1);
                    headerItems.add(itemE);
                }
            }
        } else {
            // Outside story mode, images and videos go to the grid in their original order and
            // carry the comment type. All other entries are sorted exactly as in story mode.
            for (RichTextInfoProtos.RichTextInfo richText : richTextArray) {
                if ("apk".equals(richText.type) && richText.apk != null) {
                    RichTextItem apkItem = new RichTextItem(richText, 4);
                    headerItems.add(apkItem);
                } else if ("app".equals(richText.type) && richText.app != null) {
                    RichTextItem appItem = new RichTextItem(richText, 5);
                    headerItems.add(appItem);
                } else if ("image".equals(richText.type) && richText.image != null) {
                    CommentContentItem imageItem = new CommentContentItem(
                            richText, 1, commentType1);
                    imageItems.add(imageItem);
                } else if ("tube".equals(richText.type) && richText.tube != null) {
                    CommentContentItem tubeItem = new CommentContentItem(
                            richText, 2, commentType1);
                    imageItems.add(tubeItem);
                } else if ("text".equals(richText.type) && !TextUtils.isEmpty(richText.msg)) {
                    RichTextItem itemC = new RichTextItem(richText, 3);
                    headerItems.add(itemC);
                } else if ("shareUrl".equals(richText.type) && richText.shareUrl != null) {
                    RichTextItem itemD = new RichTextItem(richText, 6);
                    headerItems.add(itemD);
                } else {
                    RichTextItem itemE = new RichTextItem(richText, -1);
                    headerItems.add(itemE);
                }
            }
        }
        if (!headerItems.isEmpty()) {
            headerRecycler.setVisibility(View.VISIBLE);
            headerRecycler.setHasFixedSize(true);
            headerRecycler.setNestedScrollingEnabled(false);
            SecondCommentHeadViewAdapter headerAdapterX = null;
            // Caching the adapter in the view tag lets a rebound view reuse it. The layouts and
            // the item decoration are registered only when the adapter is first created, so they
            // do not pile up across binds.
            if (headerRecycler.getTag() != null && headerRecycler.getTag() instanceof SecondCommentHeadViewAdapter) {
                headerAdapterX = (SecondCommentHeadViewAdapter) headerRecycler.getTag();
            }
            if (headerAdapterX == null) {
                headerAdapterX = new SecondCommentHeadViewAdapter(new ArrayList<>());
                headerAdapterX.loadedImagePositions = new HashSet<>();
                headerAdapterX.activity = hostActivity;
                headerAdapterX.addItemType(-1, R.layout.item_second_comment_header_unknow);
                headerAdapterX.addItemType(1, R.layout.item_second_comment_header_image);
                headerAdapterX.addItemType(2, R.layout.item_second_comment_header_video);
                headerAdapterX.addItemType(3, R.layout.item_second_comment_header_text);
                headerAdapterX.addItemType(4, R.layout.item_second_comment_header_apk);
                headerAdapterX.addItemType(5, R.layout.item_second_comment_header_app);
                headerAdapterX.addItemType(6, R.layout.item_second_comment_header_article);
                headerRecycler.addItemDecoration(new CommentItemDecoration(context));
                headerRecycler.setAdapter(headerAdapterX);
            }
            // The long-click listener, layout manager and data are replaced on every bind, so they
            // always refer to the current item.
            headerAdapterX.setOnItemLongClickListener(new LongClickDispatcher(this, 2));
            headerRecycler.setLayoutManager(new LinearLayoutManager(context));
            headerAdapterX.setNewData(headerItems);
            headerRecycler.setTag(headerAdapterX);
            SecondCommentHeadViewAdapter headerAdapter = headerAdapterX;
            headerAdapter.cmsItem = item;
            headerAdapter.commentInfo = item.commentInfo;
            headerAdapter.cmsCallback = commentType;
            headerAdapter.videoPlayerHolder = callback;
            headerAdapter.pageSource = currentUserId;
        } else {
            headerRecycler.setVisibility(View.GONE);
        }

        // Image + Video comment items grid
        if (!imageItems.isEmpty()) {
            imageRecycler.setVisibility(View.VISIBLE);
            imageRecycler.setHasFixedSize(true);
            imageRecycler.setNestedScrollingEnabled(false);
            imageRecycler.setHasFixedSize(true);
            Comment9ImageAdapter imageAdapterTag = null;
            // The image adapter is reused through the tag in the same way. Its comment id, open
            // config, expand controller and click listener are refreshed on every bind.
            if (imageRecycler.getTag() != null && imageRecycler.getTag() instanceof Comment9ImageAdapter) {
                imageAdapterTag = (Comment9ImageAdapter) imageRecycler.getTag();
            }
            if (imageAdapterTag == null) {
                Comment9ImageAdapter imageAdapter1 = new Comment9ImageAdapter(new ArrayList<>(), hostActivity);
                imageAdapterTag = imageAdapter1;
                imageRecycler.setAdapter(imageAdapterTag);
            }
            imageAdapterTag.expandController = callback;
            imageAdapterTag.commentId = comment.id;
            imageAdapterTag.openConfig = openConfig;
            BaseQuickAdapter imageAdapter = imageAdapterTag;
            imageAdapter.setOnItemClickListener(
                    new CommentItemClickListener(this, imageItems, item, commentType, comment));
            for (int i = 0; i < imageRecycler.getItemDecorationCount(); i++) {
                imageRecycler.removeItemDecorationAt(i);
            }
            // The column count follows the item count: 1 item gives one column, 2 or 4 give two
            // columns (a single row or a 2x2 square), and any other count gives three. For
            // example, 5 items fill rows of 3 and 2.
            if (imageItems.size() == 1) {
                CommentContentItem contentItem = imageItems.get(0);
                // A single image or video is shown in its large style
                int style = contentItem.itemType;
                // Type 1 becomes large style 3 and type 2 becomes 4; any other type keeps its
                // value. The replacement item is rebuilt from the image or from the rich text
                // source, depending on isImage.
                switch (contentItem.itemType) {
                    case 1:
                        style = 3;
                        break;
                    case 2:
                        style = 4;
                        break;
                }
                if (contentItem.isImage) {
                    imageItems.set(0, new CommentContentItem(contentItem.image, style, commentType1));
                } else {
                    imageItems.set(0, new CommentContentItem(contentItem.richTextContent, style, commentType1));
                }
                imageRecycler.addItemDecoration(CommentUtils.createGridSpacing(context, 1, imageRecycler));
                imageRecycler.setLayoutManager(new GridLayoutManager(context, 1));
            } else if ((imageItems.size() == 4) || (imageItems.size() == 2)) {
                imageRecycler.addItemDecoration(CommentUtils.createGridSpacing(context, 2, imageRecycler));
                imageRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            } else {
                imageRecycler.addItemDecoration(CommentUtils.createGridSpacing(context, 3, imageRecycler));
                imageRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            }
            // -1 is MATCH_PARENT. For 2 or 4 items the grid is narrowed to two image widths, so an
            // imageWidth of 300 px gives 600 px.
            int width = -1;
            if (imageItems.size() == 4 || imageItems.size() == 2) {
                width = imageWidth * 2;
            }
            imageRecycler.getLayoutParams().width = width;
            imageAdapter.setNewData(imageItems);
            // Tagging the adapter here lets the next bind find it and reuse it.
            imageRecycler.setTag(imageAdapter);
        } else {
            imageRecycler.setVisibility(View.GONE);
        }

        // These listeners are attached after both lists are built. They cover taps on the header
        // list, taps on the image grid and a long press on the whole item.
        ViewClickHandler clickHandler = new ViewClickHandler(this, comment);
        headerRecycler.setOnClickListener(clickHandler);
        MiscActionClickListener miscClickListener = new MiscActionClickListener(this, comment);
        imageRecycler.setOnClickListener(miscClickListener);
        CommentLongClickListener itemViewClickListener = new CommentLongClickListener(this, comment);
        itemView.setOnLongClickListener(itemViewClickListener);
    }
}
