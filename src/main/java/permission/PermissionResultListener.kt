/*
 * Final outcome of a PermissionRequest: all queued permissions granted, or the list of denied
 * ones.
 */
package permission

interface PermissionResultListener {
    fun onPermissionsGranted(requestCode: Int, pendingPermissions: List<String>, isPermissionDeniedBefore: Boolean)
    fun onPermissionsDenied(requestCode: Int, deniedPermissions: ArrayList<String>, isPermissionDeniedBefore: Boolean)
}
