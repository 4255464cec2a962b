/*
 * Wraps either a recharge response or a standalone order record and builds display strings from
 * whichever order info is present. Every getter reads through getOrderInfo, which prefers the
 * response's order info over info. When neither is present, each getter returns an empty string.
 */
package app.recharge.model

import android.text.TextUtils
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeOrderInfo
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRsp

data class SavingsOrderEntity(
    val recharge: RechargeRsp? = null, val info: RechargeOrderInfo? = null
) {
    
    fun getWalletAmountText(): String? {
        getOrderInfo()?.let {
            return "${it.walletCurrencySymbol}${it.totalRechargeAmount}"
        }
        return ""
    }
    
    fun getUserAmountText(): String? {
        getOrderInfo()?.let {
            // Adds the user-currency equivalent only when the symbols differ, for example
            // "(=¥70)". Equal symbols give an empty string.
            val equalText =
                if (!TextUtils.equals(it.walletCurrencySymbol, it.userCurrencySymbol)) "(=" + it.userCurrencySymbol + it.userRechargeAmount + ")" else null
            return equalText ?: ""
        }
        return ""
    }
    
    fun getAmountByType(type: String): String? {
        var amountText = ""
        getOrderInfo()?.let {
            // Only "totalAmount" and "orderId" are recognized. "orderId" gives the status and id
            // joined by an underscore, and any other key gives empty text.
            amountText = when (type) {
                "totalAmount" -> {
                    "${it.userCurrencySymbol}${it.totalAmount}"
                }
                
                "orderId" -> {
                    "${it.status}_${it.orderId}"
                }
                
                else -> {
                    ""
                }
            }
        }
        return amountText
    }
    
    fun getOrderId(): String? {
        getOrderInfo()?.let {
            return it.orderId ?: ""
        }
        return ""
    }
    
    fun getOrderInfo(): RechargeOrderInfo? {
        return recharge?.orderInfo ?: info
    }
}
