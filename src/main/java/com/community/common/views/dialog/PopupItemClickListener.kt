/*
 * Applies a country picked from the popup to the CountrySelectDialog: stores its value, updates
 * flag and name, syncs the currency when the dialog asks for it, then closes the popup.
 */
package com.community.common.views.dialog

import android.widget.PopupWindow

/**
 * 处理国家/地区选项的点击行为。
 */
class PopupItemClickListener(
    private val dialog: CountrySelectDialog
) : CountrySelectDialog.CountrySpinnerPopup.CountryAdapter.OnCountrySelectListener {

    /**
     * 当用户选择一个国家时触发此回调。
     */
    override fun onSelect(countyItem: CountrySelectDialog.CountryItem) {
        dialog.selectedRegion = countyItem.countryValue
        dialog.flagView.setImageResource(countyItem.flagResource)
        dialog.regionText.text = countyItem.countryName
        if (dialog.shouldSyncRegion) {
            dialog.updateCurrency(countyItem.countryValue)
        }

        // Does nothing when countryPopup is null.
        dialog.countryPopup?.dismiss()
    }
}
