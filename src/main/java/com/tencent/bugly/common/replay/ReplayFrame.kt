package com.tencent.bugly.common.replay

import java.io.File

/**
 * 重放帧
 */

data class ReplayFrame(
    val screenshot: File,
    val timestamp: Long,
    val screen: String? = null,
)
