/*
 * Handles clicks for three unrelated targets, chosen by actionType: 0 uploads an asset from the
 * APK share list, 1 passes a tag click to a TagsAdapter callback, and any other value handles the
 * order-result dialog in the wallet. targetObj and extraData are cast to the types that
 * actionType's branch expects, so a mismatched pair throws ClassCastException on click. Every
 * branch does its work between ClickTracker's onClickBefore and onClickAfter on the same view.
 */
package com.brilatia.aegon.main.mainfragment

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.brilatia.aegon.app.activity.ApkListActivity
import com.brilatia.aegon.app.model.AssetInfo
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.wallet.activity.WalletActivity
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.zendedex.community.R
import tracking.ClickTracker
import app.detail2.TagsAdapter
import app.upload.UploadUtils
import app.wallet.order.OrderResultDialog
import app.booster2.ActionRunnable

class ActionClickListener(
    val actionType: Int,
    val targetObj: Any,
    val extraData: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val this_ = targetObj as ApkShareFragment.ApkShareAdapter
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickBefore(view)
                val fragment = this_.fragment
                // The click does something only when the fragment is hosted in ApkListActivity; in
                // any other host it is tracked and otherwise ignored.
                if (fragment.activity is ApkListActivity) {
                    val info = extraData as AssetInfo
                    // The type is upper-cased first, so "xapk" and "XAPK" both need confirmation.
                    // The upload then runs from ApkListClickListener, and Cancel uploads
                    // nothing.
                    if (TextUtils.equals(info.type.uppercase(), "XAPK")) {
                        // XAPK 上传前先弹出提示
                        val context = this_.context
                        val dialogBuilder = ModalAlertDialogBuilder(context)
                        dialogBuilder.setTitle(R.string.hint)
                        val message = context.getString(R.string.xapk_upload_hint_info)
                        dialogBuilder.setMessage(message)
                        dialogBuilder.setPositiveButton(android.R.string.ok, ApkListClickListener(this_, info))
                        dialogBuilder.setNegativeButton(android.R.string.cancel, null).show()
                    } else {
                        val activity = fragment.activity as ApkListActivity
                        // The share click is logged before the upload starts.
                        this_.logShareClick()
                        // UploadUtils.createFromAsset turns the AssetInfo into the upload request
                        // that uploadApk receives.
                        activity.uploadApk(UploadUtils.createFromAsset(info), false)
                    }
                }
                tracker.onClickAfter(view)
            }

            1 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickBefore(view)
                val this_ = targetObj as TagsAdapter
                val onTagClick = this_.onTagClick
                // If no onTagClick callback is set, the click is only tracked.
                if (onTagClick != null) {
                    val viewHolder = extraData as TagsAdapter.TagViewHolder

                    // The position is read at click time rather than bind time, so the tag taken
                    // from data matches the holder's current place after items have moved.
                    val pos = viewHolder.bindingAdapterPosition
                    val tag = this_.data[pos]

                    onTagClick.invoke(view, tag, viewHolder.bindingAdapterPosition)
                }
                tracker.onClickAfter(view)
            }

            else -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickBefore(view)
                val this_ = targetObj as OrderResultDialog

                val orderEntity = this_.orderEntity
                // A dialog without an order entity does nothing beyond tracking. Otherwise the
                // dialog is dismissed before either path runs.
                if (orderEntity != null) {
                    this_.alertDialog?.dismiss()

                    val orderInfo = orderEntity.getOrderInfo()

                    // Only status 4 takes the official top-up path; every other status, or a null
                    // order info, reloads the wallet info.
                    val isOfficial = orderInfo?.status == 4
                    // extraData must be the WalletActivity that both branches act on: one opens
                    // the top-up URI from it, the other reloads through its view model.
                    val fragment = extraData as WalletActivity
                    if (isOfficial) {
                        AppNavigator.openCommunityUri(
                            fragment,
                            Uri.parse("agame://officialTopup"),
                            "officialTopup"
                        )
                        // After opening the community URI, the wallet is finished on a later
                        // message loop pass.
                        this_.post(ActionRunnable(fragment, 1))
                    } else {
                        // The wallet activity stays open on this path and only asks its view model
                        // to reload the wallet info.
                        fragment.viewModel.requestWalletInfo()
                    }
                }
                tracker.onClickAfter(view)
            }
        }
    }
}
