package com.tencent.tddiag.protocol

import vo.c_2

/**
 * Echoes a pull_task_id from PullLogCmdDetail in status reports.
 */
class PullLogCmdInfo(
  @c_2("pull_task_id") var taskId: Long
)
