/*
 * Keeps a saved set of pre-registered packages and starts their downloads once they are released.
 * A release push or a direct call to tryStartAutoDownload drops installed, already-downloading and
 * already-reserved packages and fetches app details on an IO coroutine. Without Wi-Fi it posts a
 * one-time release notification; if Wi-Fi, storage and battery allow, it pauses manual downloads,
 * queues the auto downloads and resumes the paused ones. scheduledSizes reserves packages across
 * overlapping passes. Changes to the set made here are saved and register or drop the receivers,
 * and a finished listed download removes its package, notification and push topic.
 */
package com.brilatia.aegon.utils.autodownload

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.booster.task.AppUtils
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.main.activity.SplashActivity
import com.brilatia.aegon.push.RemotePushData
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.BatteryUtils
import com.brilatia.aegon.utils.NetworkUtils
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.firebase.b_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Req
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import app.patch.PatchTaskState
import app.shell.ShellSettings
import app.file.utils.StorageHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.resume
import kotlin.random.Random

object PreRegisterAutoDownloadUtil : DownloadEvent.DownloadListener2, Application.ActivityLifecycleCallbacks {

    val logger = Logger2("PreRegisterAutoDownloadUtil")

    /** When the auto-download check last ran (also set when charging starts, PowerConnectionReceiver). */
    var lastCheckTime = 0L

    /**
     * Loaded once, on first use, from the ';'-joined setting that updateWifiReceiver writes back
     * after each change; with no saved value the set starts empty. A copy-on-write set lets the IO
     * coroutine read it while other threads add or remove packages.
     */
    private val autoDownloadPackagesLazy = lazy {

        val set = CopyOnWriteArraySet<String>()
        val packages = ShellSettings.getData(
            getContext(),
            "PreRegister_AutoDownloadPackages"
        )?.split(";")
        packages?.toList()?.let { set.addAll(it) }

        set
    }

    /** The packages whose auto download goes first (download type "4" instead of "2"). */
    val priorityPackages: Set<String> get() = priorityPackagesLazy.value

    /**
     * Checked in scheduleDownloads, where a listed package, after alias lookup, gets download type
     * "3" instead of "1".
     */
    private val priorityPackagesLazy = lazy {

        val set = CopyOnWriteArraySet<String>()
        val packages = ShellSettings.getData(
                getContext(),
                "PreRegister_PriorityPackages"
            )
            ?.split(";")
        packages?.toList()?.let { set.addAll(it) }

        set
    }

    /**
     * Packages that already got a release notification; showReleaseNotification adds to it and
     * saves it under the same key, so a package is not notified again, even after a restart.
     */
    private val notifiedPackagesLazy = lazy {

        val set = CopyOnWriteArraySet<String>()
        val packages = ShellSettings.getData(
                getContext(),
                "PreRegister_NotificationShownPackages"
            )
            ?.split(";")
        packages?.toList()?.let { set.addAll(it) }

        set
    }

    /**
     * Built with this object as its listener and registered or unregistered only by
     * updateWifiReceiver, which ties finished-download events to whether any package is still
     * listed.
     */
    private val downloadReceiverLazy = lazy {
        DownloadEvent.Receiver(getContext(), PreRegisterAutoDownloadUtil)
    }

    private val wifiReceiverLazy = lazy {
        WifiStateReceiver()
    }

    /**
     * Package name to asset size for packages held by a running auto-download pass; a package
     * found here is skipped by later passes. Passes that stop for lack of Wi-Fi or resources clear
     * the whole map, and scheduleDownloads removes each package it hands to the installer.
     */
    private val scheduledSizes = ConcurrentHashMap<String, Long>()

    /**
     * Details per package name; fetchAppDetail returns an entry found here without sending a
     * request.
     */
    internal val appDetailCache = ConcurrentHashMap<String, AppDetailInfo>()

