/*
 * Pairs base result info with mutable TCP phase timings and total.
 */
package com.dallevex.mtp.torrito.bean.result

data class TcpResInfo(

    val baseInfo: BaseResInfo,
    var connectTime: Long,

    var sendTime: Long,

    var receiveTime: Long,

    var totalTime: Long,
    )
