/*
 * Binds a socket's file descriptor to a chosen Android Network and logs the interface it ended up
 * on. It then feeds a success or failure count to SocketBindReporter and calls tryReport after
 * either outcome.
 */
package com.zaldetro.booster.sdk.utils

import android.net.ConnectivityManager
import android.net.Network
import app.log2.LoggerHolder as Logger
import app.network.NetworkType2 as NetworkType
import app.network.SocketBindReporter
import java.io.FileDescriptor

/**
 * Socket 绑定工具。
 *
 * - bindSocket：bindSocket → getLinkProperties → 打日志 → 上报 bindStats。
 */
object SocketBinder {

    /**
     * 绑定 Socket 到指定网络并记录日志和统计信息。
     */
    fun bindSocket(
        params: BindParams,
        connectivity: ConnectivityManager
    ) {
        // Any Exception from binding or from the link lookup is caught here, so callers never see
        // a bind failure; it shows only in logs and failure stats.
        try {
            val network = params.targetNetwork
            // 把 socket 绑定到这张网络上
            network.bindSocket(params.fileDescriptor)

            val linkProperties = connectivity.getLinkProperties(network)
            // A null LinkProperties result falls back to "unknown" for the interface name.
            val interfaceName = linkProperties?.interfaceName ?: "unknown"

            // Dual-send (KCP) sockets log their socketIndex instead of the address list; other
            // sockets list every link address, or "none".
            if (params.isDualSend) {
                // KCP 模式日志：打印 socketIndex
                Logger.i("SocketBindHelper", "KCP socket fd=${params.fd} (index=${params.socketIndex}) bound to network=$network, iface=$interfaceName")
            } else {
                // TCP/UDP 模式日志：打印完整 IP 列表
                val ips = linkProperties?.linkAddresses?.joinToString { it.address.hostAddress } ?: "none"
                Logger.i("SocketBindHelper", "Successfully bound socket fd ${params.fd} to network $network, Interface: $interfaceName, IPs: [$ips]")
            }

            // 记录成功并尝试上报聚合
            SocketBindReporter.recordBind(
                protocol = params.protocol,
                selectedNetwork = params.selectedNetwork,
                socketIndex = params.socketIndex
            )
            // tryReport runs after each success, matching the failure path below.
            SocketBindReporter.tryReport()
        } catch (e: Exception) {
            // The message wording differs by mode; a null e.message is printed as "null" by the
            // string template.
            val msg = if (params.isDualSend) {
                "bindKcpSocket: Failed to bind fd=${params.fd}: ${e.message}"
            } else {
                "Failed to bind socket fd ${params.fd}: ${e.message}"
            }
            // Unlike recordBind, the failure record also carries isDualSend and the raw exception
            // message, which may be null.
            Logger.e("SocketBindHelper", msg)

            // 统计绑定失败
            SocketBindReporter.recordFailure(
                params.protocol,
                params.selectedNetwork,
                e.message,
                params.socketIndex,
                params.isDualSend
            )
            // 尝试聚合上报
            SocketBindReporter.tryReport()
        }
    }

    /**
     * Socket 绑定参数
     *
     * @param fd Socket 文件描述符
     * @param fileDescriptor FileDescriptor 对象
     * @param targetNetwork 要绑定的网络
     * @param protocol 协议类型
     * @param selectedNetwork 选中的网络类型
     * @param transportType 传输类型
     * @param socketIndex Socket 索引
     * @param isDualSend 是否启用双发（KCP 专用）
     */
    data class BindParams(
        val fd: Int,
        val fileDescriptor: FileDescriptor,
        val targetNetwork: Network,
        val protocol: String,
        val selectedNetwork: String,
        val transportType: NetworkType?,
        val socketIndex: Int? = null,
        val isDualSend: Boolean = false
    )
}
