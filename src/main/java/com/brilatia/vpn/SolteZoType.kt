/*
 * Lists three booster SDK types, each with a name and a rule about whether it can start without an
 * install.
 */
package com.brilatia.vpn

enum class SolteZoType {
    QiYouSDK,
    XunYouSDK,
    HuHuSDK,
    ;
    /**
     * Only XunYouSDK returns false.
     */
    fun notInstallCanStartBooster(): Boolean {
        return when (this) {
            QiYouSDK -> true
            HuHuSDK -> true
            XunYouSDK -> false
        }
    }

    fun string(): String {
        return when (this) {
            QiYouSDK -> "QiYouSDK"
            HuHuSDK -> "HuHuSDK"
            XunYouSDK -> "XunYouSDK"
        }
    }

    companion object {
        @JvmStatic
        fun findTypeByStr(type: String): SolteZoType? {
            return enumValues<SolteZoType>().associateBy { it.name }[type]
        }
    }
}
