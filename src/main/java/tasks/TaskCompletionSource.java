/*
 * Writes a task outcome into a shared TaskState guarded by its lock.
 */
package tasks;

import taskimpl.TaskState;

/** Completes its task state once, either with a result or with an exception. */
public final class TaskCompletionSource<TResult> {
  public final TaskState<TResult> state = new TaskState<>();

  public final void setException(Exception exception) {
    TaskState<TResult> state = this.state;
    // Whichever of setException or setResult runs first wins; later calls are ignored under the
    // same lock.
    synchronized (state.lock) {
      if (!state.complete) {
        state.complete = true;
        state.exception = exception;
        // Wakes threads waiting on the lock before pending listeners are flushed, still while
        // holding it.
        state.lock.notifyAll();
        state.flushListeners();
      }
    }
  }

  public final void setResult(TResult result) {
    TaskState<TResult> state = this.state;
    synchronized (state.lock) {
      if (!state.complete) {
        state.complete = true;
        state.result = result;
        state.lock.notifyAll();
        state.flushListeners();
      }
    }
  }
}
