/*
 * Handles a network response in one of two ways, chosen by mode. Mode 0 treats owner as a
 * DynamicPopupManager and extra as a Context: a failed or empty page response releases the
 * manager's pending tasks, while a usable first card starts popup resolution in a coroutine. Any
 * other mode treats owner as an XInstallerActivity and extra as a property name, and it shows the
 * install reminder with the failure tip or hides it.
 */
package com.brilatia.aegon.popups.dynamic

import android.content.Context
import android.view.View
import com.brilatia.components.xinstaller.InstallClickListener
import com.brilatia.components.xinstaller.XInstallerActivity
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import com.tencent.trpcprotocol.projecta.vl_scene_service.vl_scene_service.nano.VLPageResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import components.NetResponse

class PopupResponseCallback(
    private val mode: Int,
    private val owner: Any,
    private val extra: Any
) : (NetResponse<*>) -> Unit {
    override fun invoke(response: NetResponse<*>) {
        // The casts below throw ClassCastException when owner and extra do not match the types
        // this mode expects.
        when (mode) {
            0 -> {
                val owner = owner as DynamicPopupManager
                val context = extra as Context
                owner.logger.info("Get vl page,code[${response.code}] message[${response.message}]")
                if (!response.isSuccessful) {
                    owner.runPendingTasks()
                } else {
                    val pageRsp = response.body as VLPageResponse?

                    val configCard = if (pageRsp?.cardList?.isNullOrEmpty() == true) {
                        null
                    } else {
                        pageRsp?.cardList?.get(0)
                    }

                    val firstCardMap = if (configCard?.childrenList?.isNullOrEmpty() == true) {
                        null
                    } else {
                        configCard?.childrenList
                    }

                    val firstCard = if (firstCardMap?.get("list")?.cards?.isNullOrEmpty() == true) {
                        null
                    } else {
                        firstCardMap?.get("list")?.cards?.first()
                    }

                    // No popup can be shown, so the queued tasks still have to run here.
                    if (firstCard == null) {
                        owner.runPendingTasks()
                    } else {
                        // GlobalScope ties resolution to no lifecycle, so it keeps running after
                        // this callback returns.
                        GlobalScope.launch {
                            owner.resolvePopupConfigData(
                                cxt = context,
                                config = firstCard
                            )
                        }
                    }
                }
            }

            else -> {
                val owner = owner as XInstallerActivity
                val propName = extra as String
                val logger = XInstallerActivity.logger

                val rsp = response.body as GetAppDetailV1Rsp?
                if (response.isSuccessful) {
                    // takeIf turns an empty tip into null, so an empty tip also hides the view.
                    val tips =
                        rsp?.appDetail?.asset?.installFailureGuideInfo?.failTip?.takeIf { it.isNotEmpty() }
                    if (tips != null) {
                        owner.getInstallRemindView()
                            .setOnClickListener(InstallClickListener(response, owner, propName, 0))
                        owner.getInstallRemindView().setContent(tips)
                        owner.getInstallRemindView().visibility = View.VISIBLE
                    } else {
                        owner.getInstallRemindView().visibility = View.GONE
                    }
                } else {
                    owner.getInstallRemindView().visibility = View.GONE
                }
            }
        }
    }
}
