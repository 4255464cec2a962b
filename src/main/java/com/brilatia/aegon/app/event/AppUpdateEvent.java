/*
 * Signals, within this process only, that the set of app updates changed. send posts one bare
 * local broadcast with no extras. Each Receiver, once registered, turns it into calls on its
 * Callback or on every method of its Listener. A flag guards registration and unregistration, so
 * repeated calls are harmless, and a Receiver hears nothing until register has run.
 */
package com.brilatia.aegon.app.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-process event: the list of app updates changed (checked again, an update installed or
 * ignored). Screens showing update counts listen through a Receiver.
 */
public final class AppUpdateEvent {

    public static final String ACTION = "com.brilatia.aegon.app.event.APP_UPDATE_CHANGED";

    private AppUpdateEvent() {
    }

    public static void send(Context context) {
        // The application context is used so that the broadcast manager instance is the same one
        // that Receivers register with, whatever context the caller holds.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent(ACTION));
    }

    /**
     * The listeners of the tree name the callback in several ways; each name has a no-op default
     * and the Receiver calls them all.
     */
    public interface Listener {
        default void onAppUpdated(Context context) {}
        default void onUpdate(Context context) {}
        default void onAppUpdateRefresh(Context context) {}
        default void onPackageInstalled(Context context) {}
    }

    public interface AppUpdateListener extends Listener {
    }

    /** A one-method form for lambdas. */
    public interface Callback {
        void onAppUpdate(Context context);
    }

    public static class Receiver extends BroadcastReceiver {
        public final Context context;
        public final Listener listener;
        public final Callback callback;
        /**
         * Guards register and unregister so that each acts only once per registration; it is not
         * synchronized.
         */
        public boolean registered = false;

        public Receiver(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
            this.callback = null;
        }

        public Receiver(Context context, Callback callback) {
            this.context = context;
            this.listener = null;
            this.callback = callback;
        }

        public void register() {
            if (registered) {
                return;
            }
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(this, new IntentFilter(ACTION));
            registered = true;
        }

        public void unregister() {
            if (!registered) {
                return;
            }
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(this);
            registered = false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION is registered, so this check matters only when onReceive is called
            // directly.
            if (!ACTION.equals(intent.getAction())) {
                return;
            }
            // Each constructor sets exactly one of callback and listener, so only one of these
            // branches runs; the listener's four names are called in this fixed order.
            if (callback != null) {
                callback.onAppUpdate(context);
            }
            if (listener != null) {
                listener.onAppUpdated(context);
                listener.onUpdate(context);
                listener.onAppUpdateRefresh(context);
                listener.onPackageInstalled(context);
            }
        }
    }
}
