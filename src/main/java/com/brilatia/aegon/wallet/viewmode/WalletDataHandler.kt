/*
 * Callback whose meaning depends on kind. Kind 0 treats the argument as a list of savings items
 * and sets it as the savings view model's options. Any other kind treats it as a loading flag
 * shown by the activity holder. A target or argument of the wrong type throws on the cast.
 */
package com.brilatia.aegon.wallet.viewmode

import app.recharge.model.SavingsItemEntity
import wallet.ui.WalletActivityHolder

class WalletDataHandler
    (private val target: Any,
     private val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val paymentTypes = p1 as List<SavingsItemEntity>
                val viewModel = target as WalletSavingsViewMode
                viewModel.optionsLiveData.value = paymentTypes
            }

            else -> {
                val isLoading = p1 as Boolean
                val activity = target as WalletActivityHolder
                activity.showLoading(isLoading)
            }
        }
    }
}
