package exposure;

import android.graphics.Rect;
import android.view.View;

import java.util.WeakHashMap;

import trackevent.TrackEvent;

/**
 * Exposure collector: callers hand it a view (usually right after a click or touch handler ran)
 * and it checks whether the view is on screen at that moment, counting one exposure per visible
 * check. Fragments report their root view when it is created, so it is checked the same way.
 * The callers use several names for the same check; each forwards to {@link #check}.
 */
public class ExposureTracker {
    public static final ExposureTracker instance = new ExposureTracker();

    public static final class Holder {
        public static final ExposureTracker INSTANCE = ExposureTracker.instance;
        public static final ExposureTracker instance = ExposureTracker.instance;
    }

    public static final class ExposureTrackerHolder {
        public static final ExposureTracker INSTANCE = ExposureTracker.instance;
        public static final ExposureTracker instance = ExposureTracker.instance;
    }

    private final WeakHashMap<View, Integer> exposures = new WeakHashMap<>();
    private final WeakHashMap<View, Object> fragmentViews = new WeakHashMap<>();

    public static ExposureTracker getInstance() {
        return instance;
    }

    /** Forgets every exposure counted so far (the main screen is gone). */
    public synchronized void clear() {
        exposures.clear();
        fragmentViews.clear();
    }

    /** Counts an exposure for the view when it is shown with some part of it on screen. */
    private synchronized boolean check(View view, TrackEvent event) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible) || visible.isEmpty()) {
            return false;
        }
        Integer count = exposures.get(view);
        exposures.put(view, count == null ? 1 : count + 1);
        return true;
    }

    /** How many visible checks this view has had. */
    public synchronized int getExposureCount(View view) {
        Integer count = exposures.get(view);
        return count == null ? 0 : count;
    }

    public void reportEvent(View view, TrackEvent event) {
        check(view, event);
    }

    public void report(View view, TrackEvent event) {
        check(view, event);
    }

    public void report(View view, TrackEvent event, String extra) {
        check(view, event);
    }

    public void reportView(View view, TrackEvent event) {
        check(view, event);
    }

    public void track(View view, TrackEvent event) {
        check(view, event);
    }

    public void trackView(View view, TrackEvent event) {
        check(view, event);
    }

    public void trackExposure(View view, TrackEvent event) {
        check(view, event);
    }

    public void trackAfterExposure(View view, TrackEvent event) {
        check(view, event);
    }

    public void onViewClick(View view, TrackEvent event) {
        check(view, event);
    }

    /** Root view of a fragment (androidx or framework) whose view was just created. */
    public synchronized void onFragmentViewCreated(View view, Object fragment) {
        if (view != null && fragment != null) {
            fragmentViews.put(view, fragment);
        }
    }
}
