/*
 * Runs one of three jobs picked by idx and casts target to the type that job needs, so a target of
 * the wrong type throws ClassCastException. Job 0 is MainTabActivity's startup work. It sends an
 * open-window request when a saved context id exists, prepares installed-app and cache data, binds
 * and starts the upload service, and queues one-off and delayed tasks. It then either checks
 * download tasks for an install dialog at once or registers a receiver to do so once the
 * installed-app manager is ready. Job 1 hands a RootViewsSpy to its companion, and any other index
 * refreshes a CustomScrollbarView's thumb.
 */
package com.brilatia.aegon.main.activity

import android.content.Context
import android.content.Intent
import app.analytics.EventHolder
import app.booster.task.AppInstallChecker
import app.booster.task.ExecutorHolder
import app.booster.task.InstalledAppManager
import app.coroutine.CoroutineScopeFactory
import app.coroutine.MainDispatcherHolder
import app.restore.DownloaderConfigHolder
import app.restore.UltraDownloadRestoreTask
import app.upload.UploadServiceConnection
import app.upload.UploadServiceConnector
import ads.LazyHolder
import com.brilatia.aegon.app.client.appAutoOpenListContinuation
import com.brilatia.aegon.app.client.ClientConfigManager
import com.brilatia.aegon.app.client.DelayedStartTask
import com.brilatia.aegon.coupon.widget.CustomScrollbarView
import com.brilatia.aegon.db.dao.CacheInfoDao
import com.brilatia.aegon.db.dao.CommentInfoDao
import com.brilatia.aegon.event.receiver.AppManagerInitialReceiver
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetOpenWindowReq
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetOpenWindowRsp
import com.brilatia.aegon.services.UploadFileService
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.aegon.utils.msic.checkDownloadTaskShowInstallDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.brilatia.aegon.utils.msic.UpdateCachePreRegisterAppListCoroutine
import com.brilatia.aegon.utils.welfare.KolDialogOpenHandler
import com.brilatia.aegon.utils.welfare.OpenWindowErrorLogger
import com.brilatia.aegon.utils.welfare.WelfareUtil
import com.synetix.components.clientupdatev2.EventCardFactory
import com.community.application.CommunityApplicationLike
import com.community.main.mygame.GameTask
import com.google.firebase.messaging.FirebaseMessaging
import com.tencent.bugly.common.replay.RootViewsSpy
import app.handler.MainHandler

class MainTabInitTask(val target: Any, val idx: Int) : Runnable {

