/*
 * Announces inside the app that a setting changed, naming the changed setting by its key.
 * sendSettingChanged puts the key on a local broadcast, and Receiver, once registered, hands that
 * key to a SettingListener. Registration and delivery both go through LocalBroadcastManager, so
 * nothing leaves the process.
 */
package com.brilatia.aegon.app.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class SettingEvent {
    public static final String ACTION = SettingEvent.class.getPackage().getName() + ".SETTING_CHANGED";
    private static final String KEY = "key";

    public static void sendSettingChanged(Context context, String key) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(KEY, key);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public interface SettingListener {
        void onSettingChanged(Context context, String key);
    }

    public static class Receiver extends BroadcastReceiver {

        public final Context appContext;
        public final SettingListener listener;

        /**
         * Tracks registration so that register and unregister can each be called repeatedly
         * without registering twice or unregistering a receiver that was never added.
         */
        public boolean registered = false;

        public Receiver(Context context, SettingListener settingListener) {
            this.appContext = context.getApplicationContext();
            this.listener = settingListener;
        }

        public final void register() {
            if (!registered) {
                // Uses the stored application context, so register and unregister reach the same
                // LocalBroadcastManager whatever context the caller holds.
                LocalBroadcastManager.getInstance(appContext).registerReceiver(this, new IntentFilter(ACTION));
                registered = true;
            }
        }

        public final void unregister() {
            if (!registered) {
                return;
            }
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(this);
            registered = false;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!ACTION.equals(intent.getAction())) {
                return;
            }
            // The key is null if the sender put none; it is passed to the listener unchanged.
            String key = intent.getStringExtra(KEY);
            listener.onSettingChanged(context, key);
        }
    }
}
