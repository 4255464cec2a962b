/*
 * Carries download task changes from the download code to screens as local broadcasts, each with
 * one of four actions and the task as a parcelable extra. A Receiver registers for all four
 * actions, checks the extra and hands it to dispatch. dispatch fans one event out to every alias
 * method of a DownloadListener; for status changes it also calls the finished, failed or paused
 * group chosen from the task's state. The first context seen by init, a send or the two-argument
 * Receiver constructor is stored in sAppContext, so a Receiver built without a context can still
 * register later.
 */
package com.brilatia.aegon.app.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brilatia.aegon.download.DownloadTask;

/**
 * In-process events about download tasks: a task was added, its status changed, its progress
 * moved, or it was removed. DownloadManager sends them; screens listen through a Receiver.
 * Local broadcasts hand the same Intent object to the receivers, so the task travels as is.
 */
public final class DownloadEvent {

    public static final String ACTION_ADDED = "com.brilatia.aegon.app.event.DOWNLOAD_ADDED";
    public static final String ACTION_STATUS_CHANGED = "com.brilatia.aegon.app.event.DOWNLOAD_STATUS_CHANGED";
    public static final String ACTION_PROGRESS_CHANGED = "com.brilatia.aegon.app.event.DOWNLOAD_PROGRESS_CHANGED";
    public static final String ACTION_REMOVED = "com.brilatia.aegon.app.event.DOWNLOAD_REMOVED";
    /**
     * The key under which send stores the task and onReceive reads it back.
     */
    public static final String EXTRA_TASK = "download_task";

    /** The application context, kept by the first sender or receiver that had one. */
    static Context sAppContext;

    private DownloadEvent() {
    }

    /**
     * Keeps only the first application context; later calls and null contexts leave it unchanged.
     */
    public static void init(Context context) {
        if (sAppContext == null && context != null) {
            sAppContext = context.getApplicationContext();
        }
    }

    public static void sendAdded(Context context, DownloadTask task) {
        send(context, ACTION_ADDED, task);
    }

    public static void sendStatusChanged(Context context, DownloadTask task) {
        send(context, ACTION_STATUS_CHANGED, task);
    }

    public static void sendProgressChanged(Context context, DownloadTask task) {
        send(context, ACTION_PROGRESS_CHANGED, task);
    }

    public static void sendRemoved(Context context, DownloadTask task) {
        send(context, ACTION_REMOVED, task);
    }

