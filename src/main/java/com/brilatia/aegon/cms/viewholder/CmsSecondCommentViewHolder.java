/*
 * Fills one comment row from a single-element array of CMS items: the author's avatar and name,
 * the comment text, the first inline image, the date, up to two reply previews, a "see all
 * replies" count and a vote button. The constructor looks up the child views once and keeps them
 * in final fields, and bind fills them for each item. Bind also attaches click listeners that
 * receive this holder and the item array, so those listeners can read its fields. currentUserId is
 * public and never assigned here, so the caller must set it before bind; bind and
 * createReplyListener read it during binding. buildDescription and createReplyListener serve only
 * the reply previews.
 */
package com.brilatia.aegon.cms.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.cms.listener.ActionClickListener;
import app.cms.listener.CommentImageClickListener;
import app.cms.listener.CommentLongClickListener;
import app.cms.listener.CommentReplyClickListener;
import app.cms.listener.SecondCommentClickListener;
import app.cms.listener.SecondCommentMenuClickListener;

import com.brilatia.aegon.app.activity.MiscActionClickListener;
import com.brilatia.aegon.app.newcard.impl.DualActionClickListener;
import com.brilatia.aegon.person.model.CommentParam;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.utils.DateUtils;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.widgets.CircleImageView;
import com.brilatia.aegon.widgets.textview.ExpressionTextView;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.ComemntImageProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.RichTextInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.comment.ui.CommentUtils;

import app.image.ImageLoader;

import logging.Logger2;

import java.util.Date;

import text.span.HeadlineContent;

public class CmsSecondCommentViewHolder extends BaseViewHolder {
    public static final Logger2 LOG;

    static {
        LOG = new Logger2("CmsSecondCommentViewHolderLog");
    }

    public final FragmentActivity activity;
    public final Context context;
    public final View rootView;

    /**
     * Captured once when the holder is created, so bind compares comment dates against the
     * holder's creation time, not the time of each bind.
     */
    public final Date currentDate;
    public final CircleImageView avatarIv;
    public final ImageView userHeadTagIv;
    public final TextView userNameTv;
    public final ImageView developerFlagIv;
    public final RelativeLayout optionLayout;
    public final ExpressionTextView msgTv;
    public final FrameLayout imageFrame;

    public final RoundTextView gifView;
    public final ImageView imageIv;
    public final TextView timeTv;
    public final LinearLayout praiseParentLayout;
    public final ShineButton praiseButton;
    public final TextView praiseTv;
    public final LinearLayout childBothLayout;

    public final ExpressionTextView childOneTv;
    public final ExpressionTextView childTwoTv;
    public final TextView allCommentTv;
    /**
     * Compared with the comment author's id to decide the author flag, and copied into each reply
     * listener's CommentParam as the developer id.
     */
    public String currentUserId;

    public CmsSecondCommentViewHolder(FragmentActivity activity, Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.activity = activity;
        rootView = itemView;
        currentDate = new Date();
        avatarIv = getView(R.id.cms_user_head_iv);
        userHeadTagIv = getView(R.id.cms_user_head_tag_iv);
        userNameTv = getView(R.id.cms_comment_user_name_tv);
        developerFlagIv = getView(R.id.cms_comment_developer_flag_iv);
        optionLayout = getView(R.id.cms_option_rl);
        msgTv = getView(R.id.cms_comment_msg_tv);
        imageFrame = getView(R.id.comment_image_fl);
        imageIv = getView(R.id.comment_image_iv);
        gifView = getView(R.id.gif_view);
        timeTv = getView(R.id.comment_time_tv);
        praiseParentLayout = getView(R.id.praise_parent_ll2);
        praiseButton = getView(R.id.praise_sb2);
        praiseTv = getView(R.id.praise_tv2);
        TextView replyTv = getView(R.id.cms_comment_reply_tv);
        childBothLayout = getView(R.id.comment_child_both_ll);
        childOneTv = getView(R.id.comment_child_one_tv);
        childTwoTv = getView(R.id.comment_child_two_tv);
        allCommentTv = getView(R.id.comment_all_comment_tv);
    }

