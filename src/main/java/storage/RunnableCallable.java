/*
 * Adapts a Runnable to the Callable interface; call runs it and always returns null.
 */
package storage;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable {

  public final Runnable runnable;

  public RunnableCallable(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public final Object call() throws Exception {
    runnable.run();
    return null;
  }
}
