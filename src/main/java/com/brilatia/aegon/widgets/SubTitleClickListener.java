package com.brilatia.aegon.widgets;

import android.view.View;

import tracking.ClickTracker;

/**
 * Set on the panel's subtitle. It forwards the click to the listener given to the panel.
 */
public final class SubTitleClickListener implements View.OnClickListener {

    public final SlideAppsListPanel.OnSubTitleClickListener listener;

    public SubTitleClickListener(SlideAppsListPanel.OnSubTitleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.Holder.instance.onViewClicked(view);
        listener.onSubTitleClick(view);
    }
}
