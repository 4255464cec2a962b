package com.tencent.tddiag.protocol

import vo.c_2

/**
 * Names a color command by color_task_id in a status update.
 */
class ColorLogCmdInfo(
  @c_2("color_task_id")
  var taskId: Long
)
