/*
 * Declares four callbacks: prepare, which takes a thread, a qa_2 and a StackListener and returns a
 * boolean; start and end dispatch times plus a cost; and stop.
 */
package com.tencent.vellevel.looper.provider;

import com.tencent.bugly.proguard.qa_2;
import stack.StackListener;

public interface b_2 {
    boolean prepare(Thread thread, qa_2 param, StackListener listener);

    void dispatchStart(long clocktime);

    void dispatchEnd(long clocktime, long dispatchCost);

    void stop();
}
