/*
 * Applies a picked currency: stores its code on the region view, shows the code in the money
 * spinner text, and dismisses the spinner popup if one exists.
 */
package com.community.common.views.dialog

class RegionChooseListener(val view: CmtyRegionChooseWebDialogView): CmtyRegionChooseWebDialogView.CurrencyPopupWindow.CurrencyAdapter.OnCurrencySelectedListener{
    override fun onSelected(item: CmtyRegionChooseWebDialogView.CurrencyItem) {
        val view = this.view
        view.currencyCode = item.currencyCode
        CmtyRegionChooseWebDialogView.getMoneySpinnerView(view).text = item.currencyCode
        view.spinnerPopup?.dismiss()
    }

}
