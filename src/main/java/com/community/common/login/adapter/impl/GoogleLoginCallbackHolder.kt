/*
 * Keeps one nullable token callback in a companion object, shared across the whole process.
 */
package com.community.common.login.adapter.impl

import app.callback2.CallbackHolder

class GoogleLoginCallbackHolder: CallbackHolder() {

    companion object {
        var callback: CallbackHolder.TokenCallback? = null
    }
}
