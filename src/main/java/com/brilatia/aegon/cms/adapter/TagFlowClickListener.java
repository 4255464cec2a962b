/*
 * Expands a tag flow layout on click by lifting its line limit and rebinding its current adapter,
 * then posts a follow-up task on the paired text view. The click tracker's before and after hooks
 * wrap the whole sequence, so the tracker sees the click start and finish around the layout
 * change.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;
import android.widget.TextView;

import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout;

import logging.Logger2;

public final class TagFlowClickListener implements View.OnClickListener {

    public final TextView textView;

    public final TagFlowLayout tagFlowLayout;

    public TagFlowClickListener(TagFlowLayout tagFlowLayout, TextView textView) {
        this.tagFlowLayout = tagFlowLayout;
        this.textView = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Logger2 logger2 = MultipleItemCMSAdapter.logger;
        String tag = tracking.ClickTracker.TAG;
        tracking.ClickTracker clickTracker = tracking.ClickTracker.ClickTrackerHolder.TrackerInstance;
        clickTracker.beforeClick(view);
        TagFlowLayout tagFlowLayout = this.tagFlowLayout;
        // Lift the line limit so every tag is shown
        int maxLines = Integer.MAX_VALUE;
        tagFlowLayout.setMaxLines(maxLines);
        // The view tag carries the same new limit, boxed as an Integer, alongside the layout's own
        // setting.
        tagFlowLayout.setTag(Integer.valueOf(maxLines));
        // Setting the adapter the layout already holds makes it bind its tags again, this time
        // under the new limit.
        tagFlowLayout.setAdapter(tagFlowLayout.getAdapter());
        TextView textView = this.textView;
        ObserverKindRunnable expandTask = new ObserverKindRunnable(0, textView, tagFlowLayout);
        // Posting queues the task on the view's message queue, so it runs after this handler
        // returns rather than inside it.
        textView.post(expandTask);
        clickTracker.afterClick(view);
    }
}
