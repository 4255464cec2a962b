/*
 * Holds one elapsed-time value in milliseconds, filled in by TimeTracker.
 */
package app.jsapi;

public final class ElapsedTime {
  public long elapsedTime;
}
