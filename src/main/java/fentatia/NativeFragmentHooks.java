/*
 * Takes lifecycle events from platform android.app.Fragment instances and turns them into calls on
 * the shared ClickTracker and ExposureTracker holders. Each entry point first sends a message
 * naming the fragment class to z0_2.h under TAG when VideoReportInner reports debug mode. Only
 * then does it pass the tracker a fresh HookParams with the fragment's current activity and view.
 * Hiding and a false visibility hint are both reported as pauses, and showing and a true hint as
 * resumes, so ClickTracker sees them the same way as onPause and onResume.
 */
package fentatia;

import android.app.Fragment;
import android.view.View;

import com.google.android.gms.measurement.internal.z0_2;
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;

import tracking.ClickTracker;
import viewutil.ViewDescriber;

import exposure.ExposureTracker;

public final class NativeFragmentHooks {

    public static final String TAG = "hook." + NativeFragmentHooks.class.getSimpleName();

    /**
     * Activity and view are read at call time. On the platform Fragment either can be null, for
     * example before attach or when no view exists, and that null is passed on unchanged.
     */
    public static HookParams buildParams(Fragment fragment) {
        HookParams params = new HookParams();
        params.activity = fragment.getActivity();
        params.view = fragment.getView();
        return params;
    }

    /**
     * Unlike view creation, destruction is reported even when data collection is disabled.
     */
    public static void onDestroyView(Fragment fragment) {
        if (VideoReportInner.getInstance().isDebugMode()) {
            String msg = "onDestroyView: fragment = " + fragment.getClass().getName();
            z0_2.h(TAG, msg);
        }
        ClickTracker.ClickTrackerHolder.instance.onFragmentDestroyed(buildParams(fragment));
    }

    public static void onFragmentViewCreated(Fragment fragment, View view) {
        // Only view creation checks data collection. When collection is off, the exposure tracker
        // never sees the view, while the other events still reach ClickTracker.
        if (!VideoReportInner.getInstance().isDataCollectEnable()) {
            return;
        }
        if (VideoReportInner.getInstance().isDebugMode()) {
            String msg = "onFragmentViewCreated: fragment = " + fragment.getClass().getName()
                    + ", view = " + ViewDescriber.describe(view);
            z0_2.h(TAG, msg);
        }
        ExposureTracker.ExposureTrackerHolder.instance.onFragmentViewCreated(view, fragment);
    }

    public static void onHiddenChanged(Fragment fragment, boolean hidden) {
        if (VideoReportInner.getInstance().isDebugMode()) {
            String msg = "onHiddenChanged: fragment = " + fragment.getClass().getName()
                    + ", hidden = " + hidden;
            z0_2.h(TAG, msg);
        }
        // hidden=true maps to paused and false to resumed, the same as an explicit pause or
        // resume.
        if (hidden) {
            ClickTracker.ClickTrackerHolder.instance.onFragmentPaused(buildParams(fragment));
        } else {
            ClickTracker.ClickTrackerHolder.instance.onFragmentResumed(buildParams(fragment));
        }
    }

    public static void onPause(Fragment fragment) {
        if (VideoReportInner.getInstance().isDebugMode()) {
            String msg = "onPause: fragment = " + fragment.getClass().getName();
            z0_2.h(TAG, msg);
        }
        ClickTracker.ClickTrackerHolder.instance.onFragmentPaused(buildParams(fragment));
    }

    public static void onResume(Fragment fragment) {
        if (VideoReportInner.getInstance().isDebugMode()) {
            String msg = "onResume: fragment = " + fragment.getClass().getName();
            z0_2.h(TAG, msg);
        }
        ClickTracker.ClickTrackerHolder.instance.onFragmentResumed(buildParams(fragment));
    }

    public static void onUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        if (VideoReportInner.getInstance().isDebugMode()) {
            String msg = "setUserVisibleHint: fragment = " + fragment.getClass().getName()
                    + ", isVisible = " + isVisibleToUser;
            z0_2.h(TAG, msg);
        }
        if (isVisibleToUser) {
            // resume
            ClickTracker.ClickTrackerHolder.instance.onFragmentResumed(buildParams(fragment));
        } else {
            // pause
            ClickTracker.ClickTrackerHolder.instance.onFragmentPaused(buildParams(fragment));
        }
    }

}
