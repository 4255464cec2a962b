/*
 * Identifies a pull task by id inside status requests.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class PullLogCmdInfo(
  @SerializedName("pull_task_id") var taskId: Long
)
