/*
 * Declares how permissions are requested. PermissionHelper routes a request through
 * PermissionFragment and forwards the outcome to an optional callback.
 */
package app.permission

import android.app.Activity
import com.brilatia.components.xpermission.fragment.PermissionFragment

interface PermissionRequester {

    fun requestPermissions(activity: Activity, callback: PermissionResultCallback?,
        arrayList: ArrayList<*>)


    fun requestPermissionsWithRationale(activity: Activity,
        arrayList: ArrayList<*>, arrayList2: ArrayList<*>?, b: Boolean, callback: PermissionResultCallback?)


     object PermissionHelper {

        fun requestPermissionsFrom(activity: Activity, arrayList: ArrayList<*>, permissionRequester: PermissionRequester?,callback: PermissionResultCallback?
        ) {
            // The list is copied into a new ArrayList before being passed on.
            PermissionFragment.request(activity, ArrayList<Any?>(arrayList), permissionRequester, callback)
        }

        fun notifyResult(list: ArrayList<*>, allGranted: Boolean, callback: PermissionResultCallback?) {
            // With a null callback, the result is silently dropped.
            if (callback == null) return
            callback.onPermissionResult(list, allGranted)
        }
    }
}
