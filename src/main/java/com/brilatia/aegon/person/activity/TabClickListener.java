/*
 * Click listener for one tab of FavouriteTabAdapter. It moves the activity's pager to this tab's
 * position, and for position 0 only it calls onFirstVisible on the collection fragment. Both steps
 * happen inside the tracker's begin and end calls.
 */
package com.brilatia.aegon.person.activity;

import android.view.View;

import com.brilatia.aegon.pages.CollectionFragment;
import tracking.ClickTracker;

public final class TabClickListener implements View.OnClickListener {
    public final FavouriteTabAdapter adapter;
    /**
     * The position is fixed when the tab is created, so each tab needs its own listener.
     */
    public final int position;
    public final CollectionFragment fragment;

    public TabClickListener(FavouriteTabAdapter favouriteTabAdapter, int position, CollectionFragment collectionFragment) {
        this.adapter = favouriteTabAdapter;
        this.position = position;
        this.fragment = collectionFragment;
    }

    @Override
    public final void onClick(View view) {
        FavouriteTabAdapter tabAdapter = this.adapter;
        ClickTracker instance = ClickTracker.ClickTrackerHolder.TrackerInstance;
        instance.begin(view);
        tabAdapter.activity.viewPager.setCurrentItem(this.position);
        if (this.position == 0) {
            this.fragment.onFirstVisible();
        }
        instance.end(view);
    }
}
