/*
 * A CallbackHolder subclass whose companion holds one shared, mutable TokenCallback, null until
 * assigned.
 */
package com.community.common.login

import app.callback2.CallbackHolder

class LoginAdapter : CallbackHolder() {

    companion object {
        @JvmField
        var callback: CallbackHolder.TokenCallback? = null
    }
}