    /**
     * Maps a package name as seen in details or download tasks to the name kept in the
     * pre-register sets and used for notification ids and push topics; with no entry the name is
     * used as is.
     */
    internal val packageAliases = ConcurrentHashMap<String, String>()

    /**
     * Claims pushes whose typeId, after an optional leading '#', starts with "pre_register_":
     * "#pre_register_com.example.app" starts a check for com.example.app after a random wait under
     * 60 seconds, so the requests from one topic push are spread over a minute, and returns true.
     * Any other push, a null typeId or a thrown error returns false.
     */
    fun handleFirebasePushMessage(remotePushData: RemotePushData): Boolean {
        try {
            val typeId = remotePushData.typeId ?: return false
            val packageName = typeId.removePrefix("#")
            if (packageName.startsWith("pre_register_")) {
                val realPackageName = packageName.removePrefix("pre_register_")
                MainScope().launch {
                    delay(Random.nextLong(60000L))
                    // Passing true adds a second, size-based random wait before downloading.
                    tryStartAutoDownload(listOf(realPackageName), true)
                }
                return true
            }
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
        return false
    }

    /**
     * A pre-registered package joins the auto-download list (saved, receivers kept while it holds
     * any) and the topic of its release push (handleFirebasePushMessage), which a finished download
     * leaves again.
     */
    fun onPackageAdded(packageName: String) {
        getAutoDownloadPackages().add(packageName)
        updateWifiReceiver()
        FirebaseMessaging.getInstance().subscribeToTopic("pre_register_$packageName")
    }

    /** A cancelled pre-registration leaves the list, as a finished download does. */
    fun onPackageRemoved(packageName: String) {
        getAutoDownloadPackages().remove(packageName)
        updateWifiReceiver()
    }

    override fun onTaskStarted(context: Context?, task: DownloadTask?) {

    }

    override fun onTaskPaused(context: Context?, task: DownloadTask?) {

    }

    /**
     * Runs for every finished download, not only auto ones: the release notification of the
     * alias-resolved package is cancelled with the id showReleaseNotification uses, and a listed
     * package leaves the set, which is saved and may drop the receivers, and its push topic.
     */
    override fun onTaskFinished(context: Context?, task: DownloadTask?) {
        task ?: return
        val packageName = task.simpleDisplayInfo?.packageName ?: return
        val fixPackageName = packageAliases[packageName] ?: packageName
        NotificationManagerCompat.from(getContext()).cancel(fixPackageName.hashCode() xor 0x3e9)
        if (getAutoDownloadPackages().contains(fixPackageName)) {
            val subscribe = "pre_register_$fixPackageName"
            getAutoDownloadPackages().remove(fixPackageName)
            updateWifiReceiver()
            FirebaseMessaging.getInstance().unsubscribeFromTopic(subscribe)
            if (!TextUtils.isEmpty(subscribe)) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(subscribe)
            }
        }
    }

