/*
 * Passes a result from app.permission back into the fragment's standard onRequestPermissionsResult
 * and reports every stored permission as granted.
 */
package com.brilatia.components.xpermission.fragment

import java.util.ArrayList
import java.util.Arrays

class PermissionResultCallback(
    @JvmField val permissionFragment: PermissionFragment,
    @JvmField val permissions: ArrayList<String>,
    @JvmField val requestCode: Int
) : app.permission.PermissionResultCallback {
    override fun onPermissionResult(permissions: ArrayList<*>, isOK: Boolean) {
        // A failed request is dropped here, so the fragment is never told about it; a detached
        // fragment also gets nothing.
        if (!isOK) {
            return
        }
        if (permissionFragment.isAdded) {
            val grantResults = IntArray(this.permissions.size)
            // 0 is PackageManager.PERMISSION_GRANTED. The names come from the stored list, and the
            // incoming permissions list is ignored.
            Arrays.fill(grantResults, 0)
            val array = this.permissions.toTypedArray()
            permissionFragment.onRequestPermissionsResult(requestCode, array, grantResults)
        }
    }
}
