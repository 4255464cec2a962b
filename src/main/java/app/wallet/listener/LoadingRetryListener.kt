package app.wallet.listener

import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.wallet.activity.WalletActivity

/**
 * The wallet screen's retry: a tap on the loading view's refresh button asks for the wallet info
 * again.
 */
class LoadingRetryListener(private val activity: WalletActivity) : AppDetailLoadingView.OnRefreshClickListener {
    override fun onRefreshClick() {
        activity.viewModel.requestWalletInfo()
    }
}
