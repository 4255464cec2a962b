/*
 * Static helpers for comment lists. The text builders turn a CommentInfo's rich-text segments into
 * display strings, keep only segments of type text, and can link the first image. The removal
 * helpers find a comment's row in a MultipleItemCMSAdapter by comparing ids as strings, and they
 * call a CommentListListener when removing would leave no rows. applyVoteState styles a
 * ShineButton and its counter from the comment's vote status and night mode.
 */
package app.comment.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cms.CmsItemEntity;

import com.brilatia.aegon.cms.activity.AIGCListListener;
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.pages.GenericClickListener;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.SpannableStringUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.ComemntImageProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.RichTextInfoProtos;
import com.zendedex.community.R;
import com.sackcentury.shinebuttonlib.ShineButton;

import compat.ColorResolver;

import decoration.ItemDecorationBase;

import logging.Logger2;

public final class CommentUtils {

    /**
     * Any other value, including null, yields an empty string, since TextUtils.equals accepts
     * null.
     */
    public static String getTypeLabel(Context context, String type) {
        if (TextUtils.equals(type, "REVIEW")) {
            return context.getString(R.string.evaluating);
        }
        if (TextUtils.equals(type, "POST")) {
            return context.getString(R.string.trends);
        }
        if (TextUtils.equals(type, "STORY")) {
            return context.getString(R.string.image_text);
        }
        return "";
    }

    public static GridLayoutManager createGridLayoutManager() {
        return new GridLayoutManager(null, 12);
    }

    /**
     * Joins the msg of each text segment in order. For example, segments text "Hi", image and text
     * " all", with allowImageLink set and two images, give "Hi all", a space, and a link to the
     * first image's original URL.
     */
    public static SpannableStringBuilder buildSpannableContent(Context context, CommentInfoProtos.CommentInfo comment, boolean allowImageLink) {
        SpannableStringUtils.SpannableBuilder builder = new SpannableStringUtils.SpannableBuilder(context);
        if (comment.richText != null && comment.richText.length > 0) {
            for (RichTextInfoProtos.RichTextInfo content : comment.richText) {
                if ("text".equals(content.type)) {
                    builder.append(content.msg);
                }
            }
            // The link is added only inside the non-empty richText branch, so a comment with
            // images but no segments yields an empty result.
            if (allowImageLink && comment.images != null && comment.images.length > 0) {
                builder.append(" ".concat(HtmlStringUtils.makeImageLink(comment.images[0].original.url)));
            }
        }
        return builder.build();
    }

    public static SpannableStringBuilder buildDescriptionText(Context context, CommentInfoProtos.CommentInfo comment) {
        SpannableStringUtils.SpannableBuilder builder = new SpannableStringUtils.SpannableBuilder(context);
        builder.append(comment.descriptionShort);
        return builder.build();
    }

    /**
     * Builds an HTML string: the colored author, then a reply prefix or a colon, then the text
     * segments, then an optional image link. A reply to Bob gives the author, the reply string, a
     * space, and a colored "Bob: ".
     */
    public static String buildCommentText(Context context, CommentInfoProtos.CommentInfo comment, boolean allowImageLink, boolean showAuthor) {
        StringBuilder sb = new StringBuilder();
        if (showAuthor) sb.append(HtmlStringUtils.subtitleColorText(context, comment.author.nickName));

        // When replyTo is set, the author's colon is left out; if the target's nickname is empty,
        // nothing follows the author at all.
        if (comment.replyTo != null) {
            if (!TextUtils.isEmpty(comment.replyTo.author.nickName)) {
                sb.append(context.getString(R.string.app_submit_reply_to)).append(" ")
                        .append(HtmlStringUtils.subtitleColorText(context, comment.replyTo.author.nickName + ": "));
            }
        } else if (showAuthor) {
            sb.append(": ");
        }

        if (comment.richText != null && comment.richText.length > 0) {
            for (RichTextInfoProtos.RichTextInfo content : comment.richText) {
                if ("text".equals(content.type)) {
                    sb.append(content.msg);
                }
            }
            if (allowImageLink && comment.images != null && comment.images.length > 0) {
                sb.append(" ".concat(HtmlStringUtils.makeImageLink(comment.images[0].original.url)));
            }
        }

        return sb.toString();
    }

