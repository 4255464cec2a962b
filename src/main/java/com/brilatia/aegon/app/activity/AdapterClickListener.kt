/*
 * Routes clicks from BaseQuickAdapter lists to one of two hosts. A plain item click submits the
 * tapped tag to an AddAppTagActivity. A child-view click copies the tapped savings record's order
 * id to the clipboard and shows a toast, using a WalletSavingsListFragment. The host is held
 * untyped and cast inside each callback, so every registration must pair the callback with the
 * matching host type.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import app.appdetail.ClipboardHelper
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import app.recharge.model.SavingsRecordItemEntity
import wallet.ui.WalletSavingsListFragment

class AdapterClickListener(val host: Any) :
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Casts host to AddAppTagActivity and the row data to TagDetailInfo; registering this as an
     * item listener with any other host or row type throws ClassCastException at click time.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = host as AddAppTagActivity
        activity.submitTag(adapter.data[position] as TagDetailInfoProtos.TagDetailInfo)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val fragment = host as WalletSavingsListFragment
        // Looks the record up in the fragment's own adapter rather than the one passed in. A
        // position with no row gives null, and then nothing happens.
        val adapter = fragment.adapter
        val item = adapter.getItem(position) as SavingsRecordItemEntity?
        if (item != null) {
            val msg = "OnItemChildClickListener: Clicked on item at position $position. Content: ${item.data?.orderId ?: ""}"
            fragment.logger.info(msg)
            // A record without data or order id copies an empty string, and the toast still shows.
            val orderId = item.data?.orderId ?: ""
            ClipboardHelper.copyToClipboard(fragment.requireContext(), orderId)
            ToastUtils.showWithDuration(fragment.context, 0, fragment.getString(R.string.copy_done))
        }
    }
}
