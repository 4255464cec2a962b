package com.community.common.login

import components.NetResponse

class LogoutSuccessAction : (NetResponse) -> Unit {

    override fun invoke(resp: NetResponse) {
        // Only logs; the response is not read.
        LoginManager.logger.info("logout succeed")
    }
}
