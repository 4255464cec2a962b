package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated ad helper of the Google Mobile Ads SDK (not served here): its b is
 * the ad view state that k0 refreshes.
 */
public class u_2 {
    public final State b = new State();

    /** The helper's ad state; k0 marks it refreshed. */
    public static class State {
        public boolean refreshed;

        public void k0() {
            refreshed = true;
        }
    }
}
