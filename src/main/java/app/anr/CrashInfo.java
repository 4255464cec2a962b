/*
 * Plain mutable record: thread name, message, stack trace, dump flag.
 */
package app.anr;

public final class CrashInfo {
  public String threadName;
  public String message;
  public String stackTrace;
  public boolean dumped;
}
