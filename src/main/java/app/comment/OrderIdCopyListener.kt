package app.comment

import android.view.View
import app.recharge.model.WalletTopUpPageListItemEntity
import io.reactivex.functions.Consumer
import app.appdetail.ClipboardHelper
import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.disposables.Disposable
import guard.SyncGuard
import store.DataStore
import wallet.ui.WalletTopUpListFragment

/**
 * The host is cast per interface, so each instance serves only the interface matching its host's
 * type.
 */
class OrderIdCopyListener(private val host: Any) :
    Consumer<Any?>,
    SyncGuard.NestedListener,
    BaseQuickAdapter.OnItemChildClickListener {

    override fun accept(o: Any?) {
        val event = o as Disposable
        (host as BoosterSessionManager).onApiEvent(event)
    }

    override fun execute(): Any? {
        return (host as DataStore).load()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        host as WalletTopUpListFragment
        // A position with no item is ignored: nothing is logged, copied or toasted.
        val item = host.adapter.getItem(position) as WalletTopUpPageListItemEntity?
        if (item != null) {
            val data = item.rechargeInfo
            val message = "OnItemChildClickListener: Clicked on item at position $position. Content: ${data?.orderId ?: ""}"
            host.logger.info(message)
            // A missing order id is copied as an empty string, and the "copy done" toast still
            // shows.
            var orderId = data?.orderId
            if (orderId == null) {
                orderId = ""
            }
            ClipboardHelper.copyToClipboard(host.context, orderId)
            ToastUtils.show(host.context, 0, host.getString(R.string.copy_done))
        }
    }
}