    override fun onTaskFailed(context: Context?, task: DownloadTask?) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        // Splash screens never trigger this, and other activities at most once per four hours
        // (14,400,000 ms) since lastCheckTime.
        if (activity !is SplashActivity &&
            System.currentTimeMillis() - lastCheckTime > 14400000L
        ) {
            lastCheckTime = System.currentTimeMillis()
            getAutoDownloadPackages().joinToString()
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * Keeps packages that are still listed, not installed and without a download task, then does
     * the slow work on an IO coroutine so the caller returns at once; an empty selection returns
     * without starting one. Errors in either part are only recorded.
     */
    fun tryStartAutoDownload(packages: List<String>, delayDownload: Boolean) {
        try {
            val filteredPackages = packages.filter {
                // Long.MIN_VALUE makes any installed version count as installed, since every
                // version code is at least that.
                getAutoDownloadPackages().contains(it) &&
                        !AppUtils.isInstalledVersionAtLeast(getContext(), it, Long.MIN_VALUE) &&
                        DownloadManager.getInstance(getContext()).findTaskByPackageName(it) == null
            }
            if (filteredPackages.isEmpty()) {
                return
            }
            // Filled only by the single coroutine below, in input order, which decides which three
            // packages count toward the size totals.
            val appDetails = ArrayList<AppDetailInfo>()
            CoroutineScope(Dispatchers.IO)
                .launch {
                    try {
                        for (p in filteredPackages) {
                            // Another pass already holds this package, so it is neither fetched
                            // nor downloaded twice.
                            if (scheduledSizes.containsKey(p)) {
                                logger.info("$p is scheduled")
                                continue
                            }

                            // A null result, such as a failed request, just skips the package for
                            // this pass.
                            val appDetailInfo = fetchAppDetail(p)
                            if (appDetailInfo == null) {
                                continue
                            }
                            if (!appDetailInfo.hasVersion) {
                                logger.info("$p hasVersion is false")
                                continue
                            }
                            // A missing asset counts as size 0; such a package is not scheduled or
                            // reserved in scheduledSizes, so a later pass tries it again.
                            if ((appDetailInfo.asset?.size ?: 0L) <= 0L) {
                                logger.info("$p size is zero")
                            } else {
                                scheduledSizes[p] = appDetailInfo.asset?.size ?: 0L
                                appDetails.add(appDetailInfo)
                            }
                        }
                        if (appDetails.isEmpty()) {
                            return@launch
                        }
                        // Without Wi-Fi nothing is downloaded: the reservations are released so a
                        // later pass can retry, and at most one release notification is posted
                        // instead.
                        if (!NetworkUtils.isWifiConnected(getContext())) {
                            scheduledSizes.clear()
                            showReleaseNotification(appDetails)
                            return@launch
                        }
                        // canAutoDownload checks Wi-Fi again, plus storage and battery; a refusal
                        // posts no notification.
                        if (!canAutoDownload(appDetails)) {
                            scheduledSizes.clear()
                            return@launch
                        }

                        // Only the first three packages count: sizes of 40, 30, 20 and 100 MiB
                        // give 90 MiB.
                        val totalSize = appDetails
                            .subList(0, minOf(3, appDetails.size))
                            .sumOf { it.asset?.size ?: 0L }

                        // For 90 MiB the bound is 90,000 ms, so the wait is random in [0, 90,000);
                        // 700 MiB caps at 600,000 ms; under 1 MiB the bound is 0, raised to 1, so
                        // the wait is 0.
                        if (delayDownload) {
                            // One second of delay per MiB, at most ten minutes
                            val randomDelay = Random.nextLong(
                                minOf(
                                    totalSize / 1024 / 1024 * 1000, 10 * 60 * 1000L
                                ).coerceAtLeast(1L)
                            )
                            logger.info("${appDetails.size} download tasks will download after $randomDelay ms")
                            delay(randomDelay)
                        }

                        logger.info("startAutoDownload: ${appDetails.joinToString { it.packageName }}")
                        // Packages stay reserved in scheduledSizes until scheduleDownloads creates
                        // their tasks.
                        scheduleDownloads(appDetails)
                    } catch (t: Throwable) {
                        FirebaseCrashlytics.getInstance().recordException(t)
                    }
                }
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    /**
     * Turns the callback request into a suspend call: a cached entry resumes at once, otherwise a
     * get-app-detail command is sent and both handlers receive the continuation to resume with the
     * result.
     */
    private suspend fun fetchAppDetail(packageName: String): AppDetailInfo? {
        return suspendCancellableCoroutine { cont ->
            val cache = appDetailCache[packageName]
            if (cache != null) {
                cont.resume(cache)
                return@suspendCancellableCoroutine
            }

            val req = GetAppDetailV1Req().apply {
                this.packageName = packageName
            }

            val builder = EventCardFactory.createEventBuilder(
                "acommunity_get_app_detail",
                "command"
            )

            builder.command = "acommunity_get_app_detail"
            builder.body = req
            builder.onResponse(
                GetAppDetailV1Rsp::class.java,
                AppDetailResponseHandler(cont, packageName)
            )
            builder.onFailure(AppDetailFailureHandler(cont))
            // Sends the request; the coroutine stays suspended until one of the handlers resumes
            // it.
            builder.execute()
        }
    }

    /**
     * Returns true only with Wi-Fi, at least 300 MiB of external storage left after the first
     * three downloads, and enough battery; any thrown error returns false.
     */
    private fun canAutoDownload(appDetails: List<AppDetailInfo>): Boolean {
        return try {
            val context = getContext()
            if (!NetworkUtils.isWifiConnected(context)) {
                logger.info("wifi is not connected")
                false
            } else {
                val totalSize = appDetails
                    .subList(0, minOf(3, appDetails.size))
                    .sumOf { it.asset?.size ?: 0L }
                // Example: 1,000 MiB free minus a 750 MiB total leaves 250 MiB, below the 300 MiB
                // floor, so the downloads are refused.
                val availableSize = StorageHelper.availableBytes(
                    Environment.getExternalStorageDirectory().absolutePath
                ) - totalSize
                if (availableSize < 300 * 1024 * 1024L) {
                    logger.info(
                        "available size after downloading less than ${
                            b_2.h(
                                300 * 1024 * 1024L,
                                "%.2f"
                            )
                        }"
                    )
                    false
                } else {
                    // No battery info allows the download; below 5% it is refused; from 5% to 14%
                    // it needs AC or USB charging, so 10% on USB passes; 15% or more passes.
                    val batteryInfo = BatteryUtils.getBatteryInfo(context)
                    return when {
                        batteryInfo == null -> true
                        batteryInfo.batteryPercent < 5 -> {
                            false
                        }
                        batteryInfo.batteryPercent < 15 -> {
                            batteryInfo.acCharge || batteryInfo.usbCharge
                        }
                        else -> {
                            true
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            false
        }
    }

    /**
     * Posts one notification per call, for the first package whose alias-resolved name has not
     * been notified before; if every package was notified, nothing is posted.
     */
    private fun showReleaseNotification(appDetails: List<AppDetailInfo>) {
        if (appDetails.isEmpty()) {
            return
        }
        val appDetail = appDetails.firstOrNull {
            !getNotifiedPackages().contains(packageAliases[it.packageName] ?: it.packageName)
        } ?: return
        try {
            val packageName = packageAliases[appDetail.packageName] ?: appDetail.packageName
            val intent = Intent(Intent.ACTION_VIEW)
            // Tapping opens the detail page of the alias-resolved package through a custom-scheme
            // view intent.
            intent.data = Uri.parse("apkpure://custom?type=open_detail&package_name=$packageName")
            val channel = NotificationChannelCompat.Builder(
                "pre_register_notify",
                NotificationManagerCompat.IMPORTANCE_HIGH
            )
                .setName("Pre-Register release notification")
                .build()
            NotificationManagerCompat.from(getContext()).createNotificationChannel(channel)
            val notification = NotificationCompat.Builder(getContext(), "pre_register_notify")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(
                    getContext().getString(R.string.pre_register_release_notification_title, appDetail.label)
                )
                .setContentText(getContext().getString(R.string.pre_register_release_notification_content))
                .setContentIntent(
                    PendingIntent.getActivity(
                        getContext(),
                        1,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()
            // The id is computed from the package name the same way onTaskFinished computes it, so
            // finishing that download removes this notification.
            NotificationManagerCompat.from(getContext()).notify(packageName.hashCode() xor 0x3e9, notification)
            // Recorded and saved right after posting, so this package is skipped by later calls
            // and after restarts.
            getNotifiedPackages().add(packageName)
            ShellSettings.putData(
                getContext(),
                "PreRegister_NotificationShownPackages",
                getNotifiedPackages().joinToString(";")
            )
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    /**
     * Runs three phases in order: pause running manual downloads, hand each still-needed package
     * to the installer as an auto download, then resume what was paused. The 300 ms delays space
     * out the pause and resume calls.
     */
    private suspend fun scheduleDownloads(appDetails: List<AppDetailInfo>) {
        if (appDetails.isEmpty()) {
            return
        }
        try {
            val runningTasks = DownloadManager.getInstance(getContext()).getDownloadTasks()
            // Only tasks that are downloading with download type "0" are paused; they are kept
            // here and resumed in the same order at the end.
            val pausedTasks = ArrayList<DownloadTask>()
            // Pause running manual downloads so the auto downloads can start first
            runningTasks
                ?.takeIf { it.isNotEmpty() }
                ?.filter { it.isDownloading }
                ?.filter { it.statInfo.downloadType == "0" }
                ?.forEach {
                    delay(300)
                    DownloadManager.getInstance(getContext()).pauseDownload(it.asset, false)
                    pausedTasks.add(it)
                }

            for (appDetail in appDetails) {
                // Checked again per package because time has passed since tryStartAutoDownload
                // filtered it; a package that now has a task or is installed is skipped.
                val task = DownloadManager.getInstance(getContext()).findTaskByPackageName(appDetail.packageName)
                val isInstalled = AppUtils.isInstalledVersionAtLeast(
                    getContext(),
                    appDetail.packageName,
                    Long.MIN_VALUE
                )
                if (task == null && !isInstalled) {
                    val patchTaskState = PatchTaskState.create()

                    // Marks the task as automatic; the download type is "1", or "3" when the
                    // alias-resolved name is in priorityPackages.
                    val statInfo = DTStatInfo().apply {
                        this.isAuto = "1"

                        downloadType = "1"

                        val fixedPackageName = packageAliases[appDetail.packageName] ?: appDetail.packageName
                        if (priorityPackagesLazy.value.contains(fixedPackageName)) {
                            downloadType = "3"
                        }
                    }
                    patchTaskState.statInfo = statInfo

                    AppUtils.installApp(
                        getContext(),
                        appDetail,
                        null,
                        0,
                        false,
                        patchTaskState,
                        true,
                        true,
                        false,
                        null
                    )
                    // Releases the reservation once installApp has returned for this package.
                    scheduledSizes.remove(appDetail.packageName)
                }
            }

            if (pausedTasks.isEmpty()) {
                return
            }
            for (task in pausedTasks) {
                delay(300)
                DownloadManager.resumeDownload(getContext(), task, false)
            }

        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    fun getContext(): Context {
        return CommunityApplicationLike.getContext()
    }

    /**
     * Returns the same live set each time; code that changes it calls updateWifiReceiver
     * afterwards to save the change and update the receivers.
     */
    fun getAutoDownloadPackages(): CopyOnWriteArraySet<String> {
        return autoDownloadPackagesLazy.value
    }

    fun getNotifiedPackages(): CopyOnWriteArraySet<String> {
        return notifiedPackagesLazy.value
    }

    /**
     * Saves the set ';'-joined, then keeps both receivers registered while any package is listed
     * and unregisters them once it is empty; unregistering a receiver that is not registered
     * throws, and that is ignored.
     */
    private fun updateWifiReceiver() {
        val find = getAutoDownloadPackages().joinToString(";")
        ShellSettings.putData(getContext(), "PreRegister_AutoDownloadPackages", find)
        val value = getAutoDownloadPackages().isNotEmpty()
        if (value) {
            downloadReceiverLazy.value.register()
            getContext().registerReceiver(wifiReceiverLazy.value, IntentFilter().apply {
                addAction("android.net.wifi.STATE_CHANGE")
                addAction("android.net.wifi.WIFI_STATE_CHANGED")
                addAction("android.net.conn.CONNECTIVITY_CHANGE")
            })
        } else {
            downloadReceiverLazy.value.unregister()
            try {
                getContext().unregisterReceiver(wifiReceiverLazy.value)
            } catch (t: Exception) {}
        }
    }

}
