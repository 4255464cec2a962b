/*
 * Horizontal SnapHelper that settles the list so the chosen item's start lines up with the start
 * padding. findSnapView picks the first visible item, or the next one when less than half of it
 * shows, calculateDistanceToFinalSnap measures that item's offset from the padding, and
 * findTargetSnapPosition turns a fling velocity into a jump of whole items capped by how many fit
 * in the width. The OrientationHelper is built lazily by whichever method runs first and then
 * shared.
 */
package app.recycler2;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.SnapHelper;

public final class CenterSnapHelper extends SnapHelper {

    public RecyclerView recyclerView;
    /**
     * Built once from the first layout manager seen and never rebuilt, so it stays tied to that
     * manager.
     */
    public OrientationHelper orientationHelper;
    /**
     * Private Scroller used only to turn fling velocity into a pixel distance; it stays null until
     * a non-null RecyclerView is attached.
     */
    private Scroller b;

    @Override
    public final void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        // Fields are set before super, which may snap the current view at once through
        // findSnapView and calculateDistanceToFinalSnap.
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            b = new Scroller(recyclerView.getContext(), new DecelerateInterpolator());
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        int[] distances = new int[2];
        // When canScrollHorizontally() is false the x distance is 0. The y entry is always 0, so snapping never moves
        // vertically.
        if (layoutManager.canScrollHorizontally()) {
            if (this.orientationHelper == null) {
                this.orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            OrientationHelper helper = this.orientationHelper;
            // Example: a decorated start of 150 with 40 px of start padding gives 110, and
            // scrolling by 110 moves the item left onto the padding edge.
            distances[0] = helper.getDecoratedStart(view) - helper.getStartAfterPadding();
        } else {
            distances[0] = 0;
        }
        return distances;
    }

    @Override
    public final LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(this.recyclerView.getContext()) {
            @Override
            protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel from a rate of 40 ms per inch: on a 440 dpi screen that
                // is about 0.09 ms per pixel.
                return 40.0f / displayMetrics.densityDpi;
            }

            @Override
            protected final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                CenterSnapHelper centerSnapHelper = CenterSnapHelper.this;
                int[] distances = centerSnapHelper.calculateDistanceToFinalSnap(centerSnapHelper.recyclerView.getLayoutManager(), view);
                int dx = distances[0];
                int dy = distances[1];
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, this.mDecelerateInterpolator);
                }
            }
        };
    }

    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (this.orientationHelper == null) {
            this.orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        OrientationHelper helper = this.orientationHelper;
        View view = null;
        // Only LinearLayoutManager offers the visible-position queries used below, so other
        // managers get no snap view.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        // No snap view when nothing is visible or the last item is fully visible, so the end of
        // the list stays where it is.
        if (firstVisible != -1 && linearLayoutManager.findLastCompletelyVisibleItemPosition() != layoutManager.getItemCount() - 1) {
            view = layoutManager.findViewByPosition(firstVisible);
            // Keep the first visible item only if at least half of it is still showing
            if (helper.getDecoratedEnd(view) >= helper.getDecoratedMeasurement(view) / 2 && helper.getDecoratedEnd(view) > 0) {
                return view;
            }
            // Example: for an item 300 px wide, a decorated end of 140 is under half, so the next
            // position is used; findViewByPosition returns null if that item is not laid out.
            return layoutManager.findViewByPosition(firstVisible + 1);
        }
        return null;
    }

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        PointF vector;
        int jump;
        // Returning -1 (RecyclerView.NO_POSITION) tells SnapHelper there is no fling target, so
        // the RecyclerView flings normally.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return -1;
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return -1;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return -1;
        }
        int snapPosition = layoutManager.getPosition(snapView);
        // The scroll vector toward the last position gives the layout direction; its x is checked
        // below to flip the jump for reversed layouts.
        if (snapPosition == -1 || (vector = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(itemCount - 1)) == null) {
            return -1;
        }
        int width = layoutManager.getWidth();
        if (this.orientationHelper == null) {
            this.orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        // Example: a width of 1080 and an item size of 360 give a maxJump of 3.
        int maxJump = width / this.orientationHelper.getDecoratedMeasurement(snapView);
        if (layoutManager.canScrollHorizontally()) {
            if (this.orientationHelper == null) {
                this.orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            OrientationHelper helper = this.orientationHelper;
            // Flings from 0 with only the x velocity and unbounded limits, so getFinalX is the
            // signed pixel distance the fling would travel.
            b.fling(0, 0, velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            int[] flingDistance = {b.getFinalX(), b.getFinalY()};
            int childCount = layoutManager.getChildCount();
            float distancePerChild = 1.0f;
            // Average item size from the laid-out children: the span from the smallest start to
            // the largest end, divided by the count of positions from lowest to highest. Example:
            // positions 4 to 7 spanning 1200 px give 300; with no children it stays 1.
            if (childCount != 0) {
                View minView = null;
                View maxView = null;
                int maxPosition = Integer.MIN_VALUE;
                int minPosition = Integer.MAX_VALUE;
                for (int index = 0; index < childCount; index++) {
                    View child = layoutManager.getChildAt(index);
                    int position = layoutManager.getPosition(child);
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
                    int start = Math.min(helper.getDecoratedStart(minView), helper.getDecoratedStart(maxView));
                    int distance = Math.max(helper.getDecoratedEnd(minView), helper.getDecoratedEnd(maxView)) - start;
                    if (distance != 0) {
                        distancePerChild = (distance * 1.0f) / ((maxPosition - minPosition) + 1);
                    }
                }
            }
            if (distancePerChild <= 0.0f) {
                jump = 0;
            } else {
                int distanceX = flingDistance[0];
                // Rounds toward zero: 750 px at 300 per item gives 2, and -750 gives -2.
                jump = (int) (distanceX > 0 ? Math.floor(distanceX / distancePerChild) : Math.ceil(distanceX / distancePerChild));
            }
            // Clamped to plus or minus maxJump, so with a maxJump of 3 a jump of 5 becomes 3.
            if (jump > maxJump) {
                jump = maxJump;
            }
            int minJump = -maxJump;
            if (jump < minJump) {
                jump = minJump;
            }
            if (vector.x < 0.0f) {
                jump = -jump;
            }
        } else {
            jump = 0;
        }
        // A zero jump, which includes every layout where canScrollHorizontally() is false, means no fling target.
        if (jump == 0) {
            return -1;
        }
        // Example: snapPosition 10 and a jump of -3 give 7; results are clamped into 0 to
        // itemCount - 1.
        int target = snapPosition + jump;
        if (target < 0) {
            target = 0;
        }
        return target >= itemCount ? itemCount - 1 : target;
    }
}