    public final void bind(CmsResponseProtos.CmsItemList[] item) {
        CmsResponseProtos.CmsItemList itemInfo;
        // Anything but exactly one item, including null or an empty array, hides the whole row and
        // skips all binding; the rest of the method reads only item[0].
        if (item == null || item.length != 1) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        itemInfo = item[0];
        AppDetailInfoProtos.AppDetailInfo appInfo = itemInfo.appInfo;

        CommentInfoProtos.CommentInfo commentInfo = itemInfo.commentInfo;
        RichTextInfoProtos.RichTextInfo[] richTextInfos = commentInfo.richText;
        int showDevIcon = commentInfo.isPoster ? View.VISIBLE : View.GONE;
        userHeadTagIv.setVisibility(showDevIcon);

        String avatar = commentInfo.author.avatar;
        // A guest with no avatar URL gets the fixed visitor icon. Every other case, including a
        // registered user with an empty URL, goes through the image loader with the default user
        // icon passed in the request options.
        if (TextUtils.isEmpty(avatar) && "GUEST".equals(commentInfo.author.regType)) {
            avatarIv.setImageResource(R.drawable.list_visitor_default_icon);
        } else {
            ImageLoader.loadWithOptions(context, avatar, avatarIv, ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon));
        }
        avatarIv.setOnClickListener(new ActionClickListener(0, this, item));
        userNameTv.setText(commentInfo.author.nickName);
        userNameTv.requestLayout();

        // TextUtils.equals accepts nulls, so the flag and its listener are only attached when the
        // author id and currentUserId compare equal; otherwise the flag is hidden and keeps any
        // listener from an earlier bind.
        if (TextUtils.equals(commentInfo.author.id, currentUserId)) {
            developerFlagIv.setVisibility(View.VISIBLE);
            developerFlagIv.setOnClickListener(new MiscActionClickListener(this, 3));
        } else {
            developerFlagIv.setVisibility(View.GONE);
        }
        optionLayout.setOnClickListener(new SecondCommentMenuClickListener(this, item));

        ComemntImageProtos.CommentImage commentImage = null;
        // Only the first rich-text entry of type "image" is used and later ones are ignored. A
        // null or empty richText leaves commentImage null, which hides the image frame below.
        if (richTextInfos != null && richTextInfos.length > 0) {
            for (RichTextInfoProtos.RichTextInfo richTextInfo : richTextInfos) {
                if (TextUtils.equals(richTextInfo.type, "image")) {
                    commentImage = richTextInfo.image;
                    break;
                }
            }
        }

        SpannableStringBuilder content = CommentUtils.buildSpannableContent(context, commentInfo, false);
        // Emptiness is tested on the spannable text alone, so a comment with headline info but no
        // text still hides msgTv.
        HeadlineContent supportTag = new HeadlineContent(
                content,
                commentInfo.aiHeadlineInfo);
        if (!TextUtils.isEmpty(content)) {
            msgTv.setHtmlText(supportTag);
            msgTv.setVisibility(View.VISIBLE);
        } else {
            msgTv.setVisibility(View.GONE);
        }
        if (commentImage != null) {
            ViewGroup.LayoutParams layoutParams = imageIv.getLayoutParams();
            // The layout params object is changed in place, before the image is loaded. Example:
            // with a 1080 px wide screen and a 16 dp conversion of 48 px, the width is 1080 / 2 -
            // 48 = 492 px.
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 2 - AttrUtils.contextDpToPx(context, 16.0F);

            // The gif badge depends only on the original URL, even when the thumbnail is the one
            // loaded.
            int showGif = HtmlStringUtils.isGifUrl(commentImage.original.url) ? View.VISIBLE : View.GONE;
            gifView.setVisibility(showGif);

            // The original URL is loaded only when shouldAutoPlayGif accepts it; otherwise the
            // thumbnail URL is loaded, with the theme's default image resource as the request
            // option.
            ImageLoader.loadWithOptions(context,
                    (HtmlStringUtils.shouldAutoPlayGif(commentImage.original.url) ? commentImage.original : commentImage.thumbnail).url,
                    imageIv,
                    ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(4, activity)));

