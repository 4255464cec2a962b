package com.dallevex.mtp.torrito.bean.result

/**
 * HTTP检测结果
 */
data class HttpResInfo(val baseInfo: BaseResInfo,
                       var firstPackTime: Long,
                       var dnsTime: Long,
                       var tcpConnectTime: Long,
                       var totalTime: Long,
                       var respLength: Long,
                       var retCode: Int,
                       var respHeader: String,
                       var redirectCount: Int,
                       var runLog: String) {}
