/*
 * On each scroll state change, passes the adapter's own RecyclerView to handleScroll, ignoring the
 * new state.
 */
package wallet.ui

import androidx.recyclerview.widget.RecyclerView

class WalletScrollListener(private val walletFragment: WalletActivityHolder) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val adapter = walletFragment.adapter
        adapter.handleScroll(adapter.recyclerView)
    }
}
