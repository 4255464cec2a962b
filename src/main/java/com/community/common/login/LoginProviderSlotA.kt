/*
 * Holds one shared TokenCallback in a static field, null until assigned.
 */
package com.community.common.login

import app.callback2.CallbackHolder

class LoginProviderSlotA : CallbackHolder() {
    companion object {
        @JvmField
        var provider: CallbackHolder.TokenCallback? = null
    }
}
