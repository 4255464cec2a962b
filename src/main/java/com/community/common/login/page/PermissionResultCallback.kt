/*
 * Hands a permission result map, the requested permissions and the checkbox to an AutoFillRunnable
 * on the login activity's UI thread.
 */
package com.community.common.login.page

import android.widget.CheckBox
import app.config3.MapCallback

class PermissionResultCallback(
    private val activity: LoginActivity,
    private val permissions: Array<String>,
    private val launcher: CheckBox,
) : MapCallback {
    override fun accept(permissionResults: Map<String, String>) {
        activity.runOnUiThread(AutoFillRunnable(activity, permissionResults, permissions, launcher))
    }
}
