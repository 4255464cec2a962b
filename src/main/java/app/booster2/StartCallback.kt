/*
 * Serves two callbacks chosen by type. With 0, an accelerator start is forwarded to a session that
 * is open and still STARTING, and logged otherwise. Any other type reacts to wallet info by
 * building the wallet tabs and pager once, and on later calls notifies the existing fragments
 * instead.
 */
package app.booster2

import app.wallet.order.WalletPagerAdapter
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.wallet.activity.WalletActivity
import com.brilatia.aegon.coupon.view.TabLayoutRecyclerViewAdapter
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.WalletInfo

internal class StartCallback(private val target: Any, private val type: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val session = p1 as BoosterCallbackManager.BoosterSession
                // Unlike the success and failure callbacks, this neither checks nor sets
                // isResultDelivered, so onStarted does not use up the session's single result.
                if (!session.isClosed && session.state == BoosterCallbackManager.BoosterState.STARTING) {
                    session.callbacks.onStarted()
                } else {
                    val boosterId = target as String
                    AppLogger.e(
                        "HuHuSolteZoCallbackManager|SolteZoLog",
                        "ignore onAccStarted: boosterId=$boosterId, state=${session.state}"
                    )
                }
            }
            else -> {
                // Only a type check; the wallet info itself is not read here.
                p1 as WalletInfo
                val activity = target as WalletActivity
                val tabPresenter = activity.tabPresenter
                // pendingSelection works as a done-once flag: the first call builds the tabs and
                // pager and sets it, and later calls only notify each fragment of the existing
                // adapter.
                if (tabPresenter.pendingSelection) {
                    val wp = tabPresenter.pagerAdapter
                    if (wp != null) {
                        val frag = wp.fragments
                        if (frag != null) {
                            for (fragment in frag) {
                                fragment.onViewModelReady()
                            }
                        }
                    }
                    return
                }
                val tabAdapter = tabPresenter.tabAdapterLazy.value as TabLayoutRecyclerViewAdapter
                val list = arrayListOf<String>(
                    activity.getString(R.string.deposit),
                    activity.getString(R.string.wallet_tab_recharge),
                    activity.getString(R.string.transactions)
                )
                tabAdapter.setNewData(list)
                val viewPager = tabPresenter.pager
                // The presenter is registered for page changes before the adapter is attached.
                viewPager.registerOnPageChangeCallback(tabPresenter)
                val pagerAdapter = WalletPagerAdapter(activity)
                tabPresenter.pagerAdapter = pagerAdapter
                viewPager.setAdapter(pagerAdapter)
                tabPresenter.pendingSelection = true
            }
        }
    }
}
