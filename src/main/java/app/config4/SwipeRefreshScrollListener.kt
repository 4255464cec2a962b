/*
 * Scroll listener that enables a SwipeRefreshLayout only while the RecyclerView is idle. Any other
 * scroll state, such as dragging or settling, disables pull-to-refresh until scrolling stops
 * again.
 */
package app.config4

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.measurement.internal.z0_2

class SwipeRefreshScrollListener(
    val swipeRefreshLayout: SwipeRefreshLayout
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        z0_2.b("CusRecyclerViewLog", "最后的状态: $state")
        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                swipeRefreshLayout.isEnabled = true
            }
            else -> {
                swipeRefreshLayout.isEnabled = false
            }
        }
    }
}
