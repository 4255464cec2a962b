package com.community.outlogin

import android.app.Activity
import android.content.Intent

/**
 * Hands the result of a login requested by another app (the "outlogin" deep link into the splash
 * page) back to that app, as the result of the activity it started.
 */
object OutLoginManager {
    const val EXTRA_RESULT = "login_result"
    const val EXTRA_CANCEL_REASON = "cancel_reason"
    const val EXTRA_CALLING_PACKAGE = "calling_package_name"

    /** The app that asked for the login, or null outside an outside-app login. */
    var callingPackage: String? = null
        private set

    fun setCallingPackage(packageName: String?) {
        callingPackage = packageName
    }

    /** The login worked: [result] (the formatted open info) goes back to the calling app. */
    fun notifySuccess(activity: Activity, result: String) {
        activity.setResult(Activity.RESULT_OK, resultIntent().putExtra(EXTRA_RESULT, result))
        callingPackage = null
    }

    /** The user gave up: the calling app gets a cancelled result with the reason, and the page closes. */
    fun notifyCancel(activity: Activity, reason: String) {
        activity.setResult(Activity.RESULT_CANCELED, resultIntent().putExtra(EXTRA_CANCEL_REASON, reason))
        callingPackage = null
        activity.finish()
    }

    private fun resultIntent(): Intent {
        val intent = Intent()
        callingPackage?.let { intent.putExtra(EXTRA_CALLING_PACKAGE, it) }
        return intent
    }
}
