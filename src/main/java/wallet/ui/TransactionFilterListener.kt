/*
 * Handles a transaction-type spinner choice by taking the entry at the same position in the view
 * model's items list. It stores that entry's transactionType as the filter, sets pageIndex back to
 * 0 and reloads page 0. A null list or an out-of-range position does nothing.
 */
package wallet.ui

import kotlin.Unit

class TransactionFilterListener(private val walletFragment: WalletSavingsListFragment) : Function2<String, Int, Unit> {
    override fun invoke(text: String, position: Int) {
        walletFragment.logger.info("Spinner.onItemSelected: User selected text=$text position=$position. Filtering data.")
        val viewModel = walletFragment.viewModel
        val currentTypes = viewModel.itemsLiveData.value
        val selectedType = currentTypes?.getOrNull(position)
        selectedType?.let {
            val t = "触发筛选，筛选条件 transactionType: ${it.transactionType}"
            viewModel.logger.info(t)
            viewModel.filter = it.transactionType
            viewModel.pageIndex = 0
            viewModel.loadData(0, it.transactionType)
        }
    }
}
