/*
 * Implements three callbacks whose shared target is cast per callback. It is a Context when a
 * remote setting updates the pop-up tech report flag, a MyFragment when an app update refresh
 * arrives, and an Activity when a dialog button is clicked. The click path sends a cancel request
 * for the KOL receive flow and then closes the dialog.
 */
package com.brilatia.aegon.app.client

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.app.event.AppUpdateEvent
import com.brilatia.aegon.main.mainfragment.MyFragment
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.CancelReceiveKOLReq
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.CancelReceiveKOLRsp
import com.brilatia.aegon.utils.NetworkUtils
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.welfare.KolDialogUtil
import com.brilatia.aegon.utils.welfare.WelfareResponseHandler
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import comment.ButtonDialog
import app.config3.ValueSetter
import app.popup2.PopUpUtils

class DialogCallback(private val target: Any?) : ValueSetter, AppUpdateEvent.Listener, ButtonDialog.ButtonClickListener {
    override fun setValue(valStr: String) {
        val openFlag = valStr == "1"

        // An empty string counts as a failed fetch and only reads the flag. Otherwise the flag is
        // set true only for exactly "1".
        val isBlank = TextUtils.isEmpty(valStr)
        if(isBlank){
            RainbowConfigs.logger.info("拉取是否开启弹窗技术上报失效")
            PopUpUtils.getTechReportFlag(target as Context)
        }else{
            PopUpUtils.setTechReportFlag(target as Context,openFlag)
        }
    }

    override fun onAppUpdateRefresh(context: Context?) {
        (target as MyFragment).updateBadgeCount()
    }

    override fun onClick(dialog: ButtonDialog, clickView: View) {
        val myActivity = target as Activity

        // Without a network the method returns early, so the dialog stays open and no request or
        // click report is made.
        if (!NetworkUtils.isNetworkConnected(myActivity)) {
            ToastUtils.show(R.string.market_response_error_network_connect_error, myActivity)
            return
        }

        val netTask =
            EventCardFactory.createEventBuilder("cancel_receive_kol", "command")
        netTask.tag = "cancel_receive_kol"
        val req = CancelReceiveKOLReq()
        // The request carries the contextId held in KolDialogUtil, and WelfareResponseHandler(0)
        // handles the response.
        req.contextId = KolDialogUtil.contextId
        netTask.body = req
        netTask.onResponse(
            CancelReceiveKOLRsp::class.java,
        ) { WelfareResponseHandler(0)(it) }
        netTask.execute()

        DatongTracker.reportClick(clickView, null)
        dialog.dismiss()
    }
}
