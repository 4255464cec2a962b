/*
 * Requests runtime permissions for a caller and reports the outcome to a PermissionResultListener.
 * Permissions are queued with addPendingPermission, then requestPermissions checks them against
 * the application context and asks only for the ones not yet granted, through a headless
 * PermissionRequestFragment added to the activity. The fragment reports back through onResult,
 * which turns the grant results into a single granted or denied callback.
 */
package permission

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.community.application.CommunityApplicationLike
import compat.ColorResolver

class PermissionRequest : PermissionResultListener2 {
    var callback: PermissionResultListener? = null
    
    /**
     * Not cleared by this class, so a second requestPermissions call asks for everything queued so
     * far.
     */
    val pendingPermissions: ArrayList<String> = ArrayList()
    var deniedPermissions: ArrayList<String>? = null
    var requestCode = 0

    fun addPendingPermission(permission: String) {
        pendingPermissions.add(permission)
    }

    fun requestPermissions(activity: FragmentActivity?, code: Int) {
        val permissions = pendingPermissions
        requestCode = code

        // Before runtime permissions, every queued permission is reported granted without any
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback?.onPermissionsGranted(requestCode, permissions, false)
            return
        }

        val denied = permissions.filter { p -> 
            ColorResolver.checkSelfPermission(CommunityApplicationLike.getContext(), p) != PackageManager.PERMISSION_GRANTED
        }
        
        deniedPermissions = denied.toCollection(ArrayList())
        
        if (deniedPermissions!!.isEmpty()) {
            callback?.onPermissionsGranted(requestCode, permissions, false)
            return
        }

        val deniedArray = denied.map { it }.toTypedArray()
        
        val fragment = PermissionRequestFragment().apply {
            arguments = Bundle().apply {
                putStringArray("permission_list", deniedArray)
                putInt("permission_request_code", code)
            }
            this.callback = this@PermissionRequest
        }
        
        try {
            if (activity == null) {
                // With no activity the method returns without calling the callback at all.
                return
            }
            val fragmentManager = activity.supportFragmentManager ?: return
            val transaction = fragmentManager.beginTransaction()
            transaction.add(fragment, "RequestPermission")
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            callback?.onPermissionsDenied(requestCode, permissions, false)
        }
    }

    /**
     * grantResults must be at least as long as permissions. Success reports all queued
     * permissions, including those granted before the request, while denial lists only the denied
     * ones that were just asked for.
     */
    override fun onResult(permissions: Array<String>, grantResults: IntArray, shouldShowRationale: Boolean) {
        val deniedList = permissions.mapIndexedNotNull { index, perm ->
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) perm else null
        }
        
        if (deniedList.isEmpty()) {
            callback?.onPermissionsGranted(requestCode, pendingPermissions, shouldShowRationale)
        } else {
            callback?.onPermissionsDenied(requestCode, deniedList.toCollection(ArrayList()), shouldShowRationale)
        }
    }
}
