package com.tencent.tddiag.protocol

import vo.c_2

/**
 * Upload result report. uploadStatus, uploadType and reasonType take values from their annotation
 * types. The nested infos are optional and stay null when unset.
 */
class ReqUpdateLogUploadStatus {
  var seq = 0L
  @c_2("time_stamp") var timestamp = 0L
  @c_2("client_info") var clientInfo: ClientInfo? = null
  @c_2("upload_status") @UploadStatus var uploadStatus = 0
  @c_2("upload_type") @UploadType var uploadType = 0
  @c_2("cos_url") var cosUrl: String? = null
  @c_2("pull_log_cmd_info") var pullLogCmdInfo: PullLogCmdInfo? = null
  @c_2("ext_info") var extInfo: String? = null
  @c_2("auto_log_info") var autoLogInfo: AutoLogInfo? = null
  @c_2("reason_type") @UploadLogFailReasonType var reasonType = 0
  @c_2("upload_fail_reason") var uploadFailReason: String? = null
  @c_2("encrypted_version") var encryptedVersion: String? = null
}
