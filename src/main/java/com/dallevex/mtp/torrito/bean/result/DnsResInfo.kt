package com.dallevex.mtp.torrito.bean.result

/**
 *  DNS检测结果
 */
data class DnsResInfo(val baseInfo: BaseResInfo, var costTime: Long, var dnsServers: String, var ip1: String, var ip2: String)
