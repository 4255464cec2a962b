package com.community.common.login.adapter.impl

import app.callback2.CallbackHolder

/**
 * The pending token callback of a Huawei account sign-in; the login page answers it with the
 * sign-in result and clears it.
 */
class HuaweiLoginCallbackHolder : CallbackHolder() {

    companion object {
        /**
         * A single shared slot; assigning a new callback replaces any callback stored earlier.
         */
        var callback: CallbackHolder.TokenCallback? = null
    }
}
