/*
 * Carries an "APK deleted" notice inside the app over LocalBroadcastManager. A sender packs the
 * APK path, package name and version code into an intent under one shared action. Receiver checks
 * that action and passes only the path, with the Context given to onReceive, to a DeleteListener.
 */
package com.brilatia.aegon.app.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ApkManageEvent {

    /**
     * Resolves to "com.brilatia.aegon.app.event.APK_DELETE". requireNonNull fails fast if the class
     * has no Package.
     */
    public static final String ACTION = Objects.requireNonNull(ApkManageEvent.class.getPackage()).getName() + ".APK_DELETE";
    private static final String KEY_APK_DELETE = "APK_DELETE";
    private static final String KEY_PACKAGE_NAME = "PACKAGE_NAME";
    private static final String KEY_VERSION_CODE = "VERSION_CODE";

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with that helper see it.
     * versionCode travels as a String extra.
     */
    public static void sendDeleteBroadcast(Context context, String apkPath, String packageName, String versionCode) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(KEY_APK_DELETE, apkPath);
        intent.putExtra(KEY_PACKAGE_NAME, packageName);
        intent.putExtra(KEY_VERSION_CODE, versionCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Called on the broadcast thread with the receiving context and the path, which is null when
     * the sender omitted it.
     */
    public interface DeleteListener {
        void onApkDeleted(Context context, String apkPath);
    }

    public static class Receiver extends BroadcastReceiver {
        public final Context appContext;
        public final DeleteListener listener;

        public boolean registered = false;

        public Receiver(Context context, DeleteListener deleteListener) {
            // Stores the application context rather than the caller's context, so holding a
            // Receiver does not keep an Activity alive.
            this.appContext = context.getApplicationContext();
            this.listener = deleteListener;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Guards against intents with other actions that share this receiver's registration.
            if (!ACTION.equals(intent.getAction())) {
                return;
            }

            // Only the path is read back; the package name and version code extras stay in the
            // intent unused here.
            String apkPath = intent.getStringExtra(KEY_APK_DELETE);
            listener.onApkDeleted(context, apkPath);
        }
    }
}
