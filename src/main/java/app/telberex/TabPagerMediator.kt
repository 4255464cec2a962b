/*
 * Links a RecyclerView tab strip to a ViewPager2. Each page change marks the matching tab as
 * selected, redraws the strip and forwards the position to an optional listener. When the
 * lifecycle owner is destroyed, it unregisters itself from the pager.
 */
package app.telberex

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brilatia.aegon.app.client.ClientActionHandler
import com.brilatia.aegon.coupon.view.TabLayoutRecyclerViewAdapter

class TabPagerMediator(
    tab: RecyclerView,
    val pager: ViewPager2
) : ViewPager2.OnPageChangeCallback(), DefaultLifecycleObserver {

    /**
     * Declared before init, so it is ready when init reads value.
     */
    val tabAdapter = lazy { TabLayoutRecyclerViewAdapter(com.zendedex.community.R.layout.item_coupon_view_page_tab) }

    init {
        tab.adapter = tabAdapter.value
        tabAdapter.value.setOnItemClickListener(ClientActionHandler(this))
    }

    var pageSelectedListener: ((Int) -> Unit)? = null

    override fun onPageSelected(position: Int) {
        tabAdapter.value.selectedPosition = position
        // The whole strip is redrawn, so the old and new selected tabs both update.
        tabAdapter.value.notifyDataSetChanged()
        pageSelectedListener?.invoke(position)
    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removes this callback from the pager, so page changes no longer reach it after the owner
        // is destroyed.
        pager.unregisterOnPageChangeCallback(this)
    }

}
