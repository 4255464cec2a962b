/*
 * Binds one third-level comment into a reused row holder. It fills in the avatar and nickname, a
 * delete button for the viewer's own comment, the content text and the first image. It also sets
 * the date, the vote button, the reply count and an optional "more" entry. The holder's fields act
 * both as settings (activity, userId, tagText, isExpanded, currentDate) and as views, and all of
 * them must be assigned before bind. Each listener created here receives the holder together with
 * the item or comment.
 */
package app.comment.ui2;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.pages.views.BearIpAnimationView;
import com.brilatia.aegon.utils.DateUtils;
import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.widgets.CircleImageView;
import com.brilatia.aegon.widgets.textview.ExpressionTextView;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.clean.activity.CleanActionClickListener;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.ComemntImageProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.RichTextInfoProtos;
import com.zendedex.community.R;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.Date;

import app.comment.ui.CommentUtils;
import app.comment.ui.CommentViewClickListener;
import app.comments.CommentCardClickListener;
import app.comments.MultiClickListener;
import app.cms.listener.ActionClickListener;
import app.image.ImageLoader;
import logging.Logger2;

public final class ThirdCommentViews {

    /**
     * A single static logger, created once with this tag and shared by every holder.
     */
    public static final Logger2 logger = new Logger2("CommentThirdViewLog");

    public static final class ThirdCommentViewHolder {
        public FragmentActivity activity;
        public FragmentActivity hostActivity;
        public String userId;
        public String tagText;
        public boolean isExpanded;
        public Date currentDate;
        public View itemView;
        public CircleImageView avatarView;
        public ImageView posterBadge;
        public TextView nicknameView;
        public ImageView deleteButton;
        public RelativeLayout contentContainer;
        public ExpressionTextView contentView;
        public FrameLayout imageContainer;
        public ImageView imageView;
        public RoundTextView videoMarker;
        public TextView dateView;
        public TextView likeCountView;
        public ShineButton likeButton;
        public LinearLayout actionContainer;
        public CheckedTextView replyView;
        public TextView moreView;

        public final void bind(CmsResponseProtos.CmsItemList item) {
            AppDetailInfoProtos.AppDetailInfo appInfo = item.appInfo;
            CommentInfoProtos.CommentInfo comment = item.commentInfo;
            // comment and comment.author are dereferenced without checks here, so the item must
            // carry both.
            RichTextInfoProtos.RichTextInfo[] richTextList = comment.richText;

            // Poster badge
            int posterVisibility = 8;
            if (comment.isPoster) posterVisibility = 0;
            posterBadge.setVisibility(posterVisibility);

            String avatarUrl = comment.author.avatar;
            FragmentActivity activity = this.activity;
            // Author avatar
            if (TextUtils.isEmpty(avatarUrl) && "GUEST".equals(comment.author.regType)) {
                avatarView.setImageResource(R.drawable.list_visitor_default_icon);
            } else {
                ImageLoader.loadWithOptions(activity, avatarUrl, avatarView,
                        ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon));
            }
            avatarView.setOnClickListener(new ThirdCommentClickListener(this, item));
            String nickName = comment.author.nickName;
            nicknameView.setText(nickName);
            nicknameView.requestLayout();
            // Delete button (shown when the current user wrote the comment)
            boolean isFeedAdapter = TextUtils.equals(comment.author.id, userId);
            if (isFeedAdapter) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new CleanActionClickListener(this, 2));
            } else {
                deleteButton.setVisibility(View.GONE);
            }
            CommentCardClickListener cardClickHandler = new CommentCardClickListener(
                    1, this, item);
            contentContainer.setOnClickListener(cardClickHandler);
            SpannableStringBuilder spanned = CommentUtils.buildSpannableContent(activity, comment, false);

            // The content view is hidden when the built text is empty.
            if (!TextUtils.isEmpty(spanned)) {
                contentView.setHtmlText(spanned);
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
            // First rich text entry of type "image"
            ComemntImageProtos.CommentImage imageInfo = null;
            // Only the first "image" entry is shown. A null or empty list, or one with no image
            // entry, leaves imageInfo null and hides the container.
            if (richTextList != null && richTextList.length > 0) {
                for (RichTextInfoProtos.RichTextInfo richText : richTextList) {
                    if (TextUtils.equals(richText.type, "image")) {
                        imageInfo = richText.image;
                        break;
                    }
                }
            }

            if (imageInfo != null) {

                // The image width is half the screen minus 16 dp. A 1080 px screen at density 3
                // gives 540 − 48 = 492 px.
                imageView.getLayoutParams().width = ScreenUtils.getScreenWidth(activity) / 2 - AttrUtils.contextDpToPx(activity, 16f);
                String imageUrl;
                // For a GIF, the original URL is used when auto-play is allowed and the thumbnail
                // otherwise, and the marker is shown. Other images always load the original with
                // the marker hidden. original must be non-null here, and thumbnail too for a GIF
                // that does not auto-play.
                if (HtmlStringUtils.isGifUrl(imageInfo.original.url)) {
                    if (HtmlStringUtils.shouldAutoPlayGif(imageInfo.original.url)) {
                        imageUrl = imageInfo.original.url;
                    } else {
                        imageUrl = imageInfo.thumbnail.url;
                    }
                    videoMarker.setVisibility(View.VISIBLE);
                } else {
                    imageUrl = imageInfo.original.url;
                    videoMarker.setVisibility(View.GONE);
                }
                ImageLoader.loadWithOptions(activity, imageUrl, imageView, ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(4, activity)));
                imageView.setOnClickListener(new MultiClickListener(
                        this, imageInfo, comment, 1));
                imageContainer.setVisibility(View.VISIBLE);
            } else {
                imageContainer.setVisibility(View.GONE);
            }

            String createDate = "yyyy-MM-dd";
            Date parsedDate = DateUtils.parseDate(comment.createDate);

            String typeLabel = "yyyy-MM-dd";
            // currentDate is read whenever the creation date parses, so the holder must have it
            // set.
            createDate = parsedDate != null && parsedDate.after(currentDate)
                    ? DateUtils.formatDate("yyyy-MM-dd", parsedDate)
                    : DateUtils.formatDate(typeLabel, parsedDate);
            dateView.setText(createDate);
            LinearLayout actionContainer = this.actionContainer;
            // The vote button is bound with hostActivity, while the other views use activity.
            CommentUtils.bindVoteButton(hostActivity, likeButton, likeCountView, actionContainer, comment, null);
            String total = com.google.firebase.b_2.g(String.valueOf(comment.total), true);
            replyView.setText(total);
            replyView.setOnClickListener(new ActionClickListener(1, this, item));
            ThirdCommentLongClickListener clickListener = new ThirdCommentLongClickListener(this, comment);
            itemView.setOnLongClickListener(clickListener);
            // More view, shown when a tag text is set or the flag is on
            if (!TextUtils.isEmpty(tagText) || isExpanded) {
                TextView moreView = this.moreView;
                moreView.setVisibility(View.VISIBLE);
                moreView.setOnClickListener(new CommentViewClickListener(
                        1, this, item));
            } else {
                moreView.setVisibility(View.GONE);
                moreView.setOnClickListener(null);
            }
        }
    }

    /**
     * A plain holder for a root view and its animation view; nothing in this class binds it.
     */
    public static final class BearViews {
        public View rootView;
        public BearIpAnimationView animationView;
    }

    public static final class HeaderViews {
        public View rootView;
    }
}
