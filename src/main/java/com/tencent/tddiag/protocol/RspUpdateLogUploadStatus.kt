package com.tencent.tddiag.protocol

import vo.c_2

/**
 * Upload target: a direct upload_url and/or temporary COS credentials.
 */
class RspUpdateLogUploadStatus {
  @c_2("ret_code") var code = 0
  @c_2("ret_msg") var msg: String? = null
  @c_2("server_time") var serverTime = 0L
  @c_2("upload_url") var uploadUrl: String? = null // 直传地址
  // cos凭证信息
  @c_2("cos_secret_info") var cosSecretInfo: TmpCosSecretInfo? = null
}
