/*
 * On a country tap, takes the row position from the root view's tag as countryIndex and passes
 * that row's code and name to selectCountry, inside the click tracker's hooks.
 */
package com.brilatia.aegon.widgets;

import android.view.View;

import tracking.ClickTracker;

public final class CountryClickListener implements View.OnClickListener {
    public final CountryAdapter adapter;

    public CountryClickListener(CountryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.ClickTrackerHolder.instance.beforeViewClick(v);
        adapter.areaSelectView.countryIndex = (int) v.getTag();
        // The code and name come from the same index of the adapter's parallel arrays. For row 0
        // the name passed is the continent label, not the displayed all-countries text.
        adapter.areaSelectView.selectCountry(adapter.countryCodes[adapter.areaSelectView.countryIndex], adapter.countryNames[adapter.areaSelectView.countryIndex]);
        ClickTracker.ClickTrackerHolder.instance.afterViewClick(v);
    }
}
