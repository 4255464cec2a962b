/*
 * Wraps the list of pull commands in a config response, which is null when absent.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class PullLogInfo {
  @SerializedName("pull_cmd_infos") var cmdInfos: List<PullLogCmdDetail>? = null
}
