/*
 * Forwards system connectivity and Wi-Fi state changes to a NetworkChangeListener. Receiver
 * registers itself on the application context with an IntentFilter covering both system actions,
 * and a registered flag makes register and unregister safe to repeat. Instances built with the
 * no-arg constructor set ignoreConnectivityChanges, so their onReceive never calls a listener.
 */
package com.brilatia.aegon.app.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import network.NetworkChangeListener;

/** Connectivity changes of the system, told to a listener. */
public final class SystemNetworkEvent {
public static class Receiver extends BroadcastReceiver {
    public final boolean ignoreConnectivityChanges;
    public Context appContext;
    public NetworkChangeListener networkChangeListener;
    public boolean registered;

    public Receiver() {
        // With no context or listener, this receiver only accepts broadcasts and drops them.
        ignoreConnectivityChanges = true;
        registered = false;
    }

    public Receiver(Context context, NetworkChangeListener listener) {
        ignoreConnectivityChanges = false;
        registered = false;
        // The context is stored as given; register and unregister call getApplicationContext on
        // it, so the receiver is tied to the application, not to this context.
        this.appContext = context;
        this.networkChangeListener = listener;
    }

    public final void register() {
        if (!registered) {
            // The filter also matches "com.zendedex.community", but onReceive acts only on the two
            // connectivity actions. Priority 999 sits just under the 1000 ceiling allowed for
            // apps, placing this receiver early in ordered broadcasts.
            IntentFilter intentFilter = new IntentFilter("com.zendedex.community");
            intentFilter.setPriority(999);
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            appContext.getApplicationContext().registerReceiver(this, intentFilter);
            registered = true;
        }
    }

    public final void unregister() {
        if (!registered) {
            return;
        }
        // Unregisters from the same application context used in register; a different context
        // would not find the receiver.
        appContext.getApplicationContext().unregisterReceiver(this);
        registered = false;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both actions take the same path; the listener receives only the context, not which
        // action fired or the new state.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())
                || "android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
            if (!ignoreConnectivityChanges) {
                this.networkChangeListener.onNetworkChanged(context);
            }
        }
    }
}
}
