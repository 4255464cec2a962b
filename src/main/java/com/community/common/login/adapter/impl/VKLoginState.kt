/*
 * Shares one logger and an atomic in-progress flag across the VK login and logout functions,
 * through a companion object.
 */
package com.community.common.login.adapter.impl

import app.callback2.CallbackHolder
import logging.Logger2
import java.util.concurrent.atomic.AtomicBoolean

class VKLoginState: CallbackHolder() {

    companion object {
        val logger = Logger2("VKLoginAdapter")
        /**
         * VKLoginCoroutine resets this to false on success, failure and start-up errors.
         */
        val inProgress = AtomicBoolean(false)
    }
}