    override fun run() {

        when (idx) {
            0 -> {
                val self = target as MainTabActivity
                self.gameInfoManager.init(self)
                val mContext = self
                val sp = mContext.getSharedPreferences("welfare_pref", Context.MODE_PRIVATE)
                // A missing preference or a null prefs object gives an empty id, which skips the
                // request below.
                val contextId = sp?.getString("context_id", "") ?: ""
                if (contextId.isNotEmpty()) {
                    val req = GetOpenWindowReq()
                    req.contextId = contextId
                    val eventBuilder = EventCardFactory.createEventBuilder("get_open_window", "command")
                    eventBuilder.command = "get_open_window"
                    eventBuilder.body = req
                    // Responses go to KolDialogOpenHandler, cast to the listener's function type,
                    // and failures go to OpenWindowErrorLogger.
                    eventBuilder.onResponse(GetOpenWindowRsp::class.java, KolDialogOpenHandler(mContext, contextId) as (components.NetResponse<Any>) -> Unit)
                    eventBuilder.onFailure(OpenWindowErrorLogger())
                    eventBuilder.execute()
                }

                InstalledAppManager.getInstance(self)

                AppInstallChecker.check(self)

                CacheInfoDao.checkAndFixData(self)

                AnalyticsUtils.logStringEvent(self, "app_theme_type", AppPreferences(self).getTheme().name)


                val messaging = FirebaseMessaging.getInstance()
                messaging.subscribeToTopic("aegon")

                val allCommentInfos = CommentInfoDao.queryCommentInfos()
                // The upload service is bound only when at least one stored comment info exists.
                if (allCommentInfos != null && allCommentInfos.size > 0) {
                    // Double-checked: the outer null test skips the lock in the common case, and
                    // the test repeated inside the lock stops two runs from each binding and
                    // storing their own connector.
                    if (UploadServiceConnector.instance == null) {
                        synchronized(UploadServiceConnector::class.java) {
                            val appContext = self.applicationContext
                            if (UploadServiceConnector.instance == null) {
                                val upConnector = UploadServiceConnector(0)
                                upConnector.connection = UploadServiceConnection(upConnector)
                                // Binding goes through the application context, not the activity,
                                // so it is not tied to this activity.
                                upConnector.context = appContext
                                appContext.bindService(
                                    Intent(appContext, UploadFileService::class.java),
                                    upConnector.connection!!, Context.BIND_AUTO_CREATE
                                )
                                // The connector is published only after bindService has been
                                // called with its connection.
                                UploadServiceConnector.instance = upConnector
                            }
                        }
                    }
                }

                // Any Throwable from starting the service is printed, and the remaining startup
                // steps still run.
                try {
                    val intent = Intent(self.context, UploadFileService::class.java)
                    self.context.startService(intent)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                val appPreferences = AppPreferences(self)
                // The flag defaults to true, so GameTask is queued only on the first run. The flag
                // is cleared as soon as the task is queued, not when it finishes.
                if (appPreferences.getBoolean2("is_app_weight", true)) {
                    val eventHolder = EventHolder()
                    eventHolder.context = self
                    ExecutorHolder.getInstance().execute(GameTask(eventHolder, 2))
                    appPreferences.putBoolean2("is_app_weight", false)

                }

                // RecommendStatusListener receives the client config result and posts
                // SplashPreloadTask. The task itself is posted to the main handler rather than run
                // here.
                val startupTask = DelayedStartTask(
                    0, ClientConfigManager.getInstance(self),
                    RecommendStatusListener(self)
                )
                MainHandler.getHandler().post(startupTask)
                val ins = RegisterAppUtils.getInstance()
                // The cached pre-register app list is refreshed only while RegisterAppUtils
                // reports no change.
                if (!ins.changed) {
                    val communityApplicationLike = CommunityApplicationLike.getContext()
                    MainDispatcherHolder.scope.launch {
                        UpdateCachePreRegisterAppListCoroutine(ins, communityApplicationLike).run()
                    }

                }
                WelfareUtil.updateEntryInfo()

                InstalledAppManager.getInstance(self.context)
                val isInitialized = InstalledAppManager.initialized
                // If the installed-app manager is ready, download tasks are checked now in
                // lifecycleScope, which ends with the activity. Otherwise a receiver is kept in
                // appManagerReceiver, and MainTabReceiverCallback runs the same check once
                // initialization is reported.
                if (isInitialized) {
                    val scope = self.lifecycleScope
                    scope.launch { checkDownloadTaskShowInstallDialog(self) }
                } else {
                    val receiver = AppManagerInitialReceiver.Receiver(self, MainTabReceiverCallback(self))
                    self.appManagerReceiver = receiver
                    receiver.register()
                }
                // A fresh main-thread scope is created and passed into
                // appAutoOpenListContinuation, so that work is not bound to the activity's
                // lifecycle.
                val mainScope = CoroutineScopeFactory.create(kotlinx.coroutines.Dispatchers.Main)
                mainScope.launch { appAutoOpenListContinuation(mainScope) }
                val downHolder = DownloaderConfigHolder.getInstance()
                ExecutorHolder.getInstance().execute(UltraDownloadRestoreTask(downHolder))
                // The value is read only for the effect of accessing it and is then discarded.
                LazyHolder.instance
            }

            1 -> {
                val target = target as RootViewsSpy
                RootViewsSpy.Companion.a(target)

            }

            else -> {
                // Any index other than 0 and 1 lands here.
                val target = target as CustomScrollbarView
                target.updateThumbPosition()

            }
        }
    }
}
