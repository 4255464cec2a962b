/*
 * Global layout listener that, while video auto-play is on, calls the owner's first-full-exposure
 * callback. It runs at most once per 500 ms window and only when a check on the owner's view
 * passes.
 */
package app.detail;

import android.view.View;
import android.view.ViewTreeObserver;

import app.settings.SettingsManager;
import com.google.android.gms.measurement.internal.k0_2;

public final class ExposureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final long GLOBAL_LAYOUT_CHECK_INTERVAL = 500;

    public final ViewFullExposureHelper owner;

    public ExposureLayoutListener(ViewFullExposureHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (!SettingsManager.isVideoAutoPlay()) {
            return;
        }
        long now = System.currentTimeMillis();
        // The timestamp is updated before the view check, so a failed check still starts a new 500
        // ms wait. For example, passes 0, 300 and 600 ms after the stored time stop here at 0 and
        // 300, and only the one at 600 continues.
        if (now - owner.createTimeMillis <= GLOBAL_LAYOUT_CHECK_INTERVAL) {
            return;
        }
        owner.createTimeMillis = now;

        View v = owner.view;

        if (!k0_2.c(v)) {
            return;
        }
        v.hashCode();
        owner.firstFullExposureCallback.invoke();
    }
}
