/*
 * Toggles the trending tag list between two and four lines by replacing its layout manager through
 * SearchActivity.createTagLayoutManager, flips the hot expand indicator, and reports the click and
 * the new fold state; with the indicator not visible only the tracker calls run.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager;

import tracking.ClickTracker;

import java.util.HashMap;

public record SearchSecondaryFoldClickListener(
    SearchActivity searchActivity
) implements View.OnClickListener {
    /**
     * 在 2 行与 4 行之间切换热门列表的展开状态
     */
    @Override
    public void onClick(View view) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        if (searchActivity.hotExpandIndicator.getVisibility() == View.VISIBLE) {
            DatongTracker.trackClick(searchActivity.hotExpandIndicator, null);
            var layoutManager = searchActivity.trendingRecycler.getLayoutManager();
            // A manager that is not a four-line TagFlowLayoutManager counts as collapsed, so the
            // click expands it; false is passed where the history toggle passes true.
            boolean isExpanded = layoutManager instanceof TagFlowLayoutManager 
                && ((TagFlowLayoutManager) layoutManager).maxLines == 4;
            
            if (isExpanded) {
                searchActivity.trendingRecycler.setLayoutManager(
                    searchActivity.createTagLayoutManager(2, false)
                );
                searchActivity.hotExpandIndicator.setScaleY(-1f);
            } else {
                searchActivity.trendingRecycler.setLayoutManager(
                    searchActivity.createTagLayoutManager(4, false)
                );
                searchActivity.hotExpandIndicator.setScaleY(1f);
            }
            
            var params = new HashMap<String, Object>();
            // Re-read after the swap, so expanding from two lines reports fold_params "2" and
            // collapsing from four reports "1".
            layoutManager = searchActivity.trendingRecycler.getLayoutManager();
            params.put("fold_params", 
                (layoutManager instanceof TagFlowLayoutManager && 
                    ((TagFlowLayoutManager) layoutManager).maxLines == 4) ? "2" : "1"
            );
            DatongTracker.trackChange(searchActivity.hotExpandIndicator, params);
        }
        tracker.afterClick(view);
    }
}
