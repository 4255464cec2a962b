/*
 * On every layout change while the hot search list is visible, reports its exposure and schedules
 * a SearchVisibilityRunnable 500 ms later, which reports again only if the visible height changed.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;

public record SearchLayoutChangeListener(
    SearchActivity searchActivity
) implements View.OnLayoutChangeListener {

    /**
     * 布局变化时上报热搜列表曝光，并在 500ms 后按可见高度再检查一次
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (searchActivity.hotSearchRecycler.getVisibility() == View.VISIBLE) {
            DatongTracker.trackExposure(searchActivity.hotSearchRecycler);
            // Each layout pass posts its own runnable; none is cancelled.
            searchActivity.hotSearchRecycler.postDelayed(
                new SearchVisibilityRunnable(searchActivity, searchActivity.hotSearchRecycler),
                500
            );
        }
    }
}
