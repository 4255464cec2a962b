/*
 * Config status report that pairs seq, timestamp and ClientInfo with the color task id and the
 * pull task ids being reported. Unset command fields stay null.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class ReqUpdateLogConfigStatus {
  var seq = 0L
  @SerializedName("time_stamp") var timestamp = 0L
  @SerializedName("client_info") var clientInfo: ClientInfo? = null
  @SerializedName("color_log_cmd_info") var colorLogCmdInfo: ColorLogCmdInfo? = null
  @SerializedName("pull_log_cmd_infos") var pullLogCmdInfos: List<PullLogCmdInfo>? = null
}
