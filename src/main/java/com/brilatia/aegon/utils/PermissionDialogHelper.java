/*
 * Shows the storage and notification permission prompts and runs the checks behind them. Static
 * state keeps the storage dialog to one at a time, and its buttons either open permission settings
 * or call the cancel callback. hasStoragePermission picks a check per Android version and may fall
 * back to writing and deleting a probe file in external storage. The notification dialog stops
 * appearing once the user has cancelled it a configurable number of times. It records exposure and
 * clicks with the tracker, and runs the caller's action on the main thread or when the dialog is
 * dismissed.
 */
package com.brilatia.aegon.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;
import com.brilatia.aegon.app.client.P2PConfigHandler;
import com.brilatia.aegon.statistics.datong.DatongTracker;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import app.config.AdConfigHolder;
import garbage2.GarbagePrefs;
import permission.PermissionSettingsUtil;
import app.config3.RainbowConfigManager;
import app.shell.ShellSettings;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.Lazy;

public final class PermissionDialogHelper {
    /**
     * Set when the storage dialog opens and cleared by its dismiss listener, so at most one
     * storage dialog is up at a time. It is ignored once the activity that showed it is gone.
     */
    public static boolean dialogShowing = false;
    /**
     * Weak so a finished activity can still be collected; it is only ever replaced, never cleared.
     */
    private static WeakReference<Activity> dialogOwner;
    public static void showStoragePermissionDialog(Activity activity, OnCompleteCallback onCancel,
            OnCompleteCallback onDismiss) {
        // A stale flag does not block a new dialog. This covers an owner that was collected, is
        // finishing or is destroyed, where the dismiss listener may never have run.
        if (dialogShowing) {
            Activity owner = dialogOwner != null ? dialogOwner.get() : null;
            if (owner != null && !owner.isFinishing() && !owner.isDestroyed())
                return;
        }
        dialogShowing = true;
        dialogOwner = new WeakReference<>(activity);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.all_clean_permission_request_content)
                .setTitle(R.string.app_clean_permission_request_title)
                .setPositiveButton(R.string.garbage_open_permission_to_open, (dialogInterface, which) -> {
                    PermissionSettingsUtil.openPermissionSettings(activity);
                })
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
                    if (onCancel != null) {
                        onCancel.onComplete();
                    }
                }).create();
        dialog.show();
        // Attached after show(); AlertDialog buttons dismiss by default, so either button clears
        // the flag and then calls onDismiss.
        dialog.setOnDismissListener((dialogInterface) -> {
            dialogShowing = false;
            if (onDismiss != null) {
                onDismiss.onComplete();
            }
        });
    }
    public static boolean hasStoragePermission() {
        Lazy<SharedPreferences> preferences = GarbagePrefs.preferences;
        // On Android 11+ the answer comes only from the write probe. On 6 to 10 the probe runs
        // only when READ_EXTERNAL_STORAGE is not granted, and a granted permission returns true.
        // Below 6 the result is always true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return canWriteExternalStorageTest();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(CommunityApplicationLike.Companion.getContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                return canWriteExternalStorageTest();
            }
        }
        return true;
    }
    @SuppressWarnings("deprecation")
    public static boolean canWriteExternalStorageTest() {
        long currentTimeMillis = System.currentTimeMillis();
        String appExternalFilesDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        Object object;
        object = new StringBuilder().append(appExternalFilesDir).append("/");
        String testPath = ((StringBuilder) object)
                .append(CommunityApplicationLike.Companion.getApplication().getPackageName()).append("/test").toString();
        // The timestamp file name keeps each probe apart from earlier ones, for example
        // <external>/<package>/test/<millis>.
        String testFilePath = testPath + "/" + currentTimeMillis;
        // The test file is removed as soon as the check is done.
        try {
            boolean dirExists = new File(testPath).exists();
            if (!dirExists) {
                // The mkdirs result is ignored; if the directory cannot be made, createNewFile
                // throws and the catch returns false.
                new File(testPath).mkdirs();
            }
            File testFile = new File(testFilePath);
            // createNewFile returns false when the file already exists, so exists() also counts
            // that case as writable. Only the file is deleted; the test directory stays.
            boolean writable = testFile.createNewFile() || testFile.exists();
            testFile.delete();
            return writable;
        } catch (Throwable e1) {
            e1.printStackTrace();
            return false;
        }
    }
    public static void showNotificationPermissionDialog(Activity activity, Runnable action) {
        // With no usable activity, or with notifications already enabled, no dialog is shown, but
        // the action still runs on the main thread.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            if (action != null) {
                runOnMainThread(action);
            }
            return;
        }

        // The cancel count is stored as a long and narrowed to int; only the negative button
        // increments it.
        int cancelCount = (int) ShellSettings.getDataLong(activity, "download_notification_permission_cancel_count", 0L);
        String configLimit = RainbowConfigManager.getConfig("notificationPermissionRefusalLimit");
        AppLogger.log();
        // The default limit of 5 stays when the config is missing, blank, not a number or not
        // positive. For example, "3" shows the dialog at counts 0, 1 and 2, so the third cancel is
        // the last one shown.
        int limit = 5;
        if (configLimit != null && !configLimit.isEmpty()) {
            try {
                int value = Integer.parseInt(configLimit.trim());
                if (value > 0) limit = value;
            } catch (NumberFormatException ignored) {
            }
        }

        if (cancelCount >= limit) {
            if (action != null) {
                runOnMainThread(action);
            }
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.download_complete_notification_dialog_title)
                .setMessage(activity.getString(R.string.download_complete_notification_dialog_message))
                .setPositiveButton(R.string.garbage_open_permission_to_open, (dialogInterface, which) -> {
                    // Click tracking uses the clicked button view and the same params as the
                    // exposure events.
                    if (dialogInterface instanceof AlertDialog) {
                        Button b = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
                        if (b != null)
                            DatongTracker.trackClick(b, PermissionDialogHelper.buildDownloadSuccPopParams());
                    }
                    dialogInterface.dismiss();
                    // Settings open only if notifications are still off at click time.
                    if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                        openNotificationSettings(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
                    if (dialogInterface instanceof AlertDialog) {
                        Button b = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE);
                        if (b != null)
                            DatongTracker.trackClick(b, PermissionDialogHelper.buildDownloadSuccPopParams());
                    }
                    // Re-reads the stored count instead of reusing cancelCount. Back or outside
                    // taps also close this cancelable dialog but do not add to the count.
                    ShellSettings.putData(activity,
                            "download_notification_permission_cancel_count",
                            ShellSettings.getDataLong(activity, "download_notification_permission_cancel_count", 0L) + 1
                    );
                    dialogInterface.dismiss();
                })
                .setCancelable(true)
                .create();
        // The action runs on every dismissal (either button, back or outside tap), directly from
        // the dismiss listener rather than through runOnMainThread.
        if (action != null) {
            dialog.setOnDismissListener(dismissed -> action.run());
        }
        dialog.show();
        HashMap params = buildDownloadSuccPopParams();
        // Without a window decor view, a plain dt_imp impression event is sent instead of a
        // view-bound exposure.
        View dirView = (dialog.getWindow() != null) ? dialog.getWindow().getDecorView() : null;
        if (dirView != null) {
            DatongTracker.trackExposure(dirView, "pop", params, false);
            DatongTracker.bindTracking(dirView, null);
        } else {
            DatongTracker.trackEvent("dt_imp", params);
        }
        // AlertDialog buttons exist only after show(), which is why this lookup comes after it;
        // null buttons are skipped.
        Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (btnPositive != null) {
            DatongTracker.trackExposure(btnPositive, "authorization", params, false);
            DatongTracker.bindTracking(btnPositive, null);
        }
        if (btnNegative != null) {
            DatongTracker.trackExposure(btnNegative, "cancel_button", params, false);
            DatongTracker.bindTracking(btnNegative, null);
        }
    }

    public static void openNotificationSettings(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        // Android 8+ has a per-app notification settings screen; older versions fall back to the
        // app details page. Both use request code 1005, so the activity can recognize the return
        // in onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startActivityForResult(
                    new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName()),
                    1005
            );
        } else {
            activity.startActivityForResult(
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:" + activity.getPackageName())),
                    1005
            );
        }
    }
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null)
            return;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // On the main thread the runnable runs synchronously before this method returns; from any
        // other thread it is queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
    public static HashMap buildDownloadSuccPopParams() {
        // The same params feed the dialog exposure, the two button exposures and both click
        // events.
        HashMap params = P2PConfigHandler.buildMap("pop_type", "download_succ_inform", "pop_first_type", "1");
        params.put("pop_content", "DownloadSuccInform");
        return params;
    }
}
