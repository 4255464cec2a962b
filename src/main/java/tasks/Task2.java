/*
 * Read-only view of a task's outcome: success flag, result and exception.
 */
package tasks;

public abstract class Task2<TResult> {
  public abstract Exception getException();

  public abstract TResult getResult();

  public abstract boolean isSuccessful();
}
