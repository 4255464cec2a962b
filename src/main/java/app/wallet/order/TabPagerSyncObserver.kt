/*
 * Keeps a RecyclerView tab strip and a ViewPager2 in step. Swiping is disabled and a tab click
 * moves the pager. Each page selection highlights the matching tab and forwards the position to
 * pageSelectedListener.
 */
package app.wallet.order

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zendedex.community.R
import com.brilatia.aegon.coupon.view.TabLayoutRecyclerViewAdapter

class TabPagerSyncObserver(
    tab: RecyclerView,
    val pager: ViewPager2
) : ViewPager2.OnPageChangeCallback(), DefaultLifecycleObserver {

    @JvmField var pagerAdapter: WalletPagerAdapter? = null
    var pageSelectedListener: ((Int) -> Unit)? = null
    var pendingSelection = false
    val tabAdapterLazy = lazy { TabLayoutRecyclerViewAdapter(R.layout.item_wallet_view_page_tab) }
    private val tabAdapter get() = tabAdapterLazy.value

    init {
        pager.isUserInputEnabled = false
        tab.adapter = tabAdapter
        tabAdapter.setOnItemClickListener { _, _, position ->
            pager.currentItem = position
        }
    }

    override fun onPageSelected(position: Int) {
        tabAdapter.selectedPosition = position
        // The whole tab list is rebound so that both the old and the new selected tab redraw.
        tabAdapter.notifyDataSetChanged()
        pageSelectedListener?.invoke(position)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregisters on lifecycle destroy so the pager drops its reference to this callback.
        pager.unregisterOnPageChangeCallback(this)
    }
}
