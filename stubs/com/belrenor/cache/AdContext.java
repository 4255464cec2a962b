package com.belrenor.cache;

/**
 * Stand-in for the ad SDK's state of one playing ad, which no registry serves: its state code, the
 * value that goes with it and whether the ad was played to the end; ads are not served here, so
 * no listener waits for the state that notifyState publishes, and release has nothing to free.
 */
public class AdContext {
    public int state;
    public String pendingValue;
    public boolean completed;
    public boolean released;
    public int notifiedState = -1;
    public String notifiedValue;

    public static void notifyState(AdContext context, String value, int state) {
        context.notifiedValue = value;
        context.notifiedState = state;
    }

    public void release() {
        released = true;
    }
}
