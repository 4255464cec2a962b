/*
 * Forwards a click on one row of the country list to the adapter's selection listener, passing the
 * item at the row's stored position, inside a click tracking span.
 */
package com.community.common.views.dialog;

import android.view.View;

public final class ListItemClickListener implements View.OnClickListener {
    public final CountrySelectDialog.CountrySpinnerPopup.CountryAdapter holder;
    public final int position;

    public ListItemClickListener(CountrySelectDialog.CountrySpinnerPopup.CountryAdapter countryAdapter, int position) {
        this.holder = countryAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        tracking.ClickTracker clickTracker = tracking.ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.trackStart(v);
        // The listener is optional; without one the click is only tracked. The position is fixed
        // at construction and must still index the adapter's items.
        CountrySelectDialog.CountrySpinnerPopup.CountryAdapter.OnCountrySelectListener onCountrySelectListener = holder.getItemListener();
        if (onCountrySelectListener != null) {
            onCountrySelectListener.onSelect(holder.getItems().get(this.position));
        }
        clickTracker.trackEnd(v);
    }
}
