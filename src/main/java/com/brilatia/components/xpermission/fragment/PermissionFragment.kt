package com.brilatia.components.xpermission.fragment

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionRequester
import app.permission.PermissionResultCallback
import fentatia.HookedFragment

/**
 * The headless fragment behind PermissionRequester.PermissionHelper.requestPermissionsFrom: added
 * to the activity, it asks for the permissions and reports to the callback. All granted: the
 * callback gets the requested list with true; else the requester gets the denied ones
 * (requestPermissionsWithRationale, with whether a rationale is due). It removes itself after.
 */
class PermissionFragment : HookedFragment() {

    var permissions: ArrayList<String> = ArrayList()
    var requester: PermissionRequester? = null
    var callback: PermissionResultCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below Android 6 (M) the permissions are granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions.isEmpty()) {
            onRequestPermissionsResult(REQUEST_CODE, permissions.toTypedArray(), IntArray(permissions.size))
            return
        }
        requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) {
            return
        }
        val denied = ArrayList<String>()
        // An interrupted request delivers empty arrays: the requested permissions count as denied.
        if (permissions.isEmpty()) {
            denied.addAll(this.permissions)
        }
        permissions.forEachIndexed { index, permission ->
            if (grantResults.getOrElse(index) { PackageManager.PERMISSION_DENIED } != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission)
            }
        }
        val activity = activity
        if (denied.isEmpty() || activity == null) {
            PermissionRequester.PermissionHelper.notifyResult(this.permissions, denied.isEmpty(), callback)
        } else {
            val showRationale = denied.any { shouldShowRequestPermissionRationale(it) }
            val requester = requester
            if (requester != null) {
                requester.requestPermissionsWithRationale(activity, this.permissions, denied, showRationale, callback)
            } else {
                PermissionRequester.PermissionHelper.notifyResult(denied, false, callback)
            }
        }
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        private const val REQUEST_CODE = 1024
        private const val TAG = "PermissionFragment"

        /** Adds a new PermissionFragment for [permissions] to [activity] (a FragmentActivity). */
        @JvmStatic
        fun request(
            activity: Activity,
            permissions: ArrayList<Any?>,
            requester: PermissionRequester?,
            callback: PermissionResultCallback?
        ) {
            val fragmentActivity = activity as? FragmentActivity ?: return
            val fragment = PermissionFragment()
            fragment.permissions = ArrayList(permissions.filterIsInstance<String>())
            fragment.requester = requester
            fragment.callback = callback
            fragmentActivity.supportFragmentManager.beginTransaction()
                .add(fragment, TAG)
                .commitAllowingStateLoss()
        }
    }
}
