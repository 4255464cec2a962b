package com.community.common.login

/**
 * Validity-check failure handler that only logs the code and message.
 */
class ValidUserFailedAction : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        LoginManager.logger.info("validUser failed, code=$code, msg=$msg")
    }
}
