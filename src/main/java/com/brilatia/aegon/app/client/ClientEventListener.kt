/*
 * Serves three unrelated callbacks through one object, and each callback casts the target
 * differently: a SubmitCommentV2Activity for the anonymous toggle, a Context for the download log
 * host setting, and a MyWalletAdapter for list item clicks. A target of the wrong type for the
 * callback in use makes that cast throw.
 */
package com.brilatia.aegon.app.client

import android.content.Context
import android.view.View
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity
import com.brilatia.aegon.wallet.view.MyWalletAdapter
import com.brilatia.aegon.widgets.SmoothInputLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import app.config3.ValueSetter
import com.brilatia.aegon.utils.welfare.WelfareResponseHandler
import app.shell.ShellSettings
import download.tracking.DownloadTracking

class ClientEventListener(
    private val target: Any?
) : ValueSetter, SmoothInputLayout.ToggleListener, BaseQuickAdapter.OnItemClickListener {

    override fun onAnonymousToggle(onStatus: Int) {
        val submitCommentActivity = target as SubmitCommentV2Activity

        // A status of 0 clears the anonymous box, and any other value checks it.
        if (onStatus == 0) {
            submitCommentActivity.anonymousCheckBox.setChecked(false)
        } else {
            submitCommentActivity.anonymousCheckBox.setChecked(true)
        }

    }

    override fun setValue(value: String?) {
        val context = target as Context
        // The host is stored before loadConfig() runs, so the reload happens after the new value
        // is written; a null value is passed on as is.
        ShellSettings.putData(context, "downloadLogReportHost", value)
        DownloadTracking.loadConfig()
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int,
    ) {

        val walletAdapter = target as MyWalletAdapter

        val item = walletAdapter.getItem(position) ?: return
        // Every item type except 11 hides the soft keyboard first.
        if (item.itemType != 11) {
            walletAdapter.hideSoftInput(walletAdapter.getRecyclerView())
        }
        // Types 10 and 11 update selectedPosition; other types leave it unchanged.
        if (item.itemType == 10 || item.itemType == 11) {
            if (walletAdapter.selectedPosition != position) {
                walletAdapter.selectedPosition = position
            }
        }
        if (item.itemType != 13) {
            //do nothing
        } else {

            val currentOrderItem = walletAdapter.getItem(position)

            if (currentOrderItem != null) {
                if (currentOrderItem.itemType == 13) {
                    // Filtered entries are removed before the chosen price item is appended. With
                    // 5 items left, it lands at index 5, and the whole list is then notified.
                    walletAdapter.data.removeIf { WelfareResponseHandler(2)(it) as Boolean }
                    val chooseItem = currentOrderItem.paymentPriceItem
                    if (chooseItem != null) {
                        walletAdapter.data.add(chooseItem)
                    }
                    walletAdapter.notifyDataSetChanged()
                }
            }
            // The old price index is deselected before the new one is selected, and
            // onPriceSelected() is then called. The position used is the clicked position from
            // before the list was changed above.
            val previousSelectedPosition = walletAdapter.selectedPriceIndex
            walletAdapter.selectedPriceIndex = position
            walletAdapter.setItemSelected(previousSelectedPosition, false)
            walletAdapter.setItemSelected(walletAdapter.selectedPriceIndex, true)
            walletAdapter.onPriceSelected()


        }
    }

}
