// Stand-in for androidx.work.Clock, which WorkManager has only from 2.9 on (this build uses work-runtime 2.7.1):
// the time source that the copied job schedulers read.
package androidx.work;

/**
 * The time source that the job schedulers read (WorkManager 2.7 has none of its own): the
 * current wall-clock time in milliseconds.
 */
public interface Clock {
    long currentTimeMillis();
}
