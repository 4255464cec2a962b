/*
 * Shared tab click listener whose type selects the owner adapter. Type 0 casts the owner to
 * ApkListTabAdapter, and any other value casts it to MyCommentTabAdapter. Either way, the owner
 * activity's view pager moves to the stored position between ClickTracker's start and end calls.
 * The owner must match the type, or the cast throws ClassCastException.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import app.pager.TabSource;
import tracking.ClickTracker;

public final class TabClickListener implements View.OnClickListener {
    public final int type;
    public final TabSource owner;
    public final int position;
    public TabClickListener(TabSource owner, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        int position = this.position;
        switch(type) {
            default:
                com.brilatia.aegon.cms.activity.MyCommentTabAdapter commentTabAdapter =
                        (com.brilatia.aegon.cms.activity.MyCommentTabAdapter) this.owner;
                String traceTag = ClickTracker.TRACE_TAG;
                ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                tracker.onClickStart(v);
                commentTabAdapter.activity.viewPager.setCurrentItem(position);
                tracker.onClickEnd(v);
                break;
            case 0:
            ApkListTabAdapter apkListTabAdapter = (ApkListTabAdapter) this.owner;
            ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
            clickTracker.onClickStart(v);
            apkListTabAdapter.activity.viewPager.setCurrentItem(position);
            clickTracker.onClickEnd(v);
            break;
        }
    }
}
