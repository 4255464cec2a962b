/*
 * Callback for the email-verification screen, called with that screen and the entered code. It
 * checks the code within the EditEmailActivity held as `receiver`.
 */
package com.brilatia.aegon.person.activity

import androidx.lifecycle.lifecycleScope
import com.community.common.login.page.EmailVerificationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditEmailVerifyFunction(arity: Int, val receiver: Any?, owner: Class<*>?, name: String, signature: String, flag: Int) :
    (EmailVerificationActivity, String) -> Unit {

    private fun onComplete(activity: EmailVerificationActivity, code: String) {
        // `receiver` must be an EditEmailActivity, or this cast throws.
        val target = receiver as EditEmailActivity
        // The code runs on the main dispatcher in the edit activity's scope, so it is cancelled if
        // that activity is destroyed.
        target.lifecycleScope.launch(Dispatchers.Main) {
            verifyEmailCode(
                code = code,
                emailVerificationActivity = activity,
                editEmailActivity = target
            )
        }
    }

    override fun invoke(param1: EmailVerificationActivity, param2: String) = onComplete(param1, param2)
}
