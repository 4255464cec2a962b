/*
 * Smooth-scrolls the second-level comment list to a target position and highlights the comment
 * there once the list comes to rest. onStop registers a one-shot scroll listener on the activity's
 * RecyclerView. When that listener sees the idle state, it finds the item view through the layout
 * manager and reaches the CmsSecondCommentViewHolder attached to the BaseViewHolder. It then tints
 * the row with the accent colour and posts CommentColorAnimRunnable one second later.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.cms.viewholder.CmsSecondCommentViewHolder;
import com.brilatia.aegon.utils.AttrUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yalantis.ucrop.R;

import app.cms.listener.CommentColorAnimRunnable;

public final class SecondCommentScrollHighlighter extends androidx.recyclerview.widget.LinearSmoothScroller {
    public final CommentSecondActivity activity;
    public final LinearLayoutManager layoutManager;
    public final int position;

    public SecondCommentScrollHighlighter(CommentSecondActivity commentSecondActivity, Context context, LinearLayoutManager linearLayoutManager, int position) {
        super(context);
        this.activity = commentSecondActivity;
        this.layoutManager = linearLayoutManager;
        this.position = position;
    }

    @Override
    public final int getVerticalSnapPreference() {
        // -1 is LinearSmoothScroller.SNAP_TO_START, so the target item is aligned with the top of
        // the list rather than just scrolled into view.
        return -1;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Once scrolling has stopped, highlight the comment at the target position.
        this.activity.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView view, int state) {
                // The listener removes itself on its first state change, whatever that state is.
                // If that first change is not idle, nothing is highlighted.
                view.removeOnScrollListener(this);
                if (state == 0) {
                    View itemView = SecondCommentScrollHighlighter.this.layoutManager.findViewByPosition(SecondCommentScrollHighlighter.this.position);
                    // findViewByPosition returns null when the target row is not laid out, and
                    // then nothing is highlighted.
                    if (itemView != null) {
                        RecyclerView.ViewHolder viewHolder = view.getChildViewHolder(itemView);
                        if (viewHolder instanceof BaseViewHolder) {
                            Object associatedObject = ((BaseViewHolder) viewHolder).getAssociatedObject();
                            if (associatedObject instanceof CmsSecondCommentViewHolder) {
                                CmsSecondCommentViewHolder cmsSecondCommentViewHolder = (CmsSecondCommentViewHolder) associatedObject;
                                int highlightColor = com.google.android.gms.measurement.internal.q0_2.d(0.2f, AttrUtils.getThemeColor(R.attr.colorAccent, cmsSecondCommentViewHolder.context));
                                View childBothLayout = cmsSecondCommentViewHolder.childBothLayout;
                                childBothLayout.setBackgroundColor(0);
                                cmsSecondCommentViewHolder.rootView.setBackgroundColor(highlightColor);
                                Context holderContext = cmsSecondCommentViewHolder.context;
                                int listBackground = AttrUtils.getThemeColor(com.zendedex.community.R.attr.window_background_list, holderContext);
                                int accentColor = AttrUtils.getThemeColor(R.attr.colorAccent, holderContext);
                                int lightBackground = AttrUtils.getThemeColor(com.zendedex.community.R.attr.window_light_background, holderContext);
                                // The child layout ends on the list background while the root view
                                // keeps the accent tint set just above.
                                childBothLayout.setBackgroundColor(listBackground);
                                // The runnable gets the accent and light-background colours and
                                // runs on the main looper after 1000 ms.
                                new Handler(Looper.getMainLooper()).postDelayed(new CommentColorAnimRunnable(cmsSecondCommentViewHolder, accentColor, lightBackground), 1000L);
                            }
                        }
                    }
                }
            }
        });
    }
}
