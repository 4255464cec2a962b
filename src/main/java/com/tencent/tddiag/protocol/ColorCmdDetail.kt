package com.tencent.tddiag.protocol

import vo.c_2

/**
 * Its color_task_id is the id reported back through ColorLogCmdInfo.
 */
class ColorCmdDetail {
  @c_2("color_task_id") var taskId = 0L
  @LogLevel @c_2("color_level") var level = 0
  @c_2("color_end_stamp") var endTimestamp = 0L
}