            imageIv.setOnClickListener(new CommentImageClickListener(this, commentImage, commentInfo));
            imageFrame.setVisibility(View.VISIBLE);
        } else {
            imageFrame.setVisibility(View.GONE);
        }

        // createDate is parsed and shown as yyyy-MM-dd in the time label.
        Date dateTime = DateUtils.parseDate(commentInfo.createDate);
        String dateStr;
        if (dateTime != null && dateTime.after(currentDate)) {
            dateStr = DateUtils.formatDate("yyyy-MM-dd", dateTime);
        } else {
            dateStr = DateUtils.formatDate("yyyy-MM-dd", dateTime);
        }
        timeTv.setText(dateStr);
        CommentInfoProtos.CommentInfo[] child = commentInfo.children;
        // Null or empty children hide the whole preview block. One child shows only childOneTv.
        // Two or more fill both views from the first two children, and any further children are
        // not shown.
        if (child != null && child.length > 0) {
            childBothLayout.setVisibility(View.VISIBLE);
            if (child.length > 1) {
                childOneTv.setVisibility(View.VISIBLE);
                childOneTv.setAppendLookAllString(false);
                childOneTv.setOpenLookAll(child[0].textShowMore);
                // Each preview is rendered with the parent comment's aiHeadlineInfo, not the
                // child's. Its click listener carries that child's id as a string, for example id
                // 42 becomes "42".
                childOneTv.setHtmlText(buildDescription(child[0], commentInfo.aiHeadlineInfo));
                childOneTv.setOnClickListener(createReplyListener(item[0], String.valueOf(child[0].id)));

                childTwoTv.setVisibility(View.VISIBLE);
                childTwoTv.setOpenLookAll(child[1].textShowMore);
                childTwoTv.setAppendLookAllString(false);
                childTwoTv.setHtmlText(buildDescription(child[1], commentInfo.aiHeadlineInfo));
                childTwoTv.setOnClickListener(createReplyListener(item[0], String.valueOf(child[1].id)));
            } else {
                childOneTv.setVisibility(View.VISIBLE);
                childTwoTv.setVisibility(View.GONE);
                childOneTv.setOpenLookAll(child[0].textShowMore);
                childOneTv.setAppendLookAllString(false);
                childOneTv.setHtmlText(buildDescription(child[0], commentInfo.aiHeadlineInfo));
                childOneTv.setOnClickListener(createReplyListener(item[0], String.valueOf(child[0].id)));
            }
        } else {
            childBothLayout.setVisibility(View.GONE);
        }
        // Attached whether or not the block is visible, so the listener is always current for this
        // item.
        childBothLayout.setOnClickListener(new CommentReplyClickListener(this, item));
        // The counter appears only when the total exceeds the two previews. Example: a total of 5
        // picks the plural form for 5 and formats it with 5. A total of 2 or less hides it.
        if (commentInfo.total > 2) {
            allCommentTv.setVisibility(View.VISIBLE);
            Resources res = context.getResources();
            int count = (int) commentInfo.total;
            allCommentTv.setText(res.getQuantityString(R.plurals.app_detail_see_all_replies, count, count));
        } else {
            allCommentTv.setVisibility(View.GONE);
        }
        // The vote button, its count text and its parent layout are bound together from
        // commentInfo, with null as the last argument.
        CommentUtils.bindVoteButton(activity, praiseButton, praiseTv, praiseParentLayout, commentInfo, null);
        // Row click and long press are attached after the child views' listeners. The long press
        // receives only commentInfo, not the item array.
        rootView.setOnClickListener(new DualActionClickListener(1, this, item));
        rootView.setOnLongClickListener(new CommentLongClickListener(this, commentInfo));
    }

    /**
     * A new CommentParam is built on each call, so every preview gets its own target comment id.
     * The developer id is whatever currentUserId holds at that moment.
     */
    public final SecondCommentClickListener createReplyListener(CmsResponseProtos.CmsItemList item, String id) {
        CommentParam commentParam = new CommentParam();
        commentParam.setLocationCommentId(id);
        commentParam.setDeveloperId(currentUserId);
        return new SecondCommentClickListener(this, item, commentParam);
    }

    /**
     * Builds a preview as an HTML string. With no replyTo, the string is the colored name, then ":
     * ", then descriptionShort. With replyTo and a non-empty target name, it is the name, the
     * localized "reply to" text and the colored "target: ". If replyTo is set but the target name
     * is empty, no separator is added and descriptionShort follows the name directly. The first
     * image's original URL is then appended as an image link after a space. A null aiHeadlineInfo
     * selects the one-argument HeadlineContent constructor.
     */
    public final HeadlineContent buildDescription(CommentInfoProtos.CommentInfo commentInfoInfo, AIHeadlineInfoProtos.AIHeadlineInfo aiHeadlineInfo) {
        StringBuilder builder = new StringBuilder();
        // author
        builder.append(HtmlStringUtils.subtitleColorText(context, commentInfoInfo.author.nickName));
        if (commentInfoInfo.replyTo != null) {
            if (!TextUtils.isEmpty(commentInfoInfo.replyTo.author.nickName)) {
                builder.append(" ");
                builder.append(context.getString(R.string.app_submit_reply_to));
                builder.append(" ");
                builder.append(HtmlStringUtils.subtitleColorText(context, commentInfoInfo.replyTo.author.nickName + ": "));
            }
        } else {
            builder.append(": ");
        }
        builder.append(commentInfoInfo.descriptionShort);
        ComemntImageProtos.CommentImage[] images = commentInfoInfo.images;
        if (images != null && images.length > 0) {
            builder.append(" ".concat(HtmlStringUtils.makeImageLink(images[0].original.url)));
        }
        if (aiHeadlineInfo != null) {
            return new HeadlineContent(builder.toString(), aiHeadlineInfo);
        } else {
            return new HeadlineContent(builder.toString());
        }
    }
}
