/*
 * Toggles a text item between a collapsed two-line state and an expanded state. The rotation of
 * the holder's expand_image arrow is the only record of which state is current, so the text and
 * the arrow are always changed together.
 */
package com.community.card.PointChallengeCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseViewHolder;

import tracking.ClickTracker;

public final class ExpandToggleClickListener implements View.OnClickListener {
    public final BaseViewHolder holder;
    public final TextView textView;

    public ExpandToggleClickListener(BaseViewHolder baseViewHolder, TextView textView) {
        this.holder = baseViewHolder;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        tracker.beginClick(v);
        BaseViewHolder holder = this.holder;
        ImageView iv = (ImageView) holder.getView(R.id.expand_image);
        float rotation = iv.getRotation();
        TextView tv = this.textView;
        // Only a rotation of exactly 180 counts as expanded, and any other angle takes the expand
        // branch. Example: the first click at rotation 0 sets 100 max lines and turns the arrow to
        // 180, and the next click restores 2 lines and 0.
        if (rotation == 180.0f) {
            tv.setMaxLines(2);
            ((ImageView) holder.getView(R.id.expand_image)).setRotation(0.0f);
        } else {
            tv.setMaxLines(100);
            ((ImageView) holder.getView(R.id.expand_image)).setRotation(180.0f);
        }
        tracker.endClick(v);
    }
}
