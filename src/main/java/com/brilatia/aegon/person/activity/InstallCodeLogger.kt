/*
 * Function object called with an install-check code and message. Only the code is written to the
 * debug log.
 */
package com.brilatia.aegon.person.activity

import android.util.Log

class InstallCodeLogger : Function2<Int, String, Unit> {
    private fun onInstallCheckResult(code: Int, message: String) {
        Log.d("InstallRemindActivity", "code is $code")
    }

    override fun invoke(param1: Int, param2: String) = onInstallCheckResult(param1, param2)
}
