/*
 * Carries only the color task id inside a config status report.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class ColorLogCmdInfo(
  @SerializedName("color_task_id")
  var taskId: Long
)