    /**
     * The context must be non-null: it is dereferenced for the broadcast manager even though init
     * tolerates null. Recording it here lets context-less Receivers register after the first event
     * has been sent.
     */
    public static void send(Context context, String action, DownloadTask task) {
        init(context);
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_TASK, task);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The listeners of the tree name the four callbacks in several ways; every name has a no-op
     * default and the Receiver calls each name that fits the event (a status change also reaches
     * the finished, failed or paused names that match the task's new state).
     */
    public interface DownloadListener {
        // a task was added / started
        default void onDownloadStart(Context context, DownloadTask downloadTask) {}
        default void onDownloadStarted(Context context, DownloadTask downloadTask) {}
        default void onDownloadAdded(Context context, DownloadTask downloadTask) {}
        default void onTaskAdded(Context context, DownloadTask downloadTask) {}
        default void onTaskStarted(Context context, DownloadTask downloadTask) {}
        default void onDownloadEventOne(Context context, DownloadTask downloadTask) {}

        // its status changed
        default void onDownloadStatusChanged(Context context, DownloadTask downloadTask) {}
        default void onStatusChanged(Context context, DownloadTask downloadTask) {}
        default void onTaskChanged(Context context, DownloadTask downloadTask) {}
        default void onDownloadTaskChanged(Context context, DownloadTask downloadTask) {}
        default void onTaskUpdated(Context context, DownloadTask downloadTask) {}
        default void onDownloadEventTwo(Context context, DownloadTask downloadTask) {}
        default void onDownloadFinished(Context context, DownloadTask downloadTask) {}
        default void onDownloadFinish(Context context, DownloadTask downloadTask) {}
        default void onDownloadSuccess(Context context, DownloadTask downloadTask) {}
        default void onTaskFinished(Context context, DownloadTask downloadTask) {}
        default void onDownloadFailed(Context context, DownloadTask downloadTask) {}
        default void onTaskFailed(Context context, DownloadTask downloadTask) {}
        default void onDownloadPaused(Context context, DownloadTask downloadTask) {}
        default void onDownloadPause(Context context, DownloadTask downloadTask) {}
        default void onTaskPaused(Context context, DownloadTask downloadTask) {}

        // its progress moved
        default void onDownloadProgress(Context context, DownloadTask downloadTask) {}
        default void onProgressChanged(Context context, DownloadTask downloadTask) {}
        default void onDownloadProgressChanged(Context context, DownloadTask downloadTask) {}
        default void onDownloadEventThree(Context context, DownloadTask downloadTask) {}

        // it was removed
        default void onDownloadRemoved(Context context, DownloadTask downloadTask) {}
        default void onTaskRemoved(Context context, DownloadTask downloadTask) {}
        default void onDownloadCancel(Context context, DownloadTask downloadTask) {}
        default void onDownloadEventFour(Context context, DownloadTask downloadTask) {}
    }

    /**
     * Both sub-interfaces add no methods; they only give other names to the same listener type,
     * and Receiver accepts either.
     */
    public interface DownloadListener2 extends DownloadListener {
    }

    public interface Listener extends DownloadListener {
    }

    public static class Receiver extends BroadcastReceiver {
        /**
         * Null when built with the one-argument constructor; filled from sAppContext the first
         * time appContext runs.
         */
        public Context context;
        public DownloadListener listener;
        public boolean registered = false;

        public Receiver(Context context, DownloadListener listener) {
            // Records the context for later context-less Receivers, even before anything is sent.
            init(context);
            this.context = context;
            this.listener = listener;
        }

        /** Registers on the application context (known once the app runs). */
        public Receiver(DownloadListener listener) {
            // The context stays null until register or unregister, so sAppContext must be set by
            // then through init, a send or another Receiver.
            this(null, listener);
        }

        private Context appContext() {
            if (context == null) {
                context = sAppContext;
            }
            return context.getApplicationContext();
        }

        public void register() {
            if (registered) {
                return;
            }
            // One filter covers all four actions, so a single registration hears every kind of
            // event.
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_ADDED);
            filter.addAction(ACTION_STATUS_CHANGED);
            filter.addAction(ACTION_PROGRESS_CHANGED);
            filter.addAction(ACTION_REMOVED);
            LocalBroadcastManager.getInstance(appContext()).registerReceiver(this, filter);
            registered = true;
        }

        public void unregister() {
            if (!registered) {
                return;
            }
            // Uses the same application context as register, so the manager instance matches.
            LocalBroadcastManager.getInstance(appContext()).unregisterReceiver(this);
            registered = false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields null, which fails the instanceof test, so events without a
            // task are dropped; any broadcast is also dropped when no listener is set.
            Object extra = intent.getParcelableExtra(EXTRA_TASK);
            if (!(extra instanceof DownloadTask) || listener == null || intent.getAction() == null) {
                return;
            }
            dispatch(listener, context, intent.getAction(), (DownloadTask) extra);
        }
    }

    /**
     * Package-private fan-out used by Receiver. Every alias of an event is called in the order
     * listed, so a listener that overrides several aliases of one event runs each of them once. An
     * unknown action calls nothing.
     */
    static void dispatch(DownloadListener l, Context c, String action, DownloadTask t) {
        switch (action) {
            case ACTION_ADDED:
                l.onDownloadStart(c, t);
                l.onDownloadStarted(c, t);
                l.onDownloadAdded(c, t);
                l.onTaskAdded(c, t);
                l.onTaskStarted(c, t);
                l.onDownloadEventOne(c, t);
                break;
            case ACTION_STATUS_CHANGED:
                l.onDownloadStatusChanged(c, t);
                l.onStatusChanged(c, t);
                l.onTaskChanged(c, t);
                l.onDownloadTaskChanged(c, t);
                l.onTaskUpdated(c, t);
                l.onDownloadEventTwo(c, t);
                // The state tests are checked in this order, and only the first that holds adds
                // its group. For example, a task reporting both success and failure gets only the
                // finished group. A task in none of these states, such as one still running, gets
                // just the six generic status calls.
                if (t.isSuccess()) {
                    l.onDownloadFinished(c, t);
                    l.onDownloadFinish(c, t);
                    l.onDownloadSuccess(c, t);
                    l.onTaskFinished(c, t);
                } else if (t.isFailed()) {
                    l.onDownloadFailed(c, t);
                    l.onTaskFailed(c, t);
                } else if (t.isCanceled() || t.isAborted()) {
                    l.onDownloadPaused(c, t);
                    l.onDownloadPause(c, t);
                    l.onTaskPaused(c, t);
                }
                break;
            case ACTION_PROGRESS_CHANGED:
                l.onDownloadProgress(c, t);
                l.onProgressChanged(c, t);
                l.onDownloadProgressChanged(c, t);
                l.onDownloadEventThree(c, t);
                break;
            case ACTION_REMOVED:
                // Removal is also reported as onDownloadCancel, separate from the paused group
                // sent for a canceled status.
                l.onDownloadRemoved(c, t);
                l.onTaskRemoved(c, t);
                l.onDownloadCancel(c, t);
                l.onDownloadEventFour(c, t);
                break;
            default:
                break;
        }
    }
}
