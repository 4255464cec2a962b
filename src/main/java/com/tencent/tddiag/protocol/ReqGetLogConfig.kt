package com.tencent.tddiag.protocol

import vo.c_2

/**
 * Config request whose reply is modeled by RspGetLogConfig.
 */
class ReqGetLogConfig {
  var seq: Long = 0
  var version: String? = null
  @c_2("is_color_state") var isColorState = false
  @c_2("time_stamp") var timestamp: Long = 0L
  @c_2("client_info") var clientInfo: ClientInfo? = null
}
