/*
 * Reply to an upload status report: a return code and message, the server time, and an upload URL
 * and temporary cos credentials, each null when absent.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class RspUpdateLogUploadStatus {
  @SerializedName("ret_code") var code = 0
  @SerializedName("ret_msg") var msg: String? = null
  @SerializedName("server_time") var serverTime = 0L
  @SerializedName("upload_url") var uploadUrl: String? = null // 直传地址
  // cos凭证信息
  @SerializedName("cos_secret_info") var cosSecretInfo: TmpCosSecretInfo? = null
}
