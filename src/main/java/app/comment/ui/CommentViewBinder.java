/*
 * Fills one comment row in a list from a single content item. bindView hides the row unless
 * exactly one item is given. It then chooses the comment to show: the only child reply when there
 * is exactly one, otherwise the comment itself. It loads the author's avatar, fills in the
 * nickname, reply headline, app label, content and date, and binds the vote button. Finally it
 * installs listeners for the avatar, app label, row tap and long press. context, activity and
 * lastDate are plain fields that the owner sets before binding, because bindView and the listeners
 * read them.
 */
package app.comment.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilatia.aegon.utils.DateUtils;
import com.brilatia.aegon.widgets.CircleImageView;
import com.brilatia.aegon.widgets.textview.ExpressionTextView;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.RichTextInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.Date;

import app.image.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import text.span.HeadlineContent;
import commentmodel.CommentType;

public final class CommentViewBinder {

    /**
     * Read during binding for images and text, and read again by the listeners when a tap happens.
     */
    public Context context;
    /**
     * Passed to the vote button binding and read by the long-press copy menu.
     */
    public Activity activity;
    /**
     * Each parsed creation date is compared against this value, so it must be non-null whenever a
     * date parses.
     */
    public Date lastDate;

    @SuppressLint("ClickableViewAccessibility")
    public void bindView(final CmsResponseProtos.CmsItemList[] comments, final CommentType replyType, BaseViewHolder holder) {
        View itemView = holder.itemView;
        // A null array, an empty array or one with several items hides the row and returns before
        // any view lookup; for example, a two-item array hides the row just as null does.
        if (null == comments || comments.length != 1) {
            itemView.setVisibility(View.GONE);
            return;
        }
        CmsResponseProtos.CmsItemList item = comments[0];
        itemView.setVisibility(View.VISIBLE);
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = item.appInfo;
        CommentInfoProtos.CommentInfo commentInfo = item.commentInfo;
        // When the comment has exactly one child, that child's author, text, date and vote state
        // are shown, while the reply line, the headline info and the listeners still use the outer
        // comment. A comment with zero children, several children or a null children array shows
        // itself.
        CommentInfoProtos.CommentInfo targetCommentInfo = commentInfo.children != null && commentInfo.children.length == 1
                ? commentInfo.children[0]
                : commentInfo;
        RichTextInfoProtos.RichTextInfo[] richTextInfos = targetCommentInfo.richText;
        View viewSplitLine = holder.getView(R.id.view_split_line_12);
        CircleImageView imageViewAvatar = holder.getView(R.id.avatar_iv);
        TextView textViewNikeName = holder.getView(R.id.nike_name_tv);
        TextView textViewTime = holder.getView(R.id.time_tv);
        ExpressionTextView textViewContent = holder.getView(R.id.content_tv);
        ExpressionTextView textViewReply = holder.getView(R.id.reply_tv);
        TextView textViewPhone = holder.getView(R.id.phone_tv);
        LinearLayout praiseParentView = holder.getView(R.id.praise_parent_ll7);
        ShineButton praiseImageView = holder.getView(R.id.praise_sb7);
        TextView praiseTextView = holder.getView(R.id.praise_tv7);
        // The split line appears only on the adapter's first row.
        viewSplitLine.setVisibility(holder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        final String avatar = targetCommentInfo.author.avatar;
        // A guest author with no avatar URL gets the local visitor icon. Every other case goes
        // through ImageLoader, with request options built from the default user icon.
        if (TextUtils.isEmpty(avatar) && "GUEST".equals(targetCommentInfo.author.regType)) {
            imageViewAvatar.setImageResource(R.drawable.list_visitor_default_icon);
        } else {
            RequestOptions options = ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon);
            ImageLoader.loadWithOptions(context, avatar, imageViewAvatar, options);
        }
        imageViewAvatar.setOnClickListener(new AvatarClickListener(this, item));
        textViewNikeName.setText(targetCommentInfo.author.nickName);

        // If the outer comment has a non-empty title, that title is shown with its headline info.
        // Otherwise the outer comment's text is built by CommentUtils and shown with the headline
        // info when there is one.
        if (!TextUtils.isEmpty(commentInfo.title)) {
            textViewReply.setHtmlText(new HeadlineContent(commentInfo.title, commentInfo.aiHeadlineInfo));
        } else {
            AIHeadlineInfoProtos.AIHeadlineInfo mAIHeadlineInfo = commentInfo.aiHeadlineInfo;
            final String replyCommentText = CommentUtils.buildCommentText(context, commentInfo, true, false);
            if (mAIHeadlineInfo != null) {
                textViewReply.setHtmlText(new HeadlineContent(replyCommentText, mAIHeadlineInfo));
            } else {
                textViewReply.setHtmlText(new HeadlineContent(replyCommentText));
            }
        }

        // The app label row appears only when the item carries app info. Tapping it runs
        // CommentViewClickListener type 0, which opens the detail page for comments[0].
        if (null != appDetailInfo) {
            textViewPhone.setText(appDetailInfo.label);
            textViewPhone.setVisibility(View.VISIBLE);
            textViewPhone.setOnClickListener(new CommentViewClickListener(0, this, comments));
        } else {
            textViewPhone.setVisibility(View.GONE);
        }

        // The content text comes from the target comment, but the headline info comes from the
        // outer comment, so a child reply shown here uses its parent's headline info.
        AIHeadlineInfoProtos.AIHeadlineInfo mAIHeadlineInfo = commentInfo.aiHeadlineInfo;
        final String contentText = CommentUtils.buildCommentText(context, targetCommentInfo, true, false);
        if (mAIHeadlineInfo != null) {
            textViewContent.setHtmlText(new HeadlineContent(contentText, mAIHeadlineInfo));
        } else {
            textViewContent.setHtmlText(new HeadlineContent(contentText));
        }

        Date mDate = DateUtils.parseDate(targetCommentInfo.createDate);
        String dateString;
        // When the date parses, lastDate is dereferenced by after, so it must be set. The date is
        // formatted as year-month-day.
        if (mDate == null || !mDate.after(lastDate)) {
            dateString = DateUtils.formatDate("yyyy-MM-dd", mDate);
        } else {
            dateString = DateUtils.formatDate("yyyy-MM-dd", mDate);
        }
        textViewTime.setText(dateString);
        // The vote button is bound to the target comment, so it reflects the child's votes when a
        // single child is shown.
        CommentUtils.bindVoteButton(activity, praiseImageView, praiseTextView, praiseParentView,
                targetCommentInfo, null);

        // Both the row tap and the long press act on the outer comment. The row listener also gets
        // the whole array, because its parent branch reads the first item.
        itemView.setOnClickListener(new CommentReplyClickListener(this, commentInfo, comments, item, replyType));
        itemView.setOnLongClickListener(new CommentLongClickListener(this, commentInfo));
    }

}
