package app.comment

import android.view.View
import app.recharge.model.WalletTopUpPageListItemEntity
import io.reactivex.functions.Consumer
import app.appdetail.ClipboardHelper
import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.disposables.Disposable
import com.brilatia.aegon.main.base.Releasable
import wallet.ui.WalletTopUpListFragment

/**
 * The host is cast per interface, so each instance serves only the interface matching its host's
 * type: a presenter (Releasable) keeps the subscription, the top-up list copies an order id. (A
 * data-store loading role that the shrinker merged in here has no caller in this tree.)
 */
class OrderIdCopyListener(private val host: Any) :
    Consumer<Any?>,
    BaseQuickAdapter.OnItemChildClickListener {

    override fun accept(o: Any?) {
        val event = o as Disposable
        (host as Releasable<*>).addDisposable(event)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        host as WalletTopUpListFragment
        // A position with no item is ignored: nothing is logged, copied or toasted.
        val item = host.adapter.getItem(position) as WalletTopUpPageListItemEntity?
        if (item != null) {
            val data = item.data
            val message = "OnItemChildClickListener: Clicked on item at position $position. Content: ${data?.orderId ?: ""}"
            host.logger.info(message)
            // A missing order id is copied as an empty string, and the "copy done" toast still
            // shows.
            var orderId = data?.orderId
            if (orderId == null) {
                orderId = ""
            }
            ClipboardHelper.copyToClipboard(host.requireContext(), orderId)
            ToastUtils.show(host.context, 0, host.getString(R.string.copy_done))
        }
    }
}
