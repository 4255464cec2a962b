/*
 * Forwards a click on one currency row to the adapter's selection listener, passing the item at
 * the row's stored position, inside a click tracking span.
 */
package com.community.common.views.dialog;

import android.view.View;

public final class RegionItemClickListener implements View.OnClickListener {
    public final CmtyRegionChooseWebDialogView.CurrencyPopupWindow.CurrencyAdapter holder;
    public final int position;

    public RegionItemClickListener(CmtyRegionChooseWebDialogView.CurrencyPopupWindow.CurrencyAdapter currencyAdapter, int position) {
        this.holder = currencyAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        tracking.ClickTracker clickTracker = tracking.ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.trackStart(v);
        CmtyRegionChooseWebDialogView.CurrencyPopupWindow.CurrencyAdapter.OnCurrencySelectedListener listener = holder.getListener();
        // With no listener the click is only tracked. The position is fixed at construction and
        // must still be a valid index into the adapter's items, or get throws.
        if (listener != null) {
            listener.onSelected(holder.getItems().get(this.position));
        }
        clickTracker.trackEnd(v);
    }
}
