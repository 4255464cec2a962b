/*
 * On a continent tap, stores the row's tag as continentIndex, rebinds the continent list to move
 * the highlight, and installs a freshly built country adapter, between the click tracker's before
 * and after hooks.
 */
package com.brilatia.aegon.widgets;

import android.view.View;

import tracking.ClickTracker;

public final class ContinentClickListener implements View.OnClickListener {
    public final ContinentAdapter adapter;

    public ContinentClickListener(ContinentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.ClickTrackerHolder.instance.beforeViewClick(v);
        // The tag is the Integer position that ContinentAdapter set when binding this title.
        adapter.areaSelectView.continentIndex = (int) v.getTag();
        adapter.areaSelectView.continentRecyclerView.getAdapter().notifyDataSetChanged();
        adapter.areaSelectView.countryRecyclerView.setAdapter(AreaSelectView.newCountryAdapter(adapter.areaSelectView));
        ClickTracker.ClickTrackerHolder.instance.afterViewClick(v);
    }
}
