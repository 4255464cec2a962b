/*
 * Raw per-permission grant results passed from PermissionRequestFragment back to
 * PermissionRequest.
 */
package permission

interface PermissionResultListener2 {
    fun onResult(permissions: Array<String>, grantResults: IntArray, isPermissionDeniedBefore: Boolean)
}
