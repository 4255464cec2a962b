/*
 * Turns the recharge statuses observed from the view model into spinner labels, and hides the
 * spinner when the list is null or empty.
 */
package wallet.ui

import android.view.View
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeStatusInfo

class SavingsTransactionObserver(val fragment: WalletTopUpListFragment)
    : Function1<Array<RechargeStatusInfo>?, Unit> {
    override fun invoke(statusInfos: Array<RechargeStatusInfo>?) {
        val bindData = if (statusInfos.isNullOrEmpty()) {
            arrayListOf<String>()
        } else {
            // A missing rechargeName becomes an empty label, so each label keeps the index of its
            // status; TopUpSpinnerSelectListener relies on this when it maps a selected position
            // back into the same array.
            statusInfos.map { it.rechargeName ?: "" }
                .toCollection(arrayListOf())
        }
        fragment.logger.info("transactionDataEvent observed: list size=${bindData.size}")
        fragment.mSpinner.visibility = if (bindData.isEmpty()) View.GONE else View.VISIBLE
        fragment.mSpinner.setNewData(bindData)
    }
}
