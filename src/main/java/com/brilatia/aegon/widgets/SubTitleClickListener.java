package com.brilatia.aegon.widgets;

import android.view.View;

import tracking.ClickTracker;

/**
 * Set on the panel's subtitle. It holds no reference to the panel or to a listener.
 */
public final class SubTitleClickListener implements View.OnClickListener {

    public SubTitleClickListener() {
    }

    @Override
    public void onClick(View view) {
        ClickTracker.Holder.instance.onViewClicked(view);
        // Reports the click, then fails: there is no listener to forward it to.
        throw null;
    }
}
