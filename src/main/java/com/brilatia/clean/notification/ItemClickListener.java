/*
 * Click handler for one row of the notification list. It flips the row item's selection through
 * the adapter and then redraws that row's check icon, with ClickTracker start and end calls around
 * the whole step.
 */
package com.brilatia.clean.notification;

import android.view.View;

import tracking.ClickTracker;

public final class ItemClickListener implements View.OnClickListener {

    public final NotificationHolder item;
    public final NotificationCleanAdapter presenter;
    public final NotificationCleanAdapter.NotificationViewHolder holder;

    public ItemClickListener(NotificationHolder item, NotificationCleanAdapter presenter, NotificationCleanAdapter.NotificationViewHolder holder) {
        this.item = item;
        this.presenter = presenter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // trackStart and trackEnd bracket the toggle on the one shared ClickTracker instance.
        ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
        clickTracker.trackStart(v);
        // Toggle the selection state of the clicked notification
        if (item.getSelected()) {
            presenter.deselect(item);
        } else {
            presenter.select(item);
        }
        // The icon is refreshed after select or deselect so it shows the state those calls leave
        // on the item.
        NotificationCleanAdapter.updateCheckIcon(item, holder);
        clickTracker.trackEnd(v);
    }
}
