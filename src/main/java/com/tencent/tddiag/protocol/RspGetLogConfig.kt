package com.tencent.tddiag.protocol

import vo.c_2

/**
 * code and msg carry the server result. reqInterval stays 0 when cfg_time_interval is absent.
 */
class RspGetLogConfig {
  @c_2("ret_code") var code = 0
  @c_2("ret_msg") var msg: String? = null
  var version: String? = null
  @c_2("server_time") var serverTime = 0L
  @c_2("color_info") var colorInfo: ColorInfo? = null
  @c_2("cfg_time_interval") var reqInterval = 0 // 轮询间隔
  @c_2("pull_log_info") var pullLogInfo: PullLogInfo? = null
}
