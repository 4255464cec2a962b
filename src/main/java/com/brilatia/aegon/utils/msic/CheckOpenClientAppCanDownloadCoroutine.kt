/*
 * Fetches release-dialog data on the IO dispatcher, keeps only the apps that have no download task
 * yet, shows a pre-register dialog unless the stored dialog time falls on today, and then starts
 * auto-download for the kept apps. The nested fetch class turns the callback-based NetworkApi.get
 * into a suspend call. ReleaseAppDialogDataCallback completes that call and
 * ReleaseAppDialogCancelHandler cancels it. Any exception, including a failed fetch, is printed
 * and swallowed by run.
 */
package com.brilatia.aegon.utils.msic

import android.app.Activity
import app.dialog.PreRegisterDialog
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.helper.prefs.MiscPrefs
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.ReleaseAppDialogDataProtos.ReleaseAppDialogData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class CheckOpenClientAppCanDownloadCoroutine(
  private val registerAppUtils: RegisterAppUtils,
  private val activity: Activity
) {
  suspend fun run() {
    try {
      val releaseAppDialogData = withContext(Dispatchers.IO) {
        // 加载远程的 Release 提示弹窗数据
        FetchReleaseAppDialogDataCoroutine(activity).run()
      }
      // appDetails may be null; a null or empty list ends run with no dialog and no download.
      val appList = releaseAppDialogData.appDetails?.toMutableList()
      if (appList.isNullOrEmpty()) {
        return
      }
      val filterList = ArrayList<AppDetailInfo>()
      // 跳过已有下载任务的 App
      appList.forEach {
        // An app is kept only when findTask returns null for its versionId; for example, three
        // apps with one already queued leave two in filterList.
        val newDownloadTask = DownloadManager.getInstance(activity).findTask(it.versionId)
        if (newDownloadTask == null) {
          filterList.add(it)
        }
      }
      if (filterList.isEmpty()) {
        return
      }
      val title = releaseAppDialogData.title
      val message = releaseAppDialogData.message
      // 显示弹窗
      val miscPrefs = MiscPrefs.getInstance()
      // -1 is the default when no time was stored; if isToday throws, isToday stays false and the
      // dialog is shown.
      val time = miscPrefs.getLong2(-1, "key_pre_register_release_dialog_time")
      var isToday = false
      try {
        isToday = DateUtils.isToday(time)
      } catch (e: Exception) {
        e.printStackTrace()
      }
      if (!isToday) {
        // A null title or message throws here, so the outer catch ends run before the
        // auto-download step.
        PreRegisterDialog(activity).showPreRegisterDialog(filterList, title!!, message!!)
      }
      // 自动下载
      RegisterAppUtils.autoDownloadApp(activity, registerAppUtils, filterList)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  class FetchReleaseAppDialogDataCoroutine(private val activity: Activity) {
    /**
     * The call suspends until ReleaseAppDialogDataCallback resumes or fails the continuation;
     * cancelling the caller invokes the cancel handler.
     */
    suspend fun run() = suspendCancellableCoroutine<ReleaseAppDialogData> {
      it.invokeOnCancellation(ReleaseAppDialogCancelHandler(it))
      val param = u.b_2<String, String>()
      param["dialog_v"] = "v2"
      val url = NetworkApi.buildUrl("app/release_app_dialog", null, param)
      NetworkApi.get(activity, url, ReleaseAppDialogDataCallback(it))
    }
  }
}
