package com.google.android.gms.internal.ads;

/**
 * The feedback entry's tap counter: FeedbackClickListener counts taps (five open the feedback
 * page) and ResetClickCounterTask clears it 3 seconds after the last tap.
 */
public final class FeedbackTapCounter {
    public static int b;
}
