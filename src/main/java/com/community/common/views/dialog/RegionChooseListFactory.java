/*
 * Builds, when invoked, the country list adapter for a country spinner popup. It passes the
 * popup's currently checked option to the adapter.
 */
package com.community.common.views.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class RegionChooseListFactory implements Function0 {
    public final Context context;
    public final List items;
    public final CountrySelectDialog.CountrySpinnerPopup listConfig;

    public RegionChooseListFactory(Context context, ArrayList items, CountrySelectDialog.CountrySpinnerPopup countrySpinnerPopup) {
        this.context = context;
        this.items = items;
        this.listConfig = countrySpinnerPopup;
    }

    @Override
    public final Object invoke() {
        String checkedOption = this.listConfig.getCheckedOption();
        // A null checked option becomes an empty string, so the adapter always receives a non-null
        // value.
        if (checkedOption == null) {
            checkedOption = "";
        }
        // The items field is typed as List but cast back to ArrayList. The cast holds because the
        // constructor only accepts an ArrayList.
        return new CountrySelectDialog.CountrySpinnerPopup.CountryAdapter(this.context, (ArrayList) this.items, checkedOption);
    }
}
