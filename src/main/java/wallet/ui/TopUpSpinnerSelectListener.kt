/*
 * Handles a spinner pick by finding the chosen recharge status in the view model's current status
 * list by position. It then stores that status, resets paging to page 0 and reloads the records
 * filtered by it.
 */
package wallet.ui

class TopUpSpinnerSelectListener(val fragment: WalletTopUpListFragment)
    : Function2<String, Int, Unit> {
    override fun invoke(itemText: String, position: Int) {
        fragment.logger.info("Spinner.onItemSelected: User selected text=$itemText position=$position. Filtering data.")
        // 1. 拿到筛选条件
        val statusInfos =
            fragment.viewModel.transactionDataEvent.value
        // With no status list yet, the selection is ignored and nothing reloads.
        if (statusInfos == null) return
        val value = statusInfos.getOrNull(position) // 如果列表变化导致 position 找不到，返回 null
        if (value != null) {
            // 2. 按所选状态从第一页重新加载
            val logMsg =
                "触发筛选，筛选条件 rechargeStatus: ${value.rechargeStatus}"
            fragment.viewModel.logger.info(logMsg)
            val rechargeStatus: Int? = value.rechargeStatus
            // The status and page are stored before loadRecords, so the reload starts from page 0
            // with the new filter already recorded in the view model.
            fragment.viewModel.status = rechargeStatus
            fragment.viewModel.page = 0
            fragment.viewModel.loadRecords(rechargeStatus)
        }
    }
}
