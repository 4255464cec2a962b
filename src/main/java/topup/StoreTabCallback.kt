/*
 * Routes one callback object down one of two paths chosen by the type flag. For type 0, a store
 * tab network response becomes an OpenConfig, or null on failure, passed to a handler function.
 * For any other type, a transaction array becomes a list of names shown in a wallet fragment's
 * spinner. The required runtime type of callback depends on type, and a mismatch fails with
 * ClassCastException.
 */
package topup

import android.view.View
import app.config4.convertOpenConfig
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.proto.nano.OpenConfigProtos
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.TransactionInfo
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetStoreTabRsp
import components.NetResponse
import wallet.ui.WalletSavingsListFragment

private const val TAG = "TopUpPageOpenConfigManagerLog"

// Type 0 handles the store tab response; any other type fills the wallet transaction spinner.
class StoreTabCallback(val callback: Any, val type: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val netResponse = (p1) as NetResponse<Any>
                val invoke = (callback) as ((OpenConfigProtos.OpenConfig?) -> Unit)
                // Any one of these conditions counts as failure. For example, a response with a
                // body but code 5 still sends null to the handler.
                if (netResponse.body == null || !netResponse.isSuccessful || netResponse.code != 0) {
                    val msg = "acommunity_get_store_tab, 失败。 " +
                            "code: ${netResponse.code}, msg: ${netResponse.message}"
                    AppLogger.d(TAG, msg)
                    invoke.invoke(null)
                } else {
                    val body = netResponse.body
                    // The body is cast to GetStoreTabRsp, and its openConfig is converted with
                    // convertOpenConfig before being passed on.
                    val openConfig2 = ((body) as (GetStoreTabRsp)).openConfig.convertOpenConfig()
                    invoke.invoke(openConfig2)
                }
            }
            else -> {
                val array = p1 as Array<TransactionInfo>?
                val list = arrayListOf<String>().apply {
                    array?.forEach {
                        // Null names become empty strings, so the list keeps the array's size. A
                        // null array yields an empty list, which hides the spinner.
                        add(it.transactionName ?: "")
                    }
                }
                val fragment = callback as WalletSavingsListFragment
                fragment.logger.info("transactionDataEvent observed: list size=${list.size}")
                fragment.mSpinner.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                fragment.mSpinner.setNewData(list)
            }
        }
    }
}
