/*
 * Keeps a custom scrollbar in step with a RecyclerView by asking it to recompute its thumb
 * position on every scroll callback.
 */
package app.coupon.scrollbar

import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.coupon.widget.CustomScrollbarView

class ScrollbarScrollListener(val scrollbarView: CustomScrollbarView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 让自定义滚动条也跟随内容滚动
        scrollbarView.updateThumbPosition()
    }
}
