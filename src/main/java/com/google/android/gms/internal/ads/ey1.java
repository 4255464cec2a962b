package com.google.android.gms.internal.ads;

/** g(first, second) makes a w1_2; i(input) consumes a q1_2. */
public interface ey1 {
    w1_2 g(int first, int second);

    void i(q1_2 input);
}
