/*
 * Builds, when invoked, the currency adapter for the region choose popup. It passes the items and
 * the popup's selected code to the adapter.
 */
package com.community.common.views.dialog;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class RegionChooseViewFactory implements Function0 {
    public final Context context;
    public final List items;
    public final CmtyRegionChooseWebDialogView.CurrencyPopupWindow regionChooseConfig;

    public RegionChooseViewFactory(Context context, List items, CmtyRegionChooseWebDialogView.CurrencyPopupWindow currencyPopupWindow) {
        this.context = context;
        this.items = items;
        this.regionChooseConfig = currencyPopupWindow;
    }

    @Override
    public final Object invoke() {
        String selectedCode = this.regionChooseConfig.getSelectedCode();
        // A null selected code becomes an empty string, so the adapter never receives null. The
        // items list is passed through as given, with no copy made here.
        if (selectedCode == null) {
            selectedCode = "";
        }
        return new CmtyRegionChooseWebDialogView.CurrencyPopupWindow.CurrencyAdapter(this.context, this.items, selectedCode);
    }
}
