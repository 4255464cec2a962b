/*
 * Holds a value that switches between two fixed values when the app moves to the foreground or
 * background. Until the first lifecycle callback, it keeps the value passed to the constructor.
 */
package com.tencent.bugly.proguard;

public class LifecycleTimeState extends ActivityLifecycleListener {

  public final long backgroundTime;
  public final long foregroundTime;
  public long currentTime;

  public LifecycleTimeState(long currentTime, long foregroundTime, long backgroundTime) {
    this.currentTime = currentTime;
    this.foregroundTime = foregroundTime;
    this.backgroundTime = backgroundTime;
  }

  public long getCurrentTime() {
    return this.currentTime;
  }

  /**
   * Callbacks, and so changes to currentTime, arrive only between register and unregister.
   */
  public void register() {
    AppStateDispatcher.LifecycleRegistry.register(this);
  }

  public void unregister() {
    AppStateDispatcher.LifecycleRegistry.unregister(this);
  }

  @Override
  public void onBackground() {
    this.currentTime = this.backgroundTime;
  }

  @Override
  public void onForeground() {
    this.currentTime = this.foregroundTime;
  }
}
