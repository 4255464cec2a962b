package wallet.ui

import androidx.recyclerview.widget.RecyclerView

class WalletScrollListener(private val walletFragment: WalletActivityHolder) : RecyclerView.s_2() {
    /**
     * Forwards every call to handleScroll with the adapter's own recyclerView, whatever newState
     * is.
     */
    override fun c(newState: Int, recyclerView: RecyclerView) {
        val adapter = walletFragment.adapter
        adapter.handleScroll(adapter.recyclerView)
    }
}
