package app.recycler2;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h0_2;
import androidx.recyclerview.widget.v_2;
import androidx.recyclerview.widget.y_2;

/**
 * Snap helper that measures horizontal distance only and caps a fling's jump by item size.
 */
public final class CenterSnapHelper extends h0_2 {

    public RecyclerView recyclerView;
    public y_2 orientationHelper;

    @Override
    public final void a(RecyclerView recyclerView) throws IllegalStateException {
        // Kept for d and its scroller, which read its context and layout manager.
        this.recyclerView = recyclerView;
        super.a(recyclerView);
    }

    @Override
    public final int[] b(RecyclerView.n_2 layoutManager, View view) {
        int[] distances = new int[2];
        // When q() is false the x distance is 0. The y entry is always 0, so snapping never moves
        // vertically.
        if (layoutManager.q()) {
            // The helper is built once from the first layout manager seen and reused for later
            // ones.
            if (this.orientationHelper == null) {
                this.orientationHelper = new y_2(layoutManager);
            }
            y_2 helper = this.orientationHelper;
            distances[0] = helper.e(view) - helper.a.getPaddingLeft();
        } else {
            distances[0] = 0;
        }
        return distances;
    }

    @Override
    public final v_2 d(RecyclerView.n_2 layoutManager) {
        if (!(layoutManager instanceof RecyclerView.x_2.b_2)) {
            return null;
        }
        return new v_2(this.recyclerView.getContext()) {
            @Override
            public final float j(DisplayMetrics displayMetrics) {
                // At 160 dpi this gives 0.25. At 480 dpi it gives about 0.083.
                return 40.0f / displayMetrics.densityDpi;
            }

            @Override
            public final void e(View view, RecyclerView.x_2.a_2 action) {
                CenterSnapHelper centerSnapHelper = CenterSnapHelper.this;
                int[] distances = centerSnapHelper.b(centerSnapHelper.recyclerView.getLayoutManager(), view);
                int dx = distances[0];
                int dy = distances[1];
                int time = k(Math.max(Math.abs(dx), Math.abs(dy)));
                // action is changed only for a positive time. A zero result leaves it as it was.
                if (time > 0) {
                    action.b(dx, dy, time, this.j);
                }
            }
        };
    }

    @Override
    public final View e(RecyclerView.n_2 layoutManager) {
        if (this.orientationHelper == null) {
            this.orientationHelper = new y_2(layoutManager);
        }
        y_2 helper = this.orientationHelper;
        View view = null;
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisible = linearLayoutManager.f1();
        // When this fails no view is returned, and f then returns -1.
        if (firstVisible != -1 && linearLayoutManager.g1() != layoutManager.S() - 1) {
            view = layoutManager.D(firstVisible);
            // Keep the first visible item only if at least half of it is still showing
            if (helper.b(view) >= helper.c(view) / 2 && helper.b(view) > 0) {
                return view;
            }
            // Otherwise the item right after the first visible one is chosen.
            return layoutManager.D(firstVisible + 1);
        }
        return null;
    }

    /**
     * Returns an adapter position clamped to 0..itemCount-1, or -1 when no fling target applies.
     */
    @Override
    public final int f(RecyclerView.n_2 layoutManager, int velocityX, int velocityY) {
        PointF vector;
        int jump;
        if (!(layoutManager instanceof RecyclerView.x_2.b_2)) {
            return -1;
        }
        int itemCount = layoutManager.S();
        if (itemCount == 0) {
            return -1;
        }
        View snapView = e(layoutManager);
        if (snapView == null) {
            return -1;
        }
        int snapPosition = RecyclerView.n_2.U(snapView);
        if (snapPosition == -1 || (vector = ((RecyclerView.x_2.b_2) layoutManager).b(itemCount - 1)) == null) {
            return -1;
        }
        int width = layoutManager.o;
        if (this.orientationHelper == null) {
            this.orientationHelper = new y_2(layoutManager);
        }
        // Example: o of 1080 and an item size of 360 give a maxJump of 3.
        int maxJump = width / this.orientationHelper.c(snapView);
        if (layoutManager.q()) {
            if (this.orientationHelper == null) {
                this.orientationHelper = new y_2(layoutManager);
            }
            y_2 helper = this.orientationHelper;
            b.fling(0, 0, velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            // Only the x component of the fling result is used below.
            int[] flingDistance = {b.getFinalX(), b.getFinalY()};
            int childCount = layoutManager.I();
            float distancePerChild = 1.0f;
            if (childCount != 0) {
                View minView = null;
                View maxView = null;
                int maxPosition = Integer.MIN_VALUE;
                int minPosition = Integer.MAX_VALUE;
                // Finds the lowest and highest adapter positions among attached children, skipping
                // children at -1.
                for (int index = 0; index < childCount; index++) {
                    View child = layoutManager.H(index);
                    int position = RecyclerView.n_2.U(child);
                    if (position != -1) {
                        if (position < minPosition) {
                            minView = child;
                            minPosition = position;
                        }
                        if (position > maxPosition) {
                            maxView = child;
                            maxPosition = position;
                        }
                    }
                }
                if (minView != null && maxView != null) {
                    int start = Math.min(helper.e(minView), helper.e(maxView));
                    int distance = Math.max(helper.b(minView), helper.b(maxView)) - start;
                    if (distance != 0) {
                        // Example: positions 4 to 7 spanning 800 give 800 / 4 = 200 per child.
                        // distancePerChild stays 1.0 if no span was measured.
                        distancePerChild = (distance * 1.0f) / ((maxPosition - minPosition) + 1);
                    }
                }
            }
            if (distancePerChild <= 0.0f) {
                jump = 0;
            } else {
                int distanceX = flingDistance[0];
                // Rounds toward zero: 450 / 200 gives 2, and -450 / 200 gives -2.
                jump = (int) (distanceX > 0 ? Math.floor(distanceX / distancePerChild) : Math.ceil(distanceX / distancePerChild));
            }
            // The jump is held within -maxJump..maxJump.
            if (jump > maxJump) {
                jump = maxJump;
            }
            int minJump = -maxJump;
            if (jump < minJump) {
                jump = minJump;
            }
            // A negative vector.x flips the sign, so the same fling moves toward lower positions.
            if (vector.x < 0.0f) {
                jump = -jump;
            }
        } else {
            jump = 0;
        }
        // A zero jump, which includes every layout where q() is false, means no fling target.
        if (jump == 0) {
            return -1;
        }
        // Example: snap position 8, jump 3 and 10 items give 11, clamped to 9.
        int target = snapPosition + jump;
        if (target < 0) {
            target = 0;
        }
        return target >= itemCount ? itemCount - 1 : target;
    }
}
