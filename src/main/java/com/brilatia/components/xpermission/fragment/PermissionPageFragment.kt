/*
 * Provides a fragment that removes itself from its activity when resumed or when run as a
 * Runnable. On return from request code 1025 it reads the "request_permissions" argument list and
 * passes it, with this fragment, to PermissionPageChecker.checkPermissions.
 */
package com.brilatia.components.xpermission.fragment

import android.content.Intent

import com.tencent.qqlive.module.videoreport.inject.fragment.ReportFragment

import permissioncheck.PermissionPageChecker

class PermissionPageFragment : ReportFragment(), Runnable {
    override fun onResume() {
        super.onResume()
        // Uses commitAllowingStateLoss, so the removal is still committed after the activity has
        // saved its state.
        activity.fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun run() {
        if (!isAdded) {
            // 防止Fragment已经不在Activity上
            return
        }
        val activity = activity ?: return
        activity.fragmentManager
            .beginTransaction()
            .remove(this)
            .commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 只处理权限页面的请求码
        if (requestCode != 1025) {
            return
        }
        val activity = activity
        val arguments = arguments
        // A detached fragment or one created without arguments ignores the result.
        if (activity == null || arguments == null) {
            return
        }
        val permissions: ArrayList<String>? = arguments.getStringArrayList("request_permissions")
        // 重新检测传入的权限申请情况
        if (permissions == null || permissions.isEmpty()) {
            return
        }
        PermissionPageChecker.checkPermissions(permissions, this)
    }
}
