/*
 * Holds optional location info and an extra string, defaulting to null and empty.
 */
package com.brilatia.components.clientchannel.channel.headers

data class ExtInfo(
    var lbsInfo: LbsInfo? = null,
    var extInfo: String? = ""
)
