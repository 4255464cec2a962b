package com.tencent.tddiag.protocol

import vo.c_2

/**
 * cmdInfos stays null when the reply carries no pull_cmd_infos.
 */
class PullLogInfo {
  @c_2("pull_cmd_infos") var cmdInfos: List<PullLogCmdDetail>? = null
}
