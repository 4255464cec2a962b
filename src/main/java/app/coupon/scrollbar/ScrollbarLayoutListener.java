/*
 * Keeps the custom scrollbar in step with the list's layout. On every global layout pass it first
 * refreshes the scrollbar's visibility. It then defers the thumb position update to a
 * ScrollbarScrollRunnable posted on the RecyclerView.
 */
package app.coupon.scrollbar;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.coupon.widget.CustomScrollbarView;

public final class ScrollbarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CustomScrollbarView scrollbarView;
    public final RecyclerView recyclerView;
    public ScrollbarLayoutListener(RecyclerView recyclerView, CustomScrollbarView scrollbarView) {
        this.scrollbarView = scrollbarView;
        this.recyclerView = recyclerView;
    }
    @Override
    public final void onGlobalLayout() {
        int defaultValue = CustomScrollbarView.DEFAULT_VALUE;
        CustomScrollbarView scrollbarView = this.scrollbarView;
        scrollbarView.updateVisibility();
        RecyclerView recyclerView = this.recyclerView;
        // Posting runs the thumb update on a later message loop turn, after the current layout
        // pass has finished.
        recyclerView.post(new ScrollbarScrollRunnable(recyclerView, scrollbarView));
    }
}
