/*
 * Holds one pull-log command: a task id, the start and end timestamps, and an optional list of
 * specific paths.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class PullLogCmdDetail {
  @SerializedName("pull_task_id") var taskId = 0L
  @SerializedName("pull_start_stamp") var startTimestamp = 0L
  @SerializedName("pull_end_stamp") var endTimestamp = 0L
  @SerializedName("specific_paths") var pathList: List<String>? = null
}
