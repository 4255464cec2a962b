/*
 * Completion callback for a Task2 that can also be cancelled.
 */
package tasks;

public interface CancellableTask<TResult> {
  void cancel();

  void onComplete(Task2<TResult> task);
}
