package androidx.work;

/**
 * The time source that the job schedulers read (WorkManager 2.7 has none of its own): the
 * current wall-clock time in milliseconds.
 */
public interface Clock {
    long currentTimeMillis();
}
