/*
 * When the watched list comes to rest, picks a target from its visible range and smooth-scrolls
 * the partner list there, offsetting the target from the center in the direction the list last
 * moved.
 */
package card2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.measurement.internal.z0_2

// 滚动 soft 跟随
/**
 * 隐藏滚动控制其他列表简单实现
 */
class HideScrollListener(private val otherList: RecyclerView) :
    RecyclerView.OnScrollListener() {

    /**
     * Last visible index seen at the previous idle; it starts at 0 and is compared against to tell
     * the scroll direction.
     */
    private var lastVisiblePosition = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the idle state (0) triggers this; the layout manager must be a LinearLayoutManager
        // or the cast throws.
        if (newState == 0) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()
            val centerPosition = (firstVisiblePosition + lastVisiblePosition) / 2
            // Example: visible 2..6 gives center 4; if 6 exceeds the previous last, dir is 2 and
            // the target is 6, otherwise dir is -2 and the target is 2.
            val dir = if (lastVisiblePosition > this.lastVisiblePosition) {
                lastVisiblePosition - centerPosition
            } else {
                -1 * (lastVisiblePosition - centerPosition)
            }
            z0_2.b("CardCombineLog", "隐藏滑动完成： $firstVisiblePosition, $lastVisiblePosition, $centerPosition $dir")
            this.lastVisiblePosition = lastVisiblePosition
            // With no adapter or no items, the partner is first scrolled to the center itself.
            if (recyclerView.adapter == null || recyclerView.adapter!!.itemCount == 0) {
                otherList.smoothScrollToPosition(centerPosition)
            }
            var scrollPosition = centerPosition + dir * 1
            // Targets past itemCount fall back to the center, and negative targets are clamped to
            // 0.
            scrollPosition =
                if (scrollPosition > recyclerView.adapter!!.itemCount) centerPosition else scrollPosition
            scrollPosition = if (scrollPosition < 0) 0 else scrollPosition
            z0_2.b("CardCombineLog", "隐藏滑动完成目标： $scrollPosition")
            otherList.smoothScrollToPosition(scrollPosition)
        }
    }
}
