/*
 * Feeds destroyed fragments to the leak inspector: it is enabled by the global leak configuration,
 * subscribes to fragment lifecycle callbacks when asked if ready, and unsubscribes on reset.
 */
package com.tencent.bugly.proguard;

public class MemoryFragmentWatcher extends ReportStrategyBase implements FragmentCallback {
    public static final String TAG = "VelleVel_memory_FragmentWatcher";

    public MemoryFragmentWatcher(ReportConfig config) {
        super(config);
    }

    @Override
    public boolean isEnabled() {
        return LeakConfigs.getInstance().isEnabled();
    }

    @Override
    public boolean isReady() {
        // Registration is a side effect of this readiness check; reset is what undoes it.
        FragmentCallbackManager.getInstance().register(this);
        return true;
    }

    @Override
    public void reset() {
        FragmentCallbackManager.getInstance().unregister(this);
    }

    @Override
    public void onFragmentPreAttached(Object fragment) {
    }

    @Override
    public void onFragmentResumed(Object fragment) {
    }

    @Override
    public void onFragmentDestroyed(Object fragment) {
        // Both fragment teardown and view teardown trigger an inspection with an empty tag; null
        // fragments are ignored.
        if (fragment != null) {
            inspector.inspect(fragment, "");
        }
    }

    @Override
    public void onFragmentViewDestroyed(Object fragment) {
        if (fragment != null) {
            inspector.inspect(fragment, "");
        }
    }
}
