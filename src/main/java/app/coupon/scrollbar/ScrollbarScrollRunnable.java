/*
 * Deferred task, posted by ScrollbarLayoutListener after a layout pass, that moves the custom
 * scrollbar thumb to match the RecyclerView's current scroll.
 */
package app.coupon.scrollbar;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.coupon.widget.CustomScrollbarView;

public final class ScrollbarScrollRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final CustomScrollbarView scrollbarView;
    public ScrollbarScrollRunnable(RecyclerView recyclerView, CustomScrollbarView scrollbarView) {
        this.recyclerView = recyclerView;
        this.scrollbarView = scrollbarView;
    }
    @Override
    public final void run() {
        int defaultValue = CustomScrollbarView.DEFAULT_VALUE;
        RecyclerView recyclerView = this.recyclerView;
        // The runnable runs some time after it was posted, so the thumb update is skipped once the
        // RecyclerView's tree observer is no longer alive.
        if (recyclerView.getViewTreeObserver().isAlive()) {
            this.scrollbarView.updateThumbPosition();
        }
    }
}
