package com.brilatia.components.clientchannel.channel.headers

/**
 * 网络信息
 */
data class NetInfo(
        /**
         * NetType 连接的网络类型
         */
        var netType: Int? = 0,
        /**
         * Ipv4 ipv4的地址字串
         */
        var ipv4: String? = "",
        /**
         * Ipv6 ipv6的地址字串
         */
        var ipv6: String? = "",
        /**
         * WifiSsid 当前wifi的ssid字串，如果当前是以wifi连着网络
         */
        var wifiSsid: String? = "",
        /**
         * WifiBssid 当前wifi的bssid字串，如果当前是以wifi连着网络
         */
        var wifiBssid: String? = "",
        /**
         * macAddress 当前连接的物理地址信息, 必须项
         */
        var macAddress: String = "",
        /**
         * CarrierCode carrier 的枚举值
         */
        var carrierCode: Int? = 0,
        /**
         * UseVpn 表示当前是否使用vpn
         */
        var useVpn: Boolean = false)
