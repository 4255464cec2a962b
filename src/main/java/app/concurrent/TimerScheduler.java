/*
 * Runs timed tasks through the scheduler built in SingletonHolder and keeps each pending future in
 * timerTasks under a generated ID. scheduleTask wraps the runnable in TimerTaskRunnable, schedules
 * it and returns the ID. cancelTask removes the future by that ID and cancels it. A one-shot task
 * drops its own map entry after it runs, while repeating entries stay until cancelled.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.scheduling.ApiReqUtils;
import app.scheduling.HandlerFuture;
import app.scheduling.TimerThreadFactory;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TimerScheduler {
	public AtomicInteger idCounter;
	public final static class SingletonHolder {
		public final static TimerScheduler INSTANCE;

		static {
			// The instance is built when SingletonHolder is first touched, which the JVM does once
			// and thread-safely.
			TimerScheduler commonTimer = new TimerScheduler();
			commonTimer.timerTasks = new ConcurrentHashMap<>();
			commonTimer.idCounter = new AtomicInteger(0);
			ThreadFactory threadFactory = new TimerThreadFactory();
			RejectedExecutionHandler rejectedExecutionHandler = new ThreadPoolExecutor.AbortPolicy();
			// The executor is created but not kept.
			new ScheduledThreadPoolExecutor(4, threadFactory, rejectedExecutionHandler);
			Looper looper = Looper.getMainLooper();
			commonTimer.scheduler = new ApiReqUtils();
			commonTimer.scheduler.mainHandler = new Handler(looper);
			commonTimer.scheduler.taskQueue = new LinkedBlockingDeque<>();
			commonTimer.scheduler.shutdown = false;
			INSTANCE = commonTimer;
		}
	}
	public ApiReqUtils scheduler;
	public ConcurrentHashMap<String, Future<?>> timerTasks;

	public final class TimerTaskRunnable implements Runnable {
		public TimerTaskRunnable(Runnable runnable, String taskId, boolean repeating) {
			this.task = runnable;
			this.taskId = taskId;
			this.repeating = repeating;
		}
		public final Runnable task;
		public final String taskId;
		public final boolean repeating;
		@Override
		public final void run() {
			String taskId = this.taskId;
			TimerScheduler timerScheduler = TimerScheduler.this;
			boolean repeating = this.repeating;
			try {
				this.task.run();
			} finally {
				// Removal sits in finally, so a one-shot entry is dropped even when the task
				// throws.
				if (!repeating) {
					timerScheduler.timerTasks.remove(taskId);
				}
			}
		}
	}
	public final void cancelTask(String timerTaskId) {
		// Null or empty IDs are ignored, and an ID not in the map does nothing.
		if (TextUtils.isEmpty(timerTaskId)) {
			return;
		}
		Future<?> future = timerTasks.remove(timerTaskId);
		if (future != null) {
			// HandlerFuture tasks are cancelled without interrupting.
			future.cancel(!(future instanceof HandlerFuture));
		}
	}

	public final String scheduleTask(Runnable runnable, long initialDelayMs, long periodMs) {
		// IDs count up from 1, giving VR_TimerTask_ID_1, VR_TimerTask_ID_2 and so on.
		String taskId = "VR_TimerTask_ID_" + this.idCounter.incrementAndGet();
		// periodMs decides repeating: 0 or a negative value marks the task one-shot, while e.g.
		// 1000 keeps it in the map after each run.
		ScheduledFuture<?> scheduleAtFixedRate = this.scheduler.scheduleAtFixedRate(new TimerTaskRunnable(runnable, taskId, periodMs > 0), initialDelayMs, periodMs, TimeUnit.MILLISECONDS);
		this.timerTasks.put(taskId, scheduleAtFixedRate);
		return taskId;
	}
}
