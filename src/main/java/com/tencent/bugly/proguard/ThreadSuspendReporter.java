/*
 * Holds the thread suspend event name and static entry points for reporting thread events and
 * suspend times.
 */
package com.tencent.bugly.proguard;

public class ThreadSuspendReporter {
    public static final String THREAD_SUSPEND_EVENT = "ThreadSuspendEvent";

    public static void reportThreadEvent(String type, String... values) {
    }

    public static void notifySuspend(int time) {
    }
}
