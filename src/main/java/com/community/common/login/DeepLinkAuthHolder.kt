package com.community.common.login

import app.callback2.CallbackHolder

/**
 * The pending token callback of a sign-in whose auth code comes back through
 * a deep link (auth2_type 5); the login page hands it the code and clears it.
 */
class DeepLinkAuthHolder : CallbackHolder() {

    companion object {
        /**
         * A single process-wide slot, exposed as a plain static field.
         */
        @JvmField
        var callback: CallbackHolder.TokenCallback? = null
    }
}
