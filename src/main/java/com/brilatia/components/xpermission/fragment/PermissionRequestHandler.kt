/*
 * Implements PermissionRequester by delegating to PermissionHelper: requestPermissions forwards
 * the activity, the permission list, this handler and the callback to requestPermissionsFrom.
 * requestPermissionsWithRationale does not use its activity or permissions and only passes the
 * denied list to notifyResult.
 */
package com.brilatia.components.xpermission.fragment

import android.app.Activity

import app.permission.PermissionRequester
import app.permission.PermissionResultCallback

/**
 * 权限请求处理器
 */
class PermissionRequestHandler : PermissionRequester {
    override fun requestPermissions(
        activity: Activity,
        callback: PermissionResultCallback?,
        permissions: ArrayList<*>
    ) {
        PermissionRequester.PermissionHelper.requestPermissionsFrom(
            activity,
            permissions,
            this,
            callback
        )
    }

    override fun requestPermissionsWithRationale(
        activity: Activity,
        permissions: ArrayList<*>,
        deniedPermissionList: ArrayList<*>?,
        show: Boolean,
        callback: PermissionResultCallback?
    ) {
        // A null denied list becomes a new empty list, so notifyResult always gets a list along
        // with show and the callback.
        PermissionRequester.PermissionHelper.notifyResult(deniedPermissionList ?: ArrayList<Any?>(), show, callback)
    }
}
