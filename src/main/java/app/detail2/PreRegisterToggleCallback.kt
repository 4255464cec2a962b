/*
 * Toggles an app's pre-registration from the detail page's download view. b only shows a failure
 * toast. c flips appDetailInfo.isPreRegister and updates the RegisterAppUtils store, auto-download
 * tracking, the pre-register count and a status broadcast. It also reports a stat and may reload
 * the detail, then redraws the count text and rebinds the button. Both if blocks read
 * isPreRegister before it is flipped, so they always take matching branches.
 */
package app.detail2

import android.text.Html
import androidx.datastore.preferences.protobuf.n_2
import app.error.ServiceException
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.community.common.views.downloadbutton.CommunityDownloadButton
import app.report.DownloadStatReporter

class PreRegisterToggleCallback(
    val appDetailInfo: AppDetailInfoProtos.AppDetailInfo,
    val downloadBtnView: AppDetailDownloadBtnView
) : n_2() {
    override fun b(apiException: ServiceException) {
        ToastUtils.show(R.string.failed, downloadBtnView.context)
    }

    override fun c(data: Any?) {
        data as Boolean

        if (appDetailInfo.isPreRegister) {
            RegisterAppUtils.getInstance().removePreRegister(appDetailInfo)
            if (!downloadBtnView.activity!!.isFinishing && !downloadBtnView.activity!!.isDestroyed) {
                ToastUtils.show(R.string.cancel_pre_register, downloadBtnView.activity)
            }
        } else {
            RegisterAppUtils.getInstance().addPreRegister(appDetailInfo)
            if (!downloadBtnView.activity!!.isFinishing && !downloadBtnView.activity!!.isDestroyed) {
                RegisterAppUtils.getInstance().onRegisterSuccess(downloadBtnView.activity as AppDetailV2Activity, appDetailInfo)
            }
        }
        downloadBtnView.isPreRegistered = true

        // On the cancel path the flag is cleared, the count drops by one, and false is broadcast
        // for the package.
        if (appDetailInfo.isPreRegister) {
            appDetailInfo.isPreRegister = false
            val taskStats = DownloadStatReporter.buildTaskStats(null, 1L)
            downloadBtnView.downloadButton?.let {
                DownloadStatReporter.reportView(it, "AppSuccCancelPreRegist", taskStats)
            }
            PreRegisterAutoDownloadUtil.onPackageRemoved(appDetailInfo.packageName)
            // The detail is reloaded with false only for collected apps that have a package name.
            if (appDetailInfo.isCollect && appDetailInfo.packageName != null) {
                downloadBtnView.loadAppDetail(appDetailInfo.packageName, appDetailInfo.versionId, false)
            }
            appDetailInfo.preRegisterInfo.preRegisterCount += -1L
            CommunityDownloadButton.PreRegisterStatusChangedReceiver.Broadcaster.send(
                downloadBtnView.context,
                appDetailInfo.packageName,
                false
            )
        } else {
            // On the register path, the stats map gets register_source "0" before it is reported.
            val taskStats = DownloadStatReporter.buildTaskStats(null, 1L).let { map ->
                map["register_source"] = "0"
                map
            }
            DownloadStatReporter.reportPreRegist(downloadBtnView.downloadButton, taskStats)
            appDetailInfo.isPreRegister = true
            PreRegisterAutoDownloadUtil.onPackageAdded(appDetailInfo.packageName)
            CommunityDownloadButton.PreRegisterStatusChangedReceiver.Broadcaster.send(
                downloadBtnView.context,
                appDetailInfo.packageName,
                true
            )
            // This reloads with true only for apps that are not collected, the reverse of the
            // cancel path's condition.
            if (!appDetailInfo.isCollect && appDetailInfo.packageName != null) {
                downloadBtnView.loadAppDetail(appDetailInfo.packageName, appDetailInfo.versionId, true)
            }
            // With a count of 41, registering shows 42, and cancelling later shows 41 again.
            appDetailInfo.preRegisterInfo.preRegisterCount += 1L
        }

        // The count is formatted into the pre_register_person_num_tv string after the toggle, so
        // the text shows the updated value.
        downloadBtnView.preRegisterMun.let {
            it.text = downloadBtnView.getStringOrEmpty(R.string.pre_register_person_num_tv).format(
                Html.fromHtml(appDetailInfo.preRegisterInfo.preRegisterCount.toString())
            )
        }
        // Rebinding with the updated appDetailInfo lets the button reflect the new state.
        downloadBtnView.downloadButton.bindDownloadTask(null, appDetailInfo)
    }
}
