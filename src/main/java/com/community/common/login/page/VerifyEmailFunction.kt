/*
 * Runs the bind activity's bindEmail with the entered code on the main thread, in a coroutine tied
 * to that activity's lifecycle through lifecycleScope.
 */
package com.community.common.login.page

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VerifyEmailFunction(private val receiver: EmailBindActivity) : Function2<EmailVerificationActivity, String, Unit> {

    override fun invoke(activity: EmailVerificationActivity, code: String) {
        receiver.lifecycleScope.launch(Dispatchers.Main) {
            receiver.bindEmail(code, activity)
        }
    }

}
