/*
 * Applies a price result for a selected key to the wallet list. It replaces every payment row with
 * rows built from priceList and selects the row matching priceId, falling back to item type 13. It
 * then appends that row's paymentPriceItem and animates the change with a diff between snapshots
 * taken before and after.
 */
package wallet.ui

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import com.brilatia.aegon.wallet.view.MyWalletAdapter
import com.brilatia.aegon.wallet.viewmode.PriceTransformObj
import app.recharge.model.SavingsItemEntity
import kotlin.Unit
import kotlin.jvm.functions.Function1

class WalletListUpdater(private val walletFragment: WalletActivityHolder) : Function1<Pair<String, PriceTransformObj>, Unit> {
    override fun invoke(pair: Pair<String, PriceTransformObj>) {
        val t = pair.first
        walletFragment.adapter.setSelectedKey(t)
        val adapter = walletFragment.adapter
        val entity = pair.second
        // A copy is taken first because adapter.data is changed in place below and the diff needs
        // the old contents.
        val oldList = adapter.data?.toList()
        adapter.data?.removeIf { it.payment != null }
        // A null priceList leaves the list with no payment rows at all.
        val channelItems = entity.priceList?.map { SavingsItemEntity(payment = it) }?.toMutableList()
        if (channelItems != null) {
            adapter.data?.addAll(channelItems)
        }
        // Example: if no row has rechargeId equal to priceId, the first type-13 row is chosen, and
        // with neither present the position is -1 and nothing extra is added.
        var position = adapter.data?.indexOfFirst { it.rechargeId == entity.priceId } ?: -1
        if (position == -1) {
            // 未匹配到时退回到类型为 13 的项
            position = adapter.data?.indexOfFirst { it?.itemType == 13 } ?: -1
        }
        if (position >= 0 && position < adapter.data.size) {
            val extraItem = adapter.data[position].paymentPriceItem
            if (extraItem != null) {
                // The extra item goes at the end of the list, not next to the selected row.
                adapter.data.add(extraItem)
            }
        }
        // notifySelectionChanged runs only when the selected index actually changes.
        if (adapter.selectedPriceIndex != position) {
            adapter.selectedPriceIndex = position
            adapter.notifySelectionChanged()
        }
        val newList = adapter.data?.toList() ?: ArrayList()
        DiffUtil.calculateDiff(MyWalletAdapter.DiffCallback(oldList ?: ArrayList(), newList), true)
            .dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
        // Positions can shift after the update, so item decorations are recomputed.
        adapter.recyclerView.invalidateItemDecorations()
    }
}
