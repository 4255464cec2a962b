/*
 * A click listener that only reports the click to the shared ClickTracker, calling beforeClick and
 * then afterClick on the same view.
 */
package com.community.card.BindBattleCard;

import android.view.View;

import tracking.ClickTracker;

public final class BattleCardClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.tracker;
        tracker.beforeClick(view);
        tracker.afterClick(view);
    }
}
