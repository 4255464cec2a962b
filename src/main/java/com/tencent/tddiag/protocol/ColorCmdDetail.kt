/*
 * Holds a color logging command with a task id, a log level and an end timestamp, all zero until
 * filled.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class ColorCmdDetail {
  @SerializedName("color_task_id") var taskId = 0L
  @LogLevel @SerializedName("color_level") var level = 0
  @SerializedName("color_end_stamp") var endTimestamp = 0L
}
