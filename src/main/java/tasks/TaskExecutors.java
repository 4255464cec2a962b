/*
 * Singleton that exposes the executor holder configured in TaskConfig for running tasks.
 */
package tasks;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import taskimpl.TaskConfig;

public final class TaskExecutors {
  /**
   * Eagerly created when TaskExecutors is loaded.
   */
  public static final TaskExecutors instance = new TaskExecutors();
  public final TaskConfig.ExecutorHolder executor;

  public TaskExecutors() {
    TaskConfig config = TaskConfig.instance;
    TimeUnit unit = TimeUnit.SECONDS;
    LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    int corePoolSize = TaskConfig.corePoolSize;
    int maximumPoolSize = TaskConfig.maximumPoolSize;
    new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 1L, unit, queue).allowCoreThreadTimeOut(true);
    // Callers reach the holder owned by TaskConfig.instance through this field.
    executor = TaskConfig.instance.executor;
  }
}
