package com.dallevex.mtp.torrito.bean.result

/**
 *  maxTime                                     最大时延
 *  minTime                                     最小时延
 *  avgTime                                     平均时延
 *  lossRate                                    丢包率
 *  dnsTime                                     dns时间
 *  costTime                                    总耗时
 */

data class PingResInfo(val baseInfo: BaseResInfo,
                       var maxTime: Double,
                       var minTime: Double,
                       var avgTime: Double,
                       var lossRate: Double,
                       var dnsTime: Long,
                       var costTime: Long) {}
