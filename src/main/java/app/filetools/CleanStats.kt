package app.filetools

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zendedex.community.R
import permission.PermissionRequest
import permission.PermissionResultListener

/**
 * State shared by the cleaner screens (the last scan's total and garbage sizes) and the storage
 * permission flow they share: asking for the permission, and the dialog that sends the user to
 * the system settings when it is missing.
 */
object CleanStats {
    const val REQUEST_CODE_STORAGE = 1001

    /** Bytes found by the last full scan. */
    @JvmStatic
    var totalSize: Long = 0L

    /** Bytes of cleanable garbage found by the last scan. */
    @JvmStatic
    var garbageSize: Long = 0L

    private var dialogShowing = false

    /** The runtime permissions that give read access to shared storage on this Android version. */
    @JvmStatic
    fun storagePermissions(): Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO")
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** All-files access on Android 11+, else every storage permission granted. */
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager()
        }
        return storagePermissions().all {
            context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /** Asks for the storage permissions; listener hears the result. */
    @JvmStatic
    fun requestPermission(activity: FragmentActivity?, listener: PermissionResultListener) {
        val request = PermissionRequest()
        storagePermissions().forEach { request.addPendingPermission(it) }
        request.callback = listener
        request.requestPermissions(activity, REQUEST_CODE_STORAGE)
    }

    @JvmStatic
    fun requestStoragePermission(context: Context, listener: PermissionResultListener) {
        requestPermission(context as? FragmentActivity, listener)
    }

    /** Asks for the storage permissions; onDenied runs when they are refused. */
    @JvmStatic
    fun requestStoragePermission(context: Context, owner: LifecycleOwner, onDenied: () -> Unit) {
        requestPermission(context as? FragmentActivity, object : PermissionResultListener {
            override fun onPermissionsGranted(requestCode: Int, pendingPermissions: List<String>, isPermissionDeniedBefore: Boolean) {
            }

            override fun onPermissionsDenied(requestCode: Int, deniedPermissions: ArrayList<String>, isPermissionDeniedBefore: Boolean) {
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    onDenied()
                }
            }
        })
    }

    /**
     * Explains why storage access is needed and offers the system settings. onCancel runs when
     * the user declines. At most one such dialog shows at a time; it closes with its owner.
     */
    @JvmStatic
    fun showPermissionDialog(activity: Activity, owner: LifecycleOwner, onCancel: (() -> Unit)?) {
        if (dialogShowing || activity.isFinishing) {
            return
        }
        dialogShowing = true
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.app_clean_permission_request_title)
            .setMessage(R.string.all_clean_permission_request_content)
            .setCancelable(false)
            .setPositiveButton(R.string.garbage_open_permission_to_open) { _, _ -> openStorageSettings(activity) }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel?.invoke() }
            .create()
        dialog.setOnDismissListener { dialogShowing = false }
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    if (dialog.isShowing) dialog.dismiss()
                }
            }
        })
        dialog.show()
    }

    /** The storage permission dialog for the cleaner function type; next is not run here. */
    @JvmStatic
    fun showDialog(activity: Activity, owner: LifecycleOwner, next: Any?, type: Int) {
        showPermissionDialog(activity, owner, null)
    }

    /** The storage permission guide shown over the function's screen (viewGetter finds its view). */
    @JvmStatic
    fun showGuide(activity: Activity, owner: LifecycleOwner, viewGetter: Function0<*>?, type: Int) {
        showPermissionDialog(activity, owner, null)
    }

    /** Opens the all-files access screen (Android 11+) or the app's details screen. */
    @JvmStatic
    fun openStorageSettings(activity: Activity) {
        val uri = Uri.parse("package:" + activity.packageName)
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        }
        try {
            activity.startActivity(intent)
        } catch (e: RuntimeException) {
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        }
    }

    /** The background of the cleaner screens' bars and panels in the night theme. */
    @JvmStatic
    fun getBackgroundRes(): Int = R.color.window_background_night
}
