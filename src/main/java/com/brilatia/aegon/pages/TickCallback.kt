/*
 * Dispatches three callbacks by type, and each one casts its argument and target to fixed classes.
 * Type 0 turns an app update response into app detail infos for the updates fragment. Type 1
 * refreshes the delete and select-all buttons of the notification clean screen from a selection
 * list. Any other type passes a millisecond countdown to the points info view.
 */
package com.brilatia.aegon.pages

import com.brilatia.aegon.utils.UpdateRequestUtils
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.clean.notification.NotificationCleanActivity
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.community.common.views.CmtyUserMyPointsInfoView
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppUpdateRsp
import components.NetResponse

class TickCallback(
    val target: Any,
    val type: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // The response and its body are cast without checks, so a body of another type
                // throws ClassCastException.
                val response = p1 as NetResponse<*>
                val fragment = target as AppUpdatesFragment
                val body = response.body as GetAppUpdateRsp
                AppUpdatesFragment.LOG.info(
                    "--GetAppUpdateReq----onResponse---${body.appUpdateResponse.size}," + ("request:" + "," +
                            "data:${body.getSerializedSize()}"),
                    )
                val appUpdateResponse = body.appUpdateResponse
                // An empty or missing update list yields null rather than an empty array, and the
                // fragment receives that null.
                val infos: Array<AppDetailInfoProtos.AppDetailInfo?>? =
                    if (appUpdateResponse == null || appUpdateResponse.size == 0) {
                        null
                    } else {
                        // Slot n receives the converted n-th response entry, so three responses
                        // give a three-element array.
                        val infos = arrayOfNulls<AppDetailInfoProtos.AppDetailInfo>(appUpdateResponse.size)
                        val size = appUpdateResponse.size
                        var n = 0
                        while (n < size) {
                            infos[n] = UpdateRequestUtils.convertAppDetailInfo(
                                appUpdateResponse[n],
                                )
                            ++n
                        }
                        infos
                    }

                // Every entry is filled above, so the array holds no null.
                @Suppress("UNCHECKED_CAST")
                fragment.onUpdateInfosLoaded(infos as Array<AppDetailInfoProtos.AppDetailInfo>?)
            }
            1 -> {
                val list = p1 as List<*>?
                val activity = target as NotificationCleanActivity
                val frame: RoundFrameLayout = activity.roundFrame
                val hasSelected = list != null && list.isNotEmpty()
                // With no selection the frame is dimmed to 0.3 alpha; any selected item makes it
                // fully opaque.
                frame.alpha = if (hasSelected) 1.0f else 0.3f
                if (list != null && list.isNotEmpty()) {
                    val deleteButton = activity.deleteButton
                    // One selected item uses the singular string with 1; five items use the plural
                    // string formatted with 5.
                    val text = if (list.size == 1) {
                        val temp = activity.getString(R.string.delete_select_1_notification)
                        String.format(temp, "1")
                    } else {
                        val temp = activity.getString(R.string.delete_select_notifications)
                        String.format(temp, list.size.toString())
                    }
                    deleteButton.text = text
                } else {
                    val deleteButton = activity.deleteButton
                    // A null or empty selection reuses the singular string with 0 as its count.
                    val temp = activity.getString(R.string.delete_select_1_notification)
                    val text = String.format(temp, "0")
                    deleteButton.text = text
                }

                // Update select all button
                val adapter = activity.notificationAdapter
                val allHolders = adapter.selectedItems.value
                // The button reads unselect all only when the adapter's selected set is as large
                // as its item list, for example 4 of 4; otherwise it reads select all.
                val isAllSelected =
                    allHolders != null && allHolders.size == adapter.items.size
                val cleanButton = activity.cleanButton
                if (isAllSelected) {
                    cleanButton.setText(R.string.unselect_all)
                } else {
                    cleanButton.setText(R.string.select_all)
                }
            }
            else -> {
                // The argument must be a Long; the remaining milliseconds are passed on unchanged.
                val msLeft = p1 as Long
                val view = target as CmtyUserMyPointsInfoView
                view.updateCouponCountdown(msLeft)
            }
        }
    }
}
