/*
 * Callback invoked with a Task2 once it finishes, successfully or not.
 */
package tasks;

public interface OnCompleteListener<TResult> {
  void onComplete(Task2<TResult> task);
}
