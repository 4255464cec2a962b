/*
 * Runs one permission request for PermissionRequest: it reads the permission list and request code
 * from its arguments in onCreate, asks the system, forwards the results to its callback, and then
 * removes itself from the activity. Below runtime permissions it feeds a synthetic result straight
 * into onRequestPermissionsResult.
 */
package permission

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import fentatia.HookedFragment

class PermissionRequestFragment : HookedFragment() {
    var callback: PermissionResultListener2? = null
    var showRationale = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments there is nothing to ask, and because dismissSelf clears the callback,
        // no result is sent.
        if (arguments == null) {
            dismissSelf()
            return
        }

        val code = requireArguments().getInt("permission_request_code", 0)
        val permissions = requireArguments().getStringArray("permission_list")

        // showRationale becomes true when any listed permission would show a rationale; it is
        // passed on as the callback's third argument.
        if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions.isNotEmpty()) {
                for (permission in permissions) {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        showRationale = true
                        break
                    }
                }
            }
            requestPermissions(permissions, code)
            return
        }

        // Below runtime permissions every requested permission counts as granted
        val resultPermissions: Array<String> = permissions ?: arrayOf()
        // The array is zero-filled, and zero equals PERMISSION_GRANTED; a null list gives empty
        // arrays, which the result handler treats as a cancelled request.
        val resultGrantResults = IntArray(permissions?.size ?: 0)
        onRequestPermissionsResult(code, resultPermissions, resultGrantResults)
    }

    /**
     * Clearing the callback first means no result is delivered after dismissal, including a
     * dismissal from onDestroy.
     */
    fun dismissSelf() {
        this.callback = null
        if (activity != null && this.isAdded) {
            val supportFragmentManager = requireActivity().supportFragmentManager
            val fm = supportFragmentManager
            fm.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissSelf()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Empty results mean the request was cancelled; the requested permissions are reported
        // as denied so the requester is not left waiting.
        if (permissions.isEmpty() || grantResults.isEmpty()) {
            val requested = arguments?.getStringArray("permission_list") ?: arrayOf()
            callback?.onResult(requested, IntArray(requested.size) { PackageManager.PERMISSION_DENIED }, showRationale)
            dismissSelf()
            return
        }
        callback?.onResult(permissions, grantResults, showRationale)
        dismissSelf()
    }
}
