package com.tencent.tddiag.protocol

import vo.c_2

/**
 * Temporary COS credentials. expiredTime stays 0 when the server omits it.
 */
class TmpCosSecretInfo {
  @c_2("tmp_secret_id") var secretId: String? = null
  @c_2("tmp_secret_key") var secretKey: String? = null
  @c_2("xcos_security_token") var securityToken: String? = null
  @c_2("expired_time") var expiredTime: Long = 0L
}
