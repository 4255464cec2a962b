/*
 * Config request carrying a sequence number, a version string, a color-state flag, a timestamp and
 * the ClientInfo for this device.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class ReqGetLogConfig {
  var seq: Long = 0
  var version: String? = null
  @SerializedName("is_color_state") var isColorState = false
  @SerializedName("time_stamp") var timestamp: Long = 0L
  @SerializedName("client_info") var clientInfo: ClientInfo? = null
}
