package com.brilatia.aegon.main.mainfragment;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import tracking.ClickTracker;
import comment.CommentHeaderInfo;

import java.util.ArrayList;

/**
 * Handles a pick in the community type popup. It tells the current DynamicFragment page to select
 * the chosen header's id, shows that header's title on the type label, closes the popup and
 * records the click. items must hold CommentHeaderInfo entries at the same positions as the
 * adapter view.
 */
public final class CommunityMenuItemClickListener implements AdapterView.OnItemClickListener {

    public final CommunityFragment owner;
    public final ArrayList items;

    public CommunityMenuItemClickListener(CommunityFragment fragment, ArrayList list) {
        this.owner = fragment;
        this.items = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        CommunityFragment owner = this.owner;
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.TrackerInstance;
        // The tracker is prepared before any state changes, and trackItemClick runs last, after
        // the popup is closed.
        tracker.prepareTrack(view);

        // A negative position changes neither the page nor the label, but the popup is still
        // dismissed.
        if (position >= 0) {
            Fragment fragment = owner.pagerAdapter.getItem(owner.viewPager.getCurrentItem());
            boolean isDynamic = fragment instanceof DynamicFragment;
            ArrayList items = this.items;

            if (isDynamic) {
                ((DynamicFragment) fragment).selectTab(((CommentHeaderInfo) items.get(position)).id);

            }
            // The label takes the chosen title even when the current page is not dynamic.
            owner.typeView.setText(((CommentHeaderInfo) items.get(position)).title);
        }


        if (owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }


        tracker.trackItemClick(adapterView, view, position);

    }
}
