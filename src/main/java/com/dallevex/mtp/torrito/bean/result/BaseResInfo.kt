package com.dallevex.mtp.torrito.bean.result

/**
 * dstIp                                         检测的IP
 * sampleResCode                                 检测结果
 * sampleTime                                    检测时间
 * errorMessage                                  错误原因
 */
data class BaseResInfo(
        var sampleTime: Long = System.currentTimeMillis(), var sampleResCode: Int = 0, var dstIp: String = "", var errorMessage: String = "")
