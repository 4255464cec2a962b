/*
 * Maps a ServerInfo to the result of its getEnName().
 */
package com.brilatia.vpn.report

import com.brilatia.vpn.ServerInfo

class ServerInfoExtractor : Function1<ServerInfo, Any> {
    override fun invoke(serverInfo: ServerInfo): Any {
        return serverInfo.getEnName()
    }
}
