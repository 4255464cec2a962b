package com.community.common.login

/**
 * Logout failure handler that only logs the code and message it receives.
 */
class LogoutFailedAction : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        LoginManager.logger.info("logout failed, code=$code, message=$msg")
    }
}
