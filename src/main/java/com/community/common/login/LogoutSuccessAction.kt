package com.community.common.login

import components.NetResponse

/**
 * Logout success handler that only writes a log line and ignores the response.
 */
class LogoutSuccessAction : (NetResponse<Any>) -> Unit {

    override fun invoke(resp: NetResponse<Any>) {
        LoginManager.logger.info("logout succeed")
    }
}
