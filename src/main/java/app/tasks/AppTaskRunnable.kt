package app.tasks

import app.ads.report.AdRequestReporter
import android.text.TextUtils
import android.widget.TextView
import app.booster.task.InstalledAppManager
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.activity.AppDetailHolder
import com.brilatia.aegon.app.activity.LatchResultCallback
import com.brilatia.aegon.app.activity.LogCountDownCallback
import com.brilatia.aegon.app.activity.ResultLatchCallback
import com.brilatia.aegon.app.activity.TaskListErrorCallback
import com.brilatia.aegon.app.activity.TaskListFailureCallback
import com.brilatia.aegon.app.activity.AppDetailResponseHandler
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.cms.activity.SearchActivity
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.network.RequestConfigHolder
import com.brilatia.aegon.pages.DispatchRunnable
import com.brilatia.aegon.services.AppProtoBufUpdateService
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.clean.activity.CleanMainActivity
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.zendedex.community.R
import com.community.main.me.vip.VipMilestoneEnterAnimator
import com.belrenor.action.ActionHandler
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppDetailV1Req
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppDetailV1Rsp
import app.view.tasks.CouponPopDialog
import app.event.EventDispatcher
import events.AppEvent
import java.util.Collections
import java.util.concurrent.CountDownLatch
import observer.EventSource
import collection.ParamMap
import components.HttpClient2
import app.settings.SettingsManager
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetBannerReq
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetBannerRsp
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetTaskListReq
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetTaskListRsp

/**
 * Runs one of several unrelated jobs chosen by taskType; target must be the type that branch casts
 * to, or the cast throws ClassCastException.
 */
