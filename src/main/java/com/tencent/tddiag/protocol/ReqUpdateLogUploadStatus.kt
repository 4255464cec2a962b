/*
 * Upload status report carrying the upload status and type, the cos URL, the related pull task or
 * AutoLogInfo, extra info, and failure details. The int codes are tagged with UploadStatus,
 * UploadType and UploadLogFailReasonType and default to 0, and every object field stays null
 * unless set.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class ReqUpdateLogUploadStatus {
  var seq = 0L
  @SerializedName("time_stamp") var timestamp = 0L
  @SerializedName("client_info") var clientInfo: ClientInfo? = null
  @SerializedName("upload_status") @UploadStatus var uploadStatus = 0
  @SerializedName("upload_type") @UploadType var uploadType = 0
  @SerializedName("cos_url") var cosUrl: String? = null
  @SerializedName("pull_log_cmd_info") var pullLogCmdInfo: PullLogCmdInfo? = null
  @SerializedName("ext_info") var extInfo: String? = null
  @SerializedName("auto_log_info") var autoLogInfo: AutoLogInfo? = null
  @SerializedName("reason_type") @UploadLogFailReasonType var reasonType = 0
  @SerializedName("upload_fail_reason") var uploadFailReason: String? = null
  @SerializedName("encrypted_version") var encryptedVersion: String? = null
}
