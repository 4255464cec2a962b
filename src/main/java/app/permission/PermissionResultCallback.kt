/*
 * Receives the requested permissions and whether every one was granted.
 */
package app.permission

interface PermissionResultCallback {
    fun onPermissionResult(arrayList: ArrayList<*>, allGranted: Boolean)
}