    public static int calculateImageWidth(Context context) {
        // Multiplying before dividing leaves integer truncation to the last step. A 1080 px screen
        // where 16 dp is 48 px gives (1080 - 96) * 32 / 16 = 1968.
        return (ScreenUtils.getScreenWidth(context) - 2 * ViewUtils.contextDpToPx(context, 16)) * 32 / 16;
    }

    public static void showCopyOptions(Context context, CommentInfoProtos.CommentInfo comment) {
        // Returns without a dialog for a null comment or for a context that is not a running
        // Activity, since the dialog needs that Activity's window.
        if (comment == null) {
            return;
        }
        Logger2 logger = ViewUtils.LOG;
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        String[] strArr = HtmlStringUtils.getStringArray2(R.array.copy_options, context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(strArr, new app.comment.ui.CommentCopyListener(context, comment));
        builder.create().show();
    }

    public static ItemDecorationBase createGridSpacing(Context context, int spanCount, RecyclerView recyclerView) {
        int spacing = ViewUtils.contextDpToPx(context, 16);
        int spacingSmall = ViewUtils.contextDpToPx(context, 12);
        // The top and bottom padding are read first so that only the horizontal sides change.
        int top = recyclerView.getPaddingTop();
        int bottom = recyclerView.getPaddingBottom();

        recyclerView.setClipToPadding(true);
        if (spanCount <= 1) {
            recyclerView.setPadding(spacing, top, spacing, bottom);
            // setPaddingRelative runs after setPadding, so start and end follow the layout
            // direction; in a right-to-left layout the 16 dp pad lands on the right.
            recyclerView.setPaddingRelative(spacing, top, spacing, bottom);
        } else if (spanCount == 2) {
            // Two columns get no end pad, and three or more get 12 dp. At a density of 2, that is
            // a 32 px start pad and a 24 px end pad.
            recyclerView.setPadding(spacing, top, 0, bottom);
            recyclerView.setPaddingRelative(spacing, top, 0, bottom);
        } else {
            recyclerView.setPadding(spacing, top, spacingSmall, bottom);
            recyclerView.setPaddingRelative(spacing, top, spacingSmall, bottom);
        }
        // A span count of one or less, zero included, gets CardAdStyleProvider, so
        // GridSpacingProvider is only built with more than one span.
        return spanCount > 1 ? new app.comment.ui.GridSpacingProvider(context, spanCount) : new app.comment.ui.CardAdStyleProvider(context);
    }

    /**
     * Acts only when the reply's last parent id equals the id of the comment this CmsItemList
     * shows. A null adapter, list, list comment or reply makes it do nothing.
     */
    public static void removeReplyComment(MultipleItemCMSAdapter mAdapter, CmsResponseProtos.CmsItemList cmsItemList, CommentInfoProtos.CommentInfo comment, app.comment.ui.CommentUtils.CommentListListener listener) {
        if (mAdapter == null) {
            return;
        }
        if (cmsItemList != null && cmsItemList.commentInfo != null) {
            if (comment != null) {
                CommentInfoProtos.CommentInfo listComment = cmsItemList.commentInfo;
                long[] commentParent = comment.parent;
                // An empty or null parent array leaves an empty string, which matches no numeric
                // id, so no row is removed.
                String parentId = "";
                if (commentParent != null && commentParent.length > 0) {
                    parentId = String.valueOf(commentParent[commentParent.length - 1]);
                }
                if (TextUtils.equals(parentId, String.valueOf(listComment.id))) {
                    // A single remaining row is kept and the listener is called instead, so the
                    // listener must be non-null here.
                    if (mAdapter.getData().size() == 1) {
                        listener.onListEmpty();
                        return;
                    }

                    int index = -1;
                    // Each row is matched on the comment in the first entry of its cmsList; the
                    // first match wins.
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        CmsItemEntity cmsItemEntity = (CmsItemEntity) mAdapter.getData().get(i);
                        // A row that lacks that nested comment throws inside the try, is logged
                        // and is skipped, so the search goes on.
                        try {
                            String id = String.valueOf(cmsItemEntity.cmsList.itemList[0].commentInfo.id);
                            if (TextUtils.equals(String.valueOf(comment.id), id)) {
                                index = i;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (index != -1) {
                        mAdapter.remove(index);
                    }
                }
            }
        }
    }

    /**
     * Uses the same lookup and single-row rule as removeReplyComment, with no parent check.
     */
    public static void removeCommentItem(MultipleItemCMSAdapter mAdapter, CommentInfoProtos.CommentInfo comment, app.comment.ui.CommentUtils.CommentListListener listener) {
        if (mAdapter == null) {
            return;
        }
        // This check runs before the search, so it fires whatever comment the lone row holds.
        if (mAdapter.getData().size() == 1) {
            listener.onListEmpty();
            return;
        }

        int index = -1;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            CmsItemEntity cmsItemEntity = (CmsItemEntity) mAdapter.getData().get(i);
            try {
                String id = String.valueOf(cmsItemEntity.cmsList.itemList[0].commentInfo.id);
                if (TextUtils.equals(String.valueOf(comment.id), id)) {
                    index = i;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (index != -1) {
            mAdapter.remove(index);
        }
    }

    public static void bindVoteButton(Activity activity, ShineButton voteButton, TextView voteText, LinearLayout voteLayout, CommentInfoProtos.CommentInfo comment, String page) {
        // The listener built here is handed to applyVoteState, which attaches it to the button;
        // isWhiteText is always false on this path.
        ViewUtils.CommentVoteClickListener voteClickListener = new ViewUtils.CommentVoteClickListener(voteButton, voteText, comment, new AIGCListListener(comment));
        applyVoteState(activity, voteButton, voteText, voteLayout, comment, page, false, voteClickListener);
    }

    public static void applyVoteState(Activity activity, ShineButton voteButton, TextView voteText, LinearLayout voteLayout, CommentInfoProtos.CommentInfo comment, String page, boolean isWhiteText, ViewUtils.CommentVoteClickListener commentVoteClickListener) {
        long supportLen = comment.supportLen;
        String voteVal = comment.voteStatus;
        // Only "up" checks the button. "up" or "down" shows the count string, and no vote shows a
        // placeholder when the count is zero.
        boolean checked = TextUtils.equals(voteVal, "up");
        if (checked) {
            if (ThemeUtils.isNightMode(activity)) {
                voteText.setTextColor(ViewUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, activity));
            } else {
                voteText.setTextColor(ColorResolver.getColor(activity, R.color.default_accent_color));
            }
        } else {
            voteText.setTextColor(ThemeUtils.isNightMode(activity) ? activity.getResources().getColor(R.color.title_faint_color_night) : activity.getResources().getColor(R.color.title_faint_color));
        }
        String supportLenStr = com.google.firebase.b_2.g(supportLen + "", true);

        if (checked || "down".equals(voteVal)) {
            voteText.setText(supportLenStr);
        } else {
            // For example, no vote with supportLen 0 shows comment_vote_string, while no vote with
            // 5 shows the count string.
            voteText.setText(supportLen == 0 ? activity.getString(R.string.comment_vote_string) : supportLenStr);
        }

        // init runs before the listener and the style setters, and invalidate at the end redraws
        // with them all applied.
        voteButton.init(activity);
        voteButton.setOnClickListener(commentVoteClickListener);
        voteButton.setAnimDuration(1000);
        voteButton.setChecked(checked);
        voteButton.setShapeResource(R.drawable.comment_item_vote_normal);
        voteButton.setBtnColor(isWhiteText ? Color.WHITE : 0);
        voteButton.setSrcColor(0);
        int bigClickShineColor;
        int smallClickShineColor;
        if (ThemeUtils.isNightMode(activity)) {
            bigClickShineColor = ColorResolver.getColor(activity, R.color.primary_indicator_night);
            smallClickShineColor = ColorResolver.getColor(activity, R.color.small_shine_night_color);
        } else {
            bigClickShineColor = ColorResolver.getColor(activity, R.color.default_accent_color);
            smallClickShineColor = ColorResolver.getColor(activity, R.color.small_shine_color);
        }
        voteButton.setBigShineColor(bigClickShineColor);
        voteButton.setSmallShineColor(smallClickShineColor);
        // The big shine color also serves as the button fill.
        voteButton.setBtnFillColor(bigClickShineColor);
        voteButton.invalidate();

        if (page != null) {
            commentVoteClickListener.source = page;
        }
        commentVoteClickListener.useWhiteText = isWhiteText;
        voteLayout.setOnClickListener(new GenericClickListener(voteButton, 3));
    }

    /**
     * Called by the removal helpers when removing would leave the list with no rows.
     */
    public interface CommentListListener {
        void onListEmpty();
    }

}
