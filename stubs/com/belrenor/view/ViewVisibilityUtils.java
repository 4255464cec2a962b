package com.belrenor.view;

import android.view.View;

import com.belrenor.queue.TaskQueue;

/**
 * Stand-in for the ad SDK's visibility check, which no registry serves: true when the view is
 * shown and at least the given percentage of its area is on screen.
 */
public final class ViewVisibilityUtils {
    private ViewVisibilityUtils() {
    }

    public static boolean isVisibleEnough(View view, TaskQueue queue, int percent) {
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(queue.rect)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        long visible = (long) queue.rect.width() * queue.rect.height();
        return area > 0 && visible * 100 >= area * percent;
    }
}
