/*
 * Passes a recharge response to the wallet activity's paymentPresenter wrapped as a
 * SavingsOrderEntity. Nothing happens when the fragment's activity is not a WalletActivity.
 */
package wallet.ui

import com.brilatia.aegon.wallet.activity.WalletActivity
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRsp
import app.recharge.model.SavingsOrderEntity
import kotlin.Unit
import kotlin.jvm.functions.Function1

class RechargeCallback(private val walletFragment: WalletActivityHolder) : Function1<RechargeRsp, Unit> {
    override fun invoke(rechargeRsp: RechargeRsp) {
        (walletFragment.activity as? WalletActivity)
            ?.paymentPresenter
            ?.bindOrder(SavingsOrderEntity(recharge = rechargeRsp))
    }
}
