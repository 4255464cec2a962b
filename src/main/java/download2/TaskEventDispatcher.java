/*
 * Runs one lifecycle event for a download task, so it can be queued and executed later. For most
 * events it first tells the TaskManager singleton, then calls the matching callback on each
 * non-null listener held in the holder. The listener list is iterated while synchronized on that
 * list. This keeps out any other code that also locks the list while adding or removing listeners,
 * and it also means a listener that blocks holds that lock. Each case passes the same holder.task
 * to both TaskManager and the listeners.
 */
package download2;

import com.tencent.halley.downloader.DownloaderTaskListener;

import ku.TaskManager;

/**
 * 将下载任务事件分发给监听器
 */
public final class TaskEventDispatcher implements Runnable {

    public final TaskListenerHolder task;

    public TaskEventDispatcher(final TaskListenerHolder task, final TaskListenerHolder.TaskEvent type) {
        this.task = task;
        this.event = type;
    }

    public final TaskListenerHolder.TaskEvent event;

    @Override
    public final void run() {
        // The event must be non-null, since a switch on a null enum throws NullPointerException.
        switch (event) {
            case Inform_Detected -> {
                TaskListenerHolder holder = task;
                // TaskManager is notified before the listeners, so per-listener callbacks see any
                // state it has already updated.
                TaskManager.getInstance().onTaskDetectedMainloop(holder.task);
                synchronized (holder.listeners) {
                    for (final DownloaderTaskListener listener
                            : holder.listeners) {
                        // Null entries in the list are skipped, not treated as errors.
                        if (listener != null) {
                            listener.onTaskDetectedMainloop(holder.task);
                        }
                    }
                }
            }
            case Inform_Received -> {
                TaskListenerHolder holder = task;
                TaskManager.getInstance().onTaskReceivedMainloop(holder.task);
                synchronized (holder.listeners) {
                    for (final DownloaderTaskListener listener
                            : holder.listeners) {
                        if (listener != null) {
                            listener.onTaskReceivedMainloop(holder.task);
                        }
                    }
                }
            }
            case Inform_Pending -> {
                TaskListenerHolder holder = task;
                // For pending events only the TaskManager instance is fetched and nothing is
                // reported to it, so only the listeners hear about this event.
                TaskManager.getInstance();
                synchronized (holder.listeners) {
                    for (final DownloaderTaskListener listener
                            : holder.listeners) {
                        if (listener != null) {
                            listener.onTaskPendingMainloop(holder.task);
                        }
                    }
                }
            }
            case Inform_Started -> {
                TaskListenerHolder holder = task;
                // Started is reported to TaskManager without the task argument, unlike the other
                // events.
                TaskManager.getInstance().notifyTaskStarted();
                synchronized (holder.listeners) {
                    for (final DownloaderTaskListener listener
                            : holder.listeners) {
                        if (listener != null) {
                            listener.onTaskStartedMainloop(holder.task);
                        }
                    }
                }
            }
            case Inform_Paused -> {
                TaskListenerHolder holder = task;
                TaskManager.getInstance().onTaskPausedMainloop(holder.task);
                synchronized (holder.listeners) {
                    for (final DownloaderTaskListener listener
                            : holder.listeners) {
                        if (listener != null) {
                            listener.onTaskPausedMainloop(holder.task);
                        }
                    }
                }
            }
            case Inform_Failed -> {
                TaskListenerHolder holder = task;
                // A listener that throws stops the loop, so later listeners in the list are not
                // called for that event.
                TaskManager.getInstance().onTaskFailedMainloop(holder.task);
                synchronized (holder.listeners) {
                    for (final DownloaderTaskListener baseTaskListener
                            : holder.listeners) {
                        if (baseTaskListener != null) {
                            baseTaskListener.onTaskFailedMainloop(holder.task);
                        }
                    }
                }
            }
            case Inform_Succeed -> {
                TaskListenerHolder holder = task;
                TaskManager.getInstance().onTaskCompletedMainloop(holder.task);
                synchronized (holder.listeners) {
                    for (final DownloaderTaskListener baseTaskListener
                            : holder.listeners) {
                        if (baseTaskListener != null) {
                            baseTaskListener.onTaskCompletedMainloop(holder.task);
                        }
                    }
                }
            }
        }
    }
}
