package app.network

/**
 * The transport that the booster classifies a network by (NetworkManager.getNetworkType).
 */
enum class NetworkType2 {
    WIFI,
    CELLULAR,
    ETHERNET,
    BLUETOOTH,
    VPN,
    UNKNOWN
}
