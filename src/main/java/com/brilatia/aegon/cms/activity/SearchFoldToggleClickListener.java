/*
 * Toggles the search history list between a one-line and a ten-line tag layout by swapping in a
 * new layout manager from SearchActivity, flips the expand indicator, and reports the click and
 * the new fold state. Nothing but the tracker calls happens while the indicator is not visible.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager;

import tracking.ClickTracker;

import java.util.HashMap;

public record SearchFoldToggleClickListener(
    SearchActivity searchActivity
) implements View.OnClickListener {

    /**
     * 在 1 行与 10 行之间切换历史记录的展开状态
     */
    @Override
    public void onClick(View view) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        if (searchActivity.historyExpandIndicator.getVisibility() == View.VISIBLE) {
            DatongTracker.trackClick(searchActivity.historyExpandIndicator, null);
            var layoutManager = searchActivity.historyRecycler.getLayoutManager();
            // Any layout manager that is not a TagFlowLayoutManager with ten lines counts as
            // collapsed, so the next click expands.
            boolean isExpanded = layoutManager instanceof TagFlowLayoutManager 
                && ((TagFlowLayoutManager) layoutManager).maxLines == 10;
            
            if (isExpanded) {
                searchActivity.historyRecycler.setLayoutManager(
                    searchActivity.createTagLayoutManager(1, true)
                );
                searchActivity.historyExpandIndicator.setScaleY(-1f);
            } else {
                searchActivity.historyRecycler.setLayoutManager(
                    searchActivity.createTagLayoutManager(10, true)
                );
                searchActivity.historyExpandIndicator.setScaleY(1f);
            }
            var params = new HashMap<String, Object>();
            // Read again after the swap, so fold_params reflects the new state: expanding from one
            // line reports "2", collapsing reports "1".
            layoutManager = searchActivity.historyRecycler.getLayoutManager();
            params.put("fold_params", 
                (layoutManager instanceof TagFlowLayoutManager && 
                    ((TagFlowLayoutManager) layoutManager).maxLines == 10) ? "2" : "1"
            );
            DatongTracker.trackChange(searchActivity.historyExpandIndicator, params);
        }
        tracker.afterClick(view);
    }
}
