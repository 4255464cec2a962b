/*
 * Asks the view model's page data listener to reset.
 */
package com.community.main.me

class RefreshPageDataCoroutine(
    private val viewModel: ParamsHolder
) {

    operator fun invoke() {
        viewModel.pageDataChangeListener.onReset()
    }
}
