/*
 * Handles three kinds of click chosen by type, casting target and data in each branch. Type 0
 * passes an array of CmsItemList to MultipleItemCMSAdapter.onItemListsActionClick. Type 1 restarts
 * a failed connection from a fail status view. Any other type reports the click on an app row and
 * opens that app's detail page. Types other than 0 are wrapped in ClickTracker enter and end
 * calls.
 */
package com.brilatia.aegon.cms.adapter

import android.view.View
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.vpn.ConnectFailureReason
import com.brilatia.vpn.StartSolteZoSource
import app.soltezo.ui.SolteZoFailStatusView
import tracking.ClickTracker
import card.recommended.AppViewHolder
import com.google.android.gms.measurement.internal.z0_2
import com.brilatia.aegon.statistics.datong.DatongTracker

internal class SolteZoClickListener(private val type: Int, private val target: Any, private val data: Any) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> MultipleItemCMSAdapter.onItemListsActionClick(
                target as MultipleItemCMSAdapter,
                data as Array<CmsResponseProtos.CmsItemList>,
                v
            )
            1 -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.onClickEnter(v)

                z0_2.b("SolteZoFailViewLog|SolteZoLog", "失败状态,点击重新进行启动")
                val statusView = target as SolteZoFailStatusView
                val solteZoManager = statusView.solteZoCard.solteZoManager
                // If the card has no solteZoManager, the click only logs. A restart reuses the
                // card's remaining time and report map, and data is the failure reason.
                solteZoManager?.start(
                        statusView.solteZoCard.leftTime,
                        StartSolteZoSource.ActiveClickByFail(data as ConnectFailureReason),
                        statusView.solteZoCard.reportMap,
                        true
                )

                clickTracker.onClickEnd(v)
            }
            else -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.onClickEnter(v)

                val holder = target as AppViewHolder
                // The click is reported on the row's item view before navigation, and the detail
                // page is opened with the icon view's context and data as the app info.
                DatongTracker.reportClick(holder.itemView, null)
                AppNavigator.openAppDetailFromInfo(holder.iconView.value.context, data as AppDetailInfoProtos.AppDetailInfo)

                clickTracker.onClickEnd(v)
            }
        }
    }
}
