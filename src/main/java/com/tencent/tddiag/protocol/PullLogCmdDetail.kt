package com.tencent.tddiag.protocol

import vo.c_2

/**
 * One pull command with a start/end window. Its taskId is echoed in PullLogCmdInfo.
 */
class PullLogCmdDetail {
  @c_2("pull_task_id") var taskId = 0L
  @c_2("pull_start_stamp") var startTimestamp = 0L
  @c_2("pull_end_stamp") var endTimestamp = 0L
  @c_2("specific_paths") var pathList: List<String>? = null
}
