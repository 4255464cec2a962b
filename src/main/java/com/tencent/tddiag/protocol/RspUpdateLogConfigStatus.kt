/*
 * Reply to a config status report, carrying only a return code and message.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class RspUpdateLogConfigStatus {
    @SerializedName("ret_code") var code = 0
    @SerializedName("ret_msg") var msg: String? = null
}
