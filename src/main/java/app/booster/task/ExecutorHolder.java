/*
 * Supplies one shared executor holder whose thread pool is built on first use and rebuilt if it
 * has been shut down. getInstance sets 3 core threads, 6 max threads and a 1000 ms keep-alive only
 * when it creates the holder.
 */
package app.booster.task;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
  public static ConfigurableExecutor instance;

  public static ConfigurableExecutor getInstance() {
    // Locking on the ConfigurableExecutor class lets concurrent first calls build only one holder.
    synchronized (ConfigurableExecutor.class) {
      if (instance == null) {
        instance = new ConfigurableExecutor();
        instance.coreSize = 3;
        instance.maxSize = 6;
        instance.keepAlive = 1000L;
      }
    }
    return instance;
  }

  public static final class ConfigurableExecutor {

    public int coreSize;
    public int maxSize;
    public long keepAlive;
    public ThreadPoolExecutor executor;

    public final void execute(Runnable runnable) {
      ThreadPoolExecutor pool;
      synchronized (this) {
        if (executor == null || executor.isShutdown()) {
          // With an unbounded LinkedBlockingQueue, tasks beyond the busy core threads wait in the
          // queue instead of starting extra threads.
          executor = new ThreadPoolExecutor(
              coreSize,
              maxSize,
              keepAlive,
              TimeUnit.MILLISECONDS,
              new LinkedBlockingQueue<>(),
              Executors.defaultThreadFactory());
        }
        pool = executor;
      }
      // The pool is captured under the lock but submitted to outside it, so one caller's submit
      // does not block the others.
      pool.execute(runnable);
    }
  }
}
