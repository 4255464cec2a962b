package com.community.common.login.udbservice

// Response model for email verification
// data field contains SessionDataInfo
data class VerifyExistingEmailResponse(
    val uri: String?,
    val returnCode: Int,
    val description: String?,
    val data: SessionDataInfo?
)
