/*
 * Shared statics: a handler posting to the main looper and a background executor.
 */
package app.anr;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Core 0, max 1, unbounded queue: tasks run one at a time in order, and the idle thread exits
   * after 30 seconds.
   */
  public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS,
      new LinkedBlockingQueue<Runnable>(),
      new VerbAnrThreadFactory());
}
