package app.wallet.order

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brilatia.aegon.main.base.BaseVMFragment
import com.brilatia.aegon.main.base.BaseViewModel
import wallet.ui.WalletActivityHolder
import wallet.ui.WalletSavingsListFragment
import wallet.ui.WalletTopUpListFragment

class WalletPagerAdapter(fragmentActivity: FragmentActivity) : h2.b_2(fragmentActivity) {
    /**
     * Positions 0, 1 and 2 map to these three fragment instances in this order, and the page count
     * follows this list's size.
     */
    val fragments = arrayListOf<BaseVMFragment<out BaseViewModel>>(
        WalletActivityHolder(), WalletTopUpListFragment(), WalletSavingsListFragment()
    )

    override fun getItemCount(): Int = fragments.size

    override fun h(position: Int): Fragment = fragments[position]
}
