/*
 * Shows or hides the SearchActivity's hot-search expand indicator from a shown-item count and a
 * line count, with the same rule ActionHandlerFunction uses for the history indicator. It returns
 * Unit.INSTANCE.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchResultVisibilityListener implements Function2 {
    public final SearchActivity activity;

    public SearchResultVisibilityListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        int shownCount = ((Integer) first).intValue();
        int lineCount = ((Integer) second).intValue();
        SearchActivity activity = this.activity;
        // For example, with lineCount 1, 4 trending items and shownCount 4 the indicator is GONE;
        // with 2 lines it is VISIBLE and an exposure is reported.
        if(lineCount <= 1 && activity.trendingAdapter.getItemCount() <= shownCount) {
            activity.hotExpandIndicator.setVisibility(View.GONE);
        }
        else {
            activity.hotExpandIndicator.setVisibility(View.VISIBLE);
            DatongTracker.reportExposure(activity.hotExpandIndicator);
        }

        return Unit.INSTANCE;
    }
}