class AppTaskRunnable(val target: Any, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                (target as ActionHandler).handle()
            }

            1 -> {
                val activity = target as AppDetailActivity
                // Slot 1 is read back as the task list response and slot 2 as the banner response.
                val results = arrayOfNulls<Any>(3)
                // Slot 0 decides the error path below; slot 1 is passed along with it.
                val errorMessages = arrayOfNulls<String>(2)
                // One count each for the detail, task list and banner requests; each request hands
                // the latch to both its response and failure callback, so the count must match the
                // number of requests.
                val latch = CountDownLatch(3)
                // Single-element arrays let the callbacks hand back the detail info and CMS lists.
                val detailInfos: Array<AppDetailInfoProtos.AppDetailInfo?> = arrayOf(null)
                val cmsLists: Array<Array<CmsResponseProtos.CmsList>?> = arrayOf(null)
                val detailRequest = GetAppDetailV1Req()
                detailRequest.packageName = activity.simpleDisplayInfo.getPackageName()
                detailRequest.page = "Detail"
                if (RequestConfigHolder.getRequestConfig().isEnabled()) {
                    val startTime = System.currentTimeMillis()
                    val extraParams = LinkedHashMap<String, Any>()
                    AdRequestReporter.reportAdRequest(
                        6008L,
                        "recommend_ad",
                        1123,
                        1,
                        detailRequest.sdkAds
                    )
                    val detailBuilder = HttpClient2.RequestBuilder()
                    detailBuilder.tag = "acommunity_get_app_detail"
                    detailBuilder.body = detailRequest
                    detailBuilder.onResponse(
                        GetAppDetailV1Rsp::class.java,
                        AppDetailResponseHandler(
                            activity,
                            startTime,
                            errorMessages,
                            extraParams,
                            detailInfos,
                            cmsLists,
                            latch
                        )
                    )
                    detailBuilder.onFailure(LogCountDownCallback(startTime, errorMessages, latch))
                    detailBuilder.execute()
                } else {
                    val context = activity.context
                    val openConfig = activity.openConfig
                    val url: String
                    // Without an open-config URL, the detail URL is built from the package name
                    // instead.
                    if (openConfig == null || TextUtils.isEmpty(openConfig.url)) {
                        val params = ParamMap<String, String>()
                        params.put("package_name", activity.simpleDisplayInfo.getPackageName())
                        url = NetworkApi.buildUrl("app/detail", null, params)
                    } else {
                        url = activity.openConfig.url
                    }
                    NetworkApi.get(
                        context,
                        url,
                        AppDetailActivity.AppDetailLoadCallback(detailInfos, cmsLists, latch, errorMessages)
                    )
                }

                val taskListRequest = GetTaskListReq()
                taskListRequest.packageName = activity.simpleDisplayInfo.getPackageName()
                taskListRequest.isInstall =
                    InstalledAppManager.getInstance(activity.context).isInstalled(activity.simpleDisplayInfo.getPackageName())
                val taskListBuilder = EventCardFactory.createEventBuilder("get_task_list", "command")
                taskListBuilder.tag = "get_task_list"
                taskListBuilder.body = taskListRequest
                taskListBuilder.onResponse(
                    GetTaskListRsp::class.java,
                    LatchResultCallback(results, latch)
                )
                taskListBuilder.onFailure(TaskListErrorCallback(latch))
                taskListBuilder.execute()
                val bannerRequest = GetBannerReq()
                bannerRequest.packageName = activity.simpleDisplayInfo.getPackageName()
                bannerRequest.source = 0
                val bannerBuilder = EventCardFactory.createEventBuilder("get_banner", "command")
                bannerBuilder.tag = "get_banner"
                bannerBuilder.body = bannerRequest
                bannerBuilder.onResponse(
                    GetBannerRsp::class.java,
                    ResultLatchCallback(results, latch)
                )
                bannerBuilder.onFailure(TaskListFailureCallback(latch))
                bannerBuilder.execute()
                // Waits for the detail, task list and banner requests.
                try {
                    // Blocks this thread with no timeout until all three requests have reported,
                    // so run must not be on the main thread; results reach the UI only through
                    // mainHandler.
                    latch.await()
                } catch (e: InterruptedException) {
                    // After an interrupt, execution continues, so any request that had not
                    // reported leaves its slots null.
                    e.printStackTrace()
                }

                // The activity may have closed during the wait; nothing is posted to it then.
                if (activity.isFinishing) {
                    return
                }
                val errorMessage = errorMessages[0]
                val handler = activity.mainHandler
                // Only the detail error selects the error path; a failed task list or banner
                // request still shows the detail with a null slot.
                if (errorMessage == null) {
                    val detailInfo = detailInfos[0]
                    handler.post(
                        AppDetailHolder(
                            activity,
                            detailInfo,
                            activity.cachedAppDetailInfo,
                            results[2] as GetBannerRsp?,
                            results[1] as GetTaskListRsp?,
                            null,
                            null
                        )
                    )
                    return
                }

                handler.post(AppDetailHolder(activity, null, null, null, null, errorMessages[1], errorMessage))
            }

            2 -> {
                ViewUtils.hideKeyboard((target as SearchActivity).searchEditText)
            }

            3 -> {
                val cleanActivity = target as CleanMainActivity
                val itemViewClean = cleanActivity.itemViewClean
                itemViewClean.rootView.findViewById<TextView>(R.id.click_tips).setText(R.string.junk_found)
                itemViewClean.updateForSize(0)
            }

            4 -> {
                VipMilestoneEnterAnimator.hideBurst(target as VipMilestoneEnterAnimator)
            }

            5 -> {
                val dialog = target as CouponPopDialog
                if (dialog.isShowing) {
                    dialog.updateDiscountPosition()
                    // While the dialog is showing, work is scheduled again after 100 ms through
                    // DispatchRunnable; once it is hidden, nothing further is scheduled.
                    dialog.getRootLayout().postDelayed(DispatchRunnable(dialog, 2), 100L)
                    return
                } else {
                    return
                }
            }

            6 -> {
                val eventSource = target as EventSource

                val listeners = eventSource.dispatcher.getListeners()
                val listenerIterator = listeners.iterator()
                while (listenerIterator.hasNext()) {
                    // Every listener receives the same dispatcher instance.
                    listenerIterator.next().onInstanceReady(eventSource.dispatcher.getInstance())
                }
            }
            else -> {
                val updateTask = target as AppProtoBufUpdateService.UpdateCheckTask

                val service = updateTask.service

                val settings = SettingsManager.instance
                settings.initPreferences()
                // Defaults to enabled; opting out returns before the event is dispatched or stored
                // digests are touched.
                if (!settings.preferences.getBoolean("updates_notification", true)) {
                    return
                }

                EventDispatcher.Companion.getInstance().dispatch(AppEvent("1007", null))
                // A null list leaves the previously stored digests untouched.
                val updates = service.getUpdateList(false) as List<AppDetailInfoProtos.AppDetailInfo>?
                if (updates != null) {
                    val preferences = service.getSharedPreferences("last_app_updates", 0)
                    // Compares stored digests with the current ones until the first difference.
                    val compareIterator = updates.iterator()
                    while (compareIterator.hasNext()) {
                        val info = compareIterator.next()
                        val storedJson = preferences.getString(info.packageName, null)
                        val storedDigest = AppDigest.fromJson(storedJson)
                        val signs = info.sign
                        val signList = ArrayList<String>()
                        Collections.addAll(signList, *signs)
                        // An empty versionCode becomes -1, so "" gives -1 and "42" gives 42; a
                        // non-numeric value makes parseInt throw NumberFormatException.
                        val versionCode =
                            if (TextUtils.isEmpty(info.versionCode)) -1 else Integer.parseInt(info.versionCode)
                        val currentDigest =
                            AppDigest.create(info.packageName, signList, versionCode, info.versionId)
                        // A package with no stored digest counts as a difference.
                        if (storedDigest == null) {
                            break
                        }

                        if (!(storedDigest == currentDigest)) {
                            break
                        }
                    }
                    val editor = preferences.edit()
                    // Clearing first means packages absent from the current updates drop out, so
                    // the stored digests match this list only.
                    editor.clear()
                    val saveIterator = updates.iterator()
                    while (saveIterator.hasNext()) {
                        val info = saveIterator.next()
                        val signs = info.sign
                        val signList = ArrayList<String>()
                        Collections.addAll(signList, *signs)
                        val versionCode =
                            if (TextUtils.isEmpty(info.versionCode)) -1 else Integer.parseInt(
                                info.versionCode
                            )
                        val digest =
                            AppDigest.create(info.packageName, signList, versionCode, info.versionId)
                        // Keyed by package name, so a duplicate package keeps the digest written
                        // last.
                        editor.putString(info.packageName, JsonUtils.toJsonWithExpose(digest))
                    }

                    // apply writes asynchronously and does not report failure.
                    editor.apply()
                }
                return
            }
        }
    }
}
