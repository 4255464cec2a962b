/*
 * Accumulates time and byte totals from a Sampler on a repeating schedule. start registers a task
 * with the shared TimerScheduler that calls sample(true) each period, and stop cancels it and
 * takes one last sample(false). state is -1 after reset, 0 while running and 1 after stop, and
 * every method synchronizes on the instance.
 */
package app.timer;

import app.concurrent.TimerScheduler;

public final class TaskTimer {
  public final long period;
  public int state = -1;
  public ResultListener listener;
  public final Sampler sampler;
  public String taskHandle;
  public long totalBytes;
  public long totalTime;
  public String tag;

  public TaskTimer(boolean trackTraffic, long intervalRate) {
    this.period = intervalRate;
    Sampler newSampler = new Sampler();
    newSampler.state = -1;
    newSampler.trackTraffic = trackTraffic;
    // Twice the period, so an intervalRate of 500 gives a maxInterval of 1000.
    newSampler.maxInterval = intervalRate * 2L;
    newSampler.reset();
    this.sampler = newSampler;
    this.reset();
  }

  public final synchronized long getTotalBytes() {
    return this.totalBytes;
  }

  public final synchronized long getTotalTime() {
    return this.totalTime;
  }

  public final synchronized void reset() {
    // A running timer is stopped first, so its final sample and onFailure callback happen before
    // the totals are cleared.
    if (this.state == 0) {
      this.stop();
    }

    this.state = -1;
    this.totalTime = 0L;
    this.totalBytes = 0L;
    this.taskHandle = null;
    this.sampler.reset();
  }

  public final synchronized void start() {
    // Restarting a running timer cancels its old task, so only one scheduled task feeds the
    // totals.
    if (this.state == 0) {
      this.stop();
    }

    this.state = 0;
    TimerScheduler scheduler = TimerScheduler.SingletonHolder.INSTANCE;
    // The period is passed for both timing arguments of the task.
    this.taskHandle =
        scheduler.scheduleTask(
            new Runnable() {
              @Override
              public final void run() {
                sample(true);
              }
            },
            this.period,
            this.period);
    this.sampler.start();
  }

  public final synchronized void stop() {
    if (this.state == 0) {
      this.state = 1;
      TimerScheduler.SingletonHolder.INSTANCE.cancelTask(this.taskHandle);
      this.taskHandle = null;
      this.sample(false);
    }
  }

  public final synchronized void sample(boolean continueSampling) {
    this.sampler.sample();
    this.totalTime += this.sampler.getTime();
    this.totalBytes += this.sampler.getBytes();
    // Resetting after each read makes each sample add only what accrued since the previous one.
    this.sampler.reset();

    // false comes from stop and reports the final totals through onFailure. true comes from the
    // scheduled task and, only while state is 0, restarts the sampler and reports onSuccess.
    if (!continueSampling) {
      if (this.listener != null) {
        this.listener.onFailure(this.totalTime, this.tag);
      }
    } else if (this.state == 0) {
      this.sampler.start();
      if (this.listener != null) {
        this.listener.onSuccess(this.totalTime, this.totalBytes, this.tag);
      }
    }
  }

  public interface ResultListener {
    void onSuccess(long time, long bytes, String tag);

    void onFailure(long time, String tag);
  }
}
