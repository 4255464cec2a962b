package com.tencent.tddiag.protocol

import vo.c_2

/**
 * Status report naming one color command and any pull commands by task id.
 */
class ReqUpdateLogConfigStatus {
  var seq = 0L
  @c_2("time_stamp") var timestamp = 0L
  @c_2("client_info") var clientInfo: ClientInfo? = null
  @c_2("color_log_cmd_info") var colorLogCmdInfo: ColorLogCmdInfo? = null
  @c_2("pull_log_cmd_infos") var pullLogCmdInfos: List<PullLogCmdInfo>? = null
}
