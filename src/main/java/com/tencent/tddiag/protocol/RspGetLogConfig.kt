/*
 * Config response whose ret_code and ret_msg give the result. It also carries the version, the
 * server time, optional color and pull-log instructions, and the request interval. Missing objects
 * remain null and numbers remain zero.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class RspGetLogConfig {
  @SerializedName("ret_code") var code = 0
  @SerializedName("ret_msg") var msg: String? = null
  var version: String? = null
  @SerializedName("server_time") var serverTime = 0L
  @SerializedName("color_info") var colorInfo: ColorInfo? = null
  @SerializedName("cfg_time_interval") var reqInterval = 0 // 轮询间隔
  @SerializedName("pull_log_info") var pullLogInfo: PullLogInfo? = null
}
