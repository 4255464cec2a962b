/*
 * Lists saved comment drafts, filling each row's optional fields from CommentPostParams and hiding
 * each field's view when its value is empty. Clicks and long clicks on a row are handed to
 * CommentItemClickListener and DraftLongClickListener, and each listener is built with the adapter
 * and that row's params. draftCallback is a public field that code outside the adapter assigns.
 */
package com.brilatia.aegon.cms.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brilatia.aegon.person.model.CommentPostParams;
import com.brilatia.aegon.utils.ThemeUtils;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.image.ImageLoader;

import java.util.List;

public class CommentDraftAdapter extends BaseQuickAdapter<CommentPostParams, BaseViewHolder> {
    /**
     * Starts out null, because the constructor does not set it.
     */
    public DraftCallback draftCallback;

    public CommentDraftAdapter(int layoutResId, List<CommentPostParams> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, CommentPostParams commentPostParams) {
        View itemView = baseViewHolder.itemView;
        TextView typeTv = baseViewHolder.getView(R.id.draft_type_tv);
        RatingBar ratingBar = baseViewHolder.getView(R.id.draft_rating_bar);
        TextView timeDestTv = baseViewHolder.getView(R.id.draft_time_dest_tv);
        TextView appTv = baseViewHolder.getView(R.id.draft_app_tv);
        TextView titleTv = baseViewHolder.getView(R.id.draft_title_tv);
        TextView infoTv = baseViewHolder.getView(R.id.draft_info_tv);
        ImageView imageIv = baseViewHolder.getView(R.id.draft_image_iv);
        // The label follows a fixed order: isReply is checked first, then isAnonymous, then a
        // non-empty text, and the first match wins. For example, a draft with isReply true and
        // non-empty text shows R.string.upload_apk and ignores its text.
        if (commentPostParams.isReply) {
            typeTv.setText(R.string.upload_apk);
            typeTv.setVisibility(View.VISIBLE);
        } else if (commentPostParams.isAnonymous) {
            typeTv.setText(R.string.upload_video);
            typeTv.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(commentPostParams.text)) {
            typeTv.setText(commentPostParams.text);
            typeTv.setVisibility(View.VISIBLE);
        } else {
            typeTv.setVisibility(View.GONE);
        }
        // Asks for a new layout pass on the label, whose text or visibility has just changed.
        typeTv.requestLayout();

        // A score of 0 or below hides the bar; a score of 4 calls setRating(4) and shows the bar.
        // As with every field here, both branches set visibility, so a recycled row never keeps
        // the previous draft's state.
        if (commentPostParams.score > 0) {
            ratingBar.setRating(commentPostParams.score);
            ratingBar.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(commentPostParams.hint)) {
            timeDestTv.setText(commentPostParams.hint);
            timeDestTv.setVisibility(View.VISIBLE);
        } else {
            timeDestTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(commentPostParams.tag)) {
            appTv.setText(commentPostParams.tag);
            appTv.setVisibility(View.VISIBLE);
        } else {
            appTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(commentPostParams.source)) {
            titleTv.setText(commentPostParams.source);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // infoTv is never hidden: an empty sourceId shows the empty_draft_info string instead.
        if (!TextUtils.isEmpty(commentPostParams.sourceId)) {
            infoTv.setText(commentPostParams.sourceId);
        } else {
            infoTv.setText(mContext.getText(R.string.empty_draft_info));
        }

        // target is passed to the image loader. The placeholder color resource is chosen by night
        // mode.
        if (!TextUtils.isEmpty(commentPostParams.target)) {
            ImageLoader.loadWithOptions(mContext, commentPostParams.target, imageIv, ImageLoader.sizedRequestOptions(
                    ThemeUtils.isNightMode(mContext) ? R.color.placeholder_image_color_night : R.color.placeholder_image_color));
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }

        // New listener objects are made on each bind, so they always refer to the params of the
        // row being shown.
        itemView.setOnClickListener(new CommentItemClickListener(0, this, commentPostParams));
        itemView.setOnLongClickListener(new DraftLongClickListener(this, commentPostParams));
    }

    /** Told when a draft row is tapped: the draft's comment params are to be edited again. */
    public interface DraftCallback {
        void onEditDraft(com.brilatia.aegon.post.model.CommentParamV2 commentParam);
    }
}
