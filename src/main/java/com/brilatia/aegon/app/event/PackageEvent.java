/*
 * Relays installed-package changes as local broadcasts. dispatch sends one of three action strings
 * with the package name as an extra, and a registered Receiver maps the action to every alias
 * method of a PackageListener. dispatch stores its caller's application context in sAppContext,
 * overwriting any earlier one, so Receivers built without a context can register afterwards. When
 * no package event has been sent yet, they fall back to the context stored by the download events.
 */
package com.brilatia.aegon.app.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-process events about installed packages (added, removed, replaced), sent by the installed
 * app watcher after the system's package broadcasts and heard through a Receiver.
 */
public final class PackageEvent {

    public static final String ADDED = "com.brilatia.aegon.app.event.PACKAGE_ADDED";
    public static final String REMOVED = "com.brilatia.aegon.app.event.PACKAGE_REMOVED";
    public static final String REPLACED = "com.brilatia.aegon.app.event.PACKAGE_REPLACED";
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    static Context sAppContext;

    private PackageEvent() {
    }

    /**
     * type should be ADDED, REMOVED or REPLACED; any other action matches no Receiver filter and
     * reaches no one. The context must be non-null.
     */
    public static void dispatch(Context context, String type, String packageName) {
        sAppContext = context.getApplicationContext();
        Intent intent = new Intent(type);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        LocalBroadcastManager.getInstance(sAppContext).sendBroadcast(intent);
    }

    /**
     * The listeners of the tree name the callbacks in several ways (with or without the context);
     * each name has a no-op default and the Receiver calls every name of the event.
     */
    public interface PackageListener {
        default void onPackageAdded(Context context, String packageName) {}
        default void onPackageInstalled(Context context, String packageName) {}
        default void onAppInstalled(Context context, String packageName) {}
        default void onPackageAdd(String packageName) {}

        default void onPackageRemoved(Context context, String packageName) {}
        default void onPackageRemoved(String packageName) {}

        default void onPackageReplaced(Context context, String packageName) {}
        default void onPackageUpdated(Context context, String packageName) {}
        default void onAppUpdated(Context context, String packageName) {}
        default void onPackageChanged(Context context, String packageName) {}
        default void onPackageReplaced(String packageName) {}
    }

    public interface Listener extends PackageListener {
    }

    public static class Receiver extends BroadcastReceiver {
        /**
         * Null for the one-argument constructor until appContext fills it on the first register or
         * unregister.
         */
        public Context context;
        public PackageListener listener;
        public boolean registered = false;

        public Receiver(Context context, PackageListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Receiver(PackageListener listener) {
            this(null, listener);
        }

        private Context appContext() {
            if (context == null) {
                // Prefers the context stored by dispatch, then the one stored by DownloadEvent;
                // one of them must be set before register.
                context = sAppContext != null ? sAppContext : DownloadEvent.sAppContext;
            }
            return context.getApplicationContext();
        }

        public void register() {
            register(0);
        }

        /**
         * Registering again needs unregister first; while registered, a later call with another
         * priority is ignored.
         */
        public void register(int priority) {
            if (registered) {
                return;
            }
            IntentFilter filter = new IntentFilter();
            filter.setPriority(priority);
            filter.addAction(ADDED);
            filter.addAction(REMOVED);
            filter.addAction(REPLACED);
            LocalBroadcastManager.getInstance(appContext()).registerReceiver(this, filter);
            registered = true;
        }

        public void unregister() {
            if (!registered) {
                return;
            }
            LocalBroadcastManager.getInstance(appContext()).unregisterReceiver(this);
            registered = false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The package name is read before the checks and passed on as is, so listeners may get
            // null if the sender put none.
            String pkg = intent.getStringExtra(EXTRA_PACKAGE_NAME);
            if (listener == null || action == null) {
                return;
            }
            PackageListener l = listener;
            // Each branch calls the context forms before the context-less ones; an action other
            // than the three constants does nothing.
            switch (action) {
                case ADDED:
                    l.onPackageAdded(context, pkg);
                    l.onPackageInstalled(context, pkg);
                    l.onAppInstalled(context, pkg);
                    l.onPackageAdd(pkg);
                    break;
                case REMOVED:
                    // The overloaded onPackageRemoved and onPackageReplaced are told apart by
                    // their parameter lists, so a listener may override either form or both.
                    l.onPackageRemoved(context, pkg);
                    l.onPackageRemoved(pkg);
                    break;
                case REPLACED:
                    l.onPackageReplaced(context, pkg);
                    l.onPackageUpdated(context, pkg);
                    l.onAppUpdated(context, pkg);
                    l.onPackageChanged(context, pkg);
                    l.onPackageReplaced(pkg);
                    break;
                default:
                    break;
            }
        }
    }
}
