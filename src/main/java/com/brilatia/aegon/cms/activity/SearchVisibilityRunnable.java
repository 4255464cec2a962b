/*
 * Re-reports a view's exposure only when its on-screen visible height differs from the one stored
 * in pendingPosition.
 */
package com.brilatia.aegon.cms.activity;

import android.graphics.Rect;
import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;

public record SearchVisibilityRunnable(
    SearchActivity searchActivity,
    View view
) implements Runnable {

    @Override
    public void run() {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        
        // 可见高度变化时才重新上报曝光
        if (searchActivity.pendingPosition != bounds.height()) {
            DatongTracker.trackExposure(view);
            // Example: with 0 stored, a height of 300 reports and stores 300; a later run at 300
            // reports nothing.
            searchActivity.pendingPosition = bounds.height();
        }
    }
}
