/*
 * Receives androidx fragment lifecycle calls and turns them into two signals. Visibility changes
 * go to ClickTracker as paused or resumed, each with a fresh HookParams holding the activity and
 * the view. Newly created views go to ExposureTracker, which maps the view to its fragment. Five
 * alias entries funnel into onFragmentViewCreated, and each entry checks VideoReportInner's debug
 * mode before passing TAG and a description to z0_2.h.
 */
package fentatia;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.measurement.internal.z0_2;
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;

import tracking.ClickTracker;
import viewutil.ViewDescriber;

import exposure.ExposureTracker;

/**
 * Static entry points for androidx Fragment lifecycle events, forwarding them to click and
 * exposure tracking (the AndroidX counterpart of NativeFragmentHooks).
 */
public final class FragmentHooks {

    /**
     * The tag is built from the class's simple name, so renaming the class changes it.
     */
    public static final String TAG = "hook." + FragmentHooks.class.getSimpleName();

    private FragmentHooks() {
    }

    /** A fresh snapshot of the fragment's activity and view. */
    public static HookParams buildParams(Fragment fragment) {
        // Built anew on each call, so the activity or the view may be null when the fragment is
        // not attached or has no view at that moment.
        HookParams params = new HookParams();
        params.activity = fragment.getActivity();
        params.view = fragment.getView();
        return params;
    }

    public static void onDestroyView(Fragment fragment) {
        // The debug check keeps the message string from being built while debug mode is off.
        if (VideoReportInner.getInstance().isDebugMode()) {
            z0_2.h(TAG, "onDestroyView: fragment = " + fragment.getClass().getName());
        }
        ClickTracker.ClickTrackerHolder.instance.onFragmentDestroyed(buildParams(fragment));
    }

    /** Called once the fragment's view is made; skipped when data collection is off. */
    public static void onFragmentViewCreated(Fragment fragment, View view) {
        // Only the view-created path checks data collection, so while collection is off no view is
        // mapped for exposure, though pause and resume still go to ClickTracker.
        if (!VideoReportInner.getInstance().isDataCollectEnable()) {
            return;
        }
        if (VideoReportInner.getInstance().isDebugMode()) {
            z0_2.h(TAG, "onFragmentViewCreated: fragment = " + fragment.getClass().getName()
                    + ", view = " + ViewDescriber.describe(view));
        }
        // ExposureTracker puts the view as a key in its map, so repeat calls for the same view
        // leave a single entry.
        ExposureTracker.ExposureTrackerHolder.instance.onFragmentViewCreated(view, fragment);
    }

    public static void onViewCreated(Fragment fragment, View view) {
        // An alias, like the four below it; all five share the data-collection check.
        onFragmentViewCreated(fragment, view);
    }

    public static void onCreateView(Fragment fragment, View view) {
        onFragmentViewCreated(fragment, view);
    }

    public static void onViewInflated(Fragment fragment, View view) {
        onFragmentViewCreated(fragment, view);
    }

    public static void afterCreateView(Fragment fragment, View view) {
        onFragmentViewCreated(fragment, view);
    }

    public static void naOnFragmentViewCreated(Fragment fragment, View view) {
        onFragmentViewCreated(fragment, view);
    }

    public static void onHiddenChanged(Fragment fragment, boolean hidden) {
        if (VideoReportInner.getInstance().isDebugMode()) {
            z0_2.h(TAG, "onHiddenChanged: fragment = " + fragment.getClass().getName() + ", hidden = " + hidden);
        }
        // Hiding maps to a pause and showing to a resume, the same pair that onPause and onResume
        // send.
        if (hidden) {
            ClickTracker.ClickTrackerHolder.instance.onFragmentPaused(buildParams(fragment));
        } else {
            ClickTracker.ClickTrackerHolder.instance.onFragmentResumed(buildParams(fragment));
        }
    }

    public static void onPause(Fragment fragment) {
        if (VideoReportInner.getInstance().isDebugMode()) {
            z0_2.h(TAG, "onPause: fragment = " + fragment.getClass().getName());
        }
        ClickTracker.ClickTrackerHolder.instance.onFragmentPaused(buildParams(fragment));
    }

    public static void onResume(Fragment fragment) {
        if (VideoReportInner.getInstance().isDebugMode()) {
            z0_2.h(TAG, "onResume: fragment = " + fragment.getClass().getName());
        }
        ClickTracker.ClickTrackerHolder.instance.onFragmentResumed(buildParams(fragment));
    }

    /** Visible counts as a resume, not visible as a pause. */
    public static void onUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        if (VideoReportInner.getInstance().isDebugMode()) {
            z0_2.h(TAG, "setUserVisibleHint: fragment = " + fragment.getClass().getName()
                    + ", isVisible = " + isVisibleToUser);
        }
        // A visible hint sends a resume even if onResume already sent one, so ClickTracker may
        // hear of the same fragment resuming twice.
        if (isVisibleToUser) {
            ClickTracker.ClickTrackerHolder.instance.onFragmentResumed(buildParams(fragment));
        } else {
            ClickTracker.ClickTrackerHolder.instance.onFragmentPaused(buildParams(fragment));
        }
    }
}
