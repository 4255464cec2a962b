package com.tencent.tddiag.protocol

import vo.c_2

/**
 * Carries only the server's result code and message.
 */
class RspUpdateLogConfigStatus {
    @c_2("ret_code") var code = 0
    @c_2("ret_msg") var msg: String? = null
}
