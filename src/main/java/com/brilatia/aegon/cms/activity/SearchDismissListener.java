/*
 * Reports a click on the stored view when the dialog closes, with a return_code derived from
 * SearchActivity state.
 */
package com.brilatia.aegon.cms.activity;

import android.content.DialogInterface;
import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.HashMap;

public final class SearchDismissListener implements DialogInterface.OnDismissListener {
    public final SearchActivity searchActivity;
    public final View view;

    public SearchDismissListener(SearchActivity searchActivity, View view) {
        this.searchActivity = searchActivity;
        this.view = view;
    }

    /**
     * 弹窗关闭时上报点击，return_code 表示结果是否已就绪
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        HashMap<String, Object> map = new HashMap<>();
        // The code is the inverse of the flag: 1 when results are not ready, 0 when they are.
        map.put("return_code", !searchActivity.isResultReady ? 1 : 0);
        DatongTracker.trackClick(view, map);
    }
}
