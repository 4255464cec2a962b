/*
 * Builds and shows a bottom-sheet guide for one package from two server requests. The
 * guide-download text request runs first and fills the title, description and button text. The
 * app-detail request follows and is turned into an AppDetailInfo by a JSON round trip. Both
 * results feed a TelegramInstallGuideView placed in a BottomSheetDialog on the current top
 * activity. The function suspends for each request, so it must run in a coroutine.
 */
package com.brilatia.aegon.main.launcher

import android.view.View
import app.globals.ActivityStack
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.community.common.views.TelegramInstallGuideView
import com.community.common.views.dialog.AppDownloadDialogInfoData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Req
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetPkgGuideDownloadInfoReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetPkgGuideDownloadInfoRsp

suspend fun showAppDownloadDialog(packageName: String) {
    val req1 = GetAppDetailV1Req().apply { this.packageName = packageName }

    val downloadInfoReq = GetPkgGuideDownloadInfoReq().apply {
        this.pkgName = packageName
    }
    // The requests run one after the other; the detail request starts only after this one returns.
    val res1 = SuspendRequestUtils.requestCommand(
        "acommunity_get_pkg_guide_download_info",
        GetPkgGuideDownloadInfoRsp::class.java,
        downloadInfoReq
    )
    // Missing data or fields fall back to empty strings, so the view always gets non-null text.
    val title = res1.data?.title ?: ""
    val desc = res1.data?.desc ?: ""
    val btnText =
        res1.data?.btnText ?: ""
    val dialogInfoData = AppDownloadDialogInfoData(title, desc, btnText)

    val res2 = SuspendRequestUtils.requestCommand("acommunity_get_app_detail", GetAppDetailV1Rsp::class.java, req1)
    val gson = JsonUtils.getGson()
    val detail = JsonUtils.fromJsonSafely(
        gson,
        JsonUtils.toJsonSafely(JsonUtils.getGson(), res2.data?.appDetail),
        AppDetailInfoProtos.AppDetailInfo::class.java
    )

    // The top activity is cast to AppCompatActivity, so any other activity type, or none, makes
    // the cast throw.
    val activity = ActivityStack.getInstance().getTopActivity()

    val mBottomGuideView = TelegramInstallGuideView(activity as androidx.appcompat.app.AppCompatActivity, null)
    // Requires the parsed detail; a null one throws before any dialog is built.
    mBottomGuideView.setBodyPart(detail!!)
    mBottomGuideView.setInfo(dialogInfoData)


    val guideDialog = BottomSheetDialog(activity).apply {
        // Touches outside the sheet do not dismiss it, so the close button wired below is the
        // on-screen way to close it.
        setCanceledOnTouchOutside(false)
    }

    mBottomGuideView.findViewById<View>(R.id.telegram_enter_close_btn).setOnClickListener {
        guideDialog.dismiss()
    }

    guideDialog.setContentView(mBottomGuideView)
    guideDialog.show()
}
