package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

/**
 * 自动上传诊断日志的内部模型
 */
class AutoLogInfo(
  var label: String, // 日志标签
  var summary: String?, // 日志摘要
  @SerializedName("index_map_infos")
  var queryInfoList: List<ExtQueryInfo>?,
)
