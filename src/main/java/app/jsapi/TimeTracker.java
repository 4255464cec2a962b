/*
 * Measures elapsed time per method name. recordStart stores a start time from the monotonic
 * elapsedRealtime clock, and elapsedSince reads the difference. A shared lock guards the map.
 */
package app.jsapi;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class TimeTracker {

  /**
   * Maps each method name to its latest start time; a repeated recordStart overwrites the entry.
   */
  public static final HashMap startTimes = new HashMap(4);
  public static final ReentrantLock lock = new ReentrantLock();

  public static ElapsedTime elapsedSince(String method) {
    lock.lock();

    try {
      Long startTime = (Long) startTimes.get(method);
      if (startTime == null) {
        // The entry is never removed, so repeated calls all measure from the same start.
        return null;
      } else {
        ElapsedTime time = new ElapsedTime();
        long currentTime = SystemClock.elapsedRealtime();
        System.currentTimeMillis();
        time.elapsedTime = currentTime - startTime;
        return time;
      }
    } finally {
      lock.unlock();
    }
  }

  public static void recordStart(String method) {
    lock.lock();
    long currentTime = SystemClock.elapsedRealtime();

    try {
      startTimes.put(method, currentTime);
    } finally {
      lock.unlock();
    }
  }
}
