/*
 * Supplies the wallet pager with three fragments, created once with the adapter, in this order:
 * activity holder, top-up list and savings list.
 */
package app.wallet.order

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brilatia.aegon.main.base.BaseVMFragment
import com.brilatia.aegon.main.base.BaseViewModel
import wallet.ui.WalletActivityHolder
import wallet.ui.WalletSavingsListFragment
import wallet.ui.WalletTopUpListFragment

class WalletPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    @JvmField val fragments = arrayListOf<BaseVMFragment<out BaseViewModel>>(
        WalletActivityHolder(), WalletTopUpListFragment(), WalletSavingsListFragment()
    )

    override fun getItemCount(): Int = fragments.size

    /**
     * Hands back the stored instance for a position, so positions 0 to 2 follow the list order.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
