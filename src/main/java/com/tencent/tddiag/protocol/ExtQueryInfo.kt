/*
 * Holds a query key attached to automatic log info. The constructor passes each string to
 * NetworkUtils.truncate, with a limit of 128 for key and source and 512 for extInfo and jumpUrl.
 */
package com.tencent.tddiag.protocol

import util.NetworkUtils
import com.google.gson.annotations.SerializedName

/**
 * 查询主键对象
 *
 * @property queryKey 主键
 * @property source 数据源
 * @property extInfo 拓展信息
 * @property jumpUrl 跳转URL
 */
class ExtQueryInfo(
  queryKey: String,
  source: String,
  extInfo: String? = null,
  jumpUrl: String? = null
) {
  @SerializedName("index_key")
  val queryKey: String = NetworkUtils.truncate(ExtQueryInfo.STR_LEN_128, queryKey)
  val source: String = NetworkUtils.truncate(ExtQueryInfo.STR_LEN_128, source)
  @SerializedName("ext_info")
  val extInfo: String? = extInfo?.let { NetworkUtils.truncate(ExtQueryInfo.STR_LEN_512, it) }
  @SerializedName("jump_url")
  val jumpUrl: String? = jumpUrl?.let { NetworkUtils.truncate(ExtQueryInfo.STR_LEN_512, it) }

  companion object {
    private const val STR_LEN_128: Int = 128
    private const val STR_LEN_512: Int = 512
  }
}
