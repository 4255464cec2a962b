/*
 * Smooth-scrolls the third-level comment list in CommentThirdActivity to a target position and
 * tints the comment there once scrolling settles. onStop adds a one-shot scroll listener. On the
 * idle state, that listener resolves the CmsThirdCommentViewHolder behind the item view and
 * applies the accent tint. Unless the activity's comment parameters ask for an always-on
 * highlight, it then posts ThirdCommentHighlightRunnable after one second with the accent and
 * list-background colours.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.cms.viewholder.CmsThirdCommentViewHolder;
import com.brilatia.aegon.utils.AttrUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yalantis.ucrop.R;

import app.cms.listener.ThirdCommentHighlightRunnable;

public final class ThirdCommentScrollHighlighter extends androidx.recyclerview.widget.LinearSmoothScroller {
    public final CommentThirdActivity activity;
    public final LinearLayoutManager layoutManager;
    public final int position;

    public ThirdCommentScrollHighlighter(CommentThirdActivity commentThirdActivity, Context context, LinearLayoutManager linearLayoutManager, int position) {
        super(context);
        this.activity = commentThirdActivity;
        this.layoutManager = linearLayoutManager;
        this.position = position;
    }

    @Override
    public final int getVerticalSnapPreference() {
        // -1 is LinearSmoothScroller.SNAP_TO_START, which aligns the target row with the top edge
        // of the list.
        return -1;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Once scrolling has stopped, highlight the comment at the target position.
        this.activity.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView view, int state) {
                // Removal happens on the first state change of any kind. Only an idle first change
                // (state 0, SCROLL_STATE_IDLE) goes on to highlight.
                view.removeOnScrollListener(this);
                if (state == 0) {
                    View itemView = ThirdCommentScrollHighlighter.this.layoutManager.findViewByPosition(ThirdCommentScrollHighlighter.this.position);
                    // A null view means the target row is not currently laid out, so nothing is
                    // tinted.
                    if (itemView != null) {
                        RecyclerView.ViewHolder viewHolder = view.getChildViewHolder(itemView);
                        if (viewHolder instanceof BaseViewHolder) {
                            // The CmsThirdCommentViewHolder is found as the object associated with
                            // the adapter's BaseViewHolder, not as the RecyclerView holder itself.
                            // Any other associated type is skipped.
                            Object associatedObject = ((BaseViewHolder) viewHolder).getAssociatedObject();
                            if (associatedObject instanceof CmsThirdCommentViewHolder) {
                                CmsThirdCommentViewHolder cmsThirdCommentViewHolder = (CmsThirdCommentViewHolder) associatedObject;
                                // The 0.2f accent tint is applied before the always-highlight check, so it
                                // appears in either case.
                                cmsThirdCommentViewHolder.rootView.setBackgroundColor(com.google.android.gms.measurement.internal.q0_2.d(0.2f, AttrUtils.getThemeColor(R.attr.colorAccent, cmsThirdCommentViewHolder.context)));
                                // With always-highlight set, no runnable is posted and the tint above is left
                                // as is.
                                if (ThirdCommentScrollHighlighter.this.activity.commentParam.isAlwaysHighlight()) {
                                    return;
                                }
                                // The runnable receives the accent and list-background colours.
                                // Because of the 1000 ms delay on the main looper, the tint set
                                // above stays as is for about one second before the runnable runs.
                                new Handler(Looper.getMainLooper()).postDelayed(new ThirdCommentHighlightRunnable(cmsThirdCommentViewHolder, AttrUtils.getThemeColor(R.attr.colorAccent, cmsThirdCommentViewHolder.context), AttrUtils.getThemeColor(com.zendedex.community.R.attr.window_background_list, cmsThirdCommentViewHolder.context)), 1000L);
                            }
                        }
                    }
                }
            }
        });
    }
}
