/*
 * Fills one lower-level comment row from a single-element array of CMS items: a split line on the
 * first adapter position, the avatar, name, author flag, text, first inline image, date and vote
 * button. Listeners for the avatar, menu, image, row click and long press are attached during bind
 * and receive this holder along with the items or comment. It follows the same binding steps as
 * CmsSecondCommentViewHolder.bind but has no reply previews, and it builds its text as a plain
 * String through buildCommentText. currentUserId is public and not set here, so the caller must
 * assign it before bind for the author check to match.
 */
package com.brilatia.aegon.cms.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.cms.listener.SwitchClickListener;
import app.cms.listener.ThirdCommentClickListener;
import app.cms.listener.ThirdCommentImageClickListener;
import app.cms.listener.ThirdCommentLongClickListener;

import com.brilatia.aegon.person.activity.ActivityClickListener;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.utils.DateUtils;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.widgets.CircleImageView;
import com.brilatia.aegon.widgets.textview.ExpressionTextView;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.ComemntImageProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.RichTextInfoProtos;
import com.brilatia.proto.nano.TopicInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.comment.ui.CommentUtils;

import app.image.ImageLoader;

import logging.Logger2;

import java.util.Date;

import text.span.HeadlineContent;

public class CmsThirdCommentViewHolder extends BaseViewHolder {
    public final FragmentActivity activity;
    public static final Logger2 LOG;

    static {
        LOG = new Logger2("CmsThirdCommentViewHolderLog");
    }

    public final Context context;
    public final View splitLineView;
    public final View rootView;

    /**
     * Set once in the constructor, so date comparisons in bind use the holder's creation time.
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
    /**
     * Compared with the author id in bind to decide whether the author flag is shown.
     */
    public String currentUserId;

    public CmsThirdCommentViewHolder(FragmentActivity activity, Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.activity = activity;
        rootView = itemView;
        currentDate = new Date();
        splitLineView = getView(R.id.view_split_line_12);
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
        praiseParentLayout = getView(R.id.praise_parent_ll3);
        praiseButton = getView(R.id.praise_sb3);
        praiseTv = getView(R.id.praise_tv3);
        TextView replyTv = getView(R.id.cms_comment_reply_tv);
    }

    public final void bind(CmsResponseProtos.CmsItemList[] item) {
        CmsResponseProtos.CmsItemList itemInfo;
        // Null, empty or multi-item input hides the row and returns early; only item[0] is ever
        // read.
        if (item == null || item.length != 1) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        itemInfo = item[0];
        AppDetailInfoProtos.AppDetailInfo appInfo = itemInfo.appInfo;
        TopicInfoProtos.TopicInfo topicInfo = itemInfo.topicInfo;
        CommentInfoProtos.CommentInfo commentInfo = itemInfo.commentInfo;
        RichTextInfoProtos.RichTextInfo[] richTextInfos = commentInfo.richText;

        // Only the row at adapter position 0 shows the split line. getAdapterPosition returns
        // NO_POSITION (-1) while the holder is detached from its adapter, so it is hidden in that
        // case too.
        int showSpaceLine = getAdapterPosition() == 0 ? View.VISIBLE : View.GONE;
        splitLineView.setVisibility(showSpaceLine);
        int showDevIcon = commentInfo.isPoster ? View.VISIBLE : View.GONE;
        userHeadTagIv.setVisibility(showDevIcon);

        String avatar = commentInfo.author.avatar;
        // A guest with no avatar URL gets the visitor icon; everyone else goes through the image
        // loader with the default user icon as the request option.
        if (TextUtils.isEmpty(avatar) && "GUEST".equals(commentInfo.author.regType)) {
            avatarIv.setImageResource(R.drawable.list_visitor_default_icon);
        } else {
            ImageLoader.loadWithOptions(context, avatar, avatarIv, ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon));
        }
        avatarIv.setOnClickListener(new ThirdCommentClickListener(this, item));
        userNameTv.setText(commentInfo.author.nickName);
        userNameTv.requestLayout();

        // When the ids differ, the flag is hidden but its listener from any earlier bind is left
        // in place.
        if (TextUtils.equals(commentInfo.author.id, currentUserId)) {
            developerFlagIv.setVisibility(View.VISIBLE);
            developerFlagIv.setOnClickListener(new ActivityClickListener(this, 3));
        } else {
            developerFlagIv.setVisibility(View.GONE);
        }
        optionLayout.setOnClickListener(new ThirdCommentMenuClickListener(this, item));

        // Only the first rich-text entry typed "image" is used; null or empty richText leaves
        // commentImage null and hides the image frame.
        ComemntImageProtos.CommentImage commentImage = null;
        if (richTextInfos != null && richTextInfos.length > 0) {
            for (RichTextInfoProtos.RichTextInfo richTextInfo : richTextInfos) {
                if (TextUtils.equals(richTextInfo.type, "image")) {
                    commentImage = richTextInfo.image;
                    break;
                }
            }
        }

        // Both boolean flags are false. Emptiness is checked on this string, so headline info
        // alone never makes msgTv visible.
        String content = CommentUtils.buildCommentText(context, commentInfo, false, false);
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
            // The image width is half the screen width minus 16 dp converted to pixels. For
            // example, a 720 px screen with a 32 px conversion gives 328 px. The params object is
            // modified in place before the load.
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 2 - AttrUtils.contextDpToPx(context, 16.0F);

            int showGif = HtmlStringUtils.isGifUrl(commentImage.original.url) ? View.VISIBLE : View.GONE;
            gifView.setVisibility(showGif);

            // The original URL is loaded when shouldAutoPlayGif accepts it, otherwise the
            // thumbnail URL; the gif badge above is decided from the original URL either way.
            ImageLoader.loadWithOptions(context,
                    (HtmlStringUtils.shouldAutoPlayGif(commentImage.original.url) ? commentImage.original : commentImage.thumbnail).url,
                    imageIv,
                    ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(4, activity)));

            imageIv.setOnClickListener(new ThirdCommentImageClickListener(this, commentImage, commentInfo));
            imageFrame.setVisibility(View.VISIBLE);
        } else {
            imageFrame.setVisibility(View.GONE);
        }

        // createDate is parsed and written to the time label as yyyy-MM-dd.
        Date dateTime = DateUtils.parseDate(commentInfo.createDate);
        String dateStr;
        if (dateTime != null && dateTime.after(currentDate)) {
            dateStr = DateUtils.formatDate("yyyy-MM-dd", dateTime);
        } else {
            dateStr = DateUtils.formatDate("yyyy-MM-dd", dateTime);
        }
        timeTv.setText(dateStr);
        // Vote state, count and container are bound from commentInfo, with null as the last
        // argument.
        CommentUtils.bindVoteButton(activity, praiseButton, praiseTv, praiseParentLayout, commentInfo, null);

        // The long press receives only commentInfo, while the row click gets the whole item array
        // with the constant 0.
        rootView.setOnLongClickListener(new ThirdCommentLongClickListener(this, commentInfo));
        rootView.setOnClickListener(new SwitchClickListener(0, this, item));
    }
}
