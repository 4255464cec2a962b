/*
 * Starts the WaterDrop SDK once per process, and only after both the MMKV and QIMEI sources have
 * reported through init(). Each call marks its source as ready in shared companion flags. It goes
 * further only if the feature is enabled for this Android version or the call is an ACTIVECALL,
 * and only when both flags are set. sdkInitialized becomes true after initSDK and setLogger both
 * succeed, and later calls then return at once. Failures are reported to UnitedTechEventReporter
 * and Crashlytics rather than thrown to the caller.
 */
package app.appcontext

import android.os.Build
import app.log.LogUtils
import app.report.event.UnitedTechEventReporter
import com.community.application.CommunityApplicationLike
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tencent.qqdownloader.notification.QDNotificationManager
import com.tencent.qqdownloader.waterdrop.core.common.ISLogger
import com.tencent.qqdownloader.waterdrop.core.common.InitConfig
import com.tencent.qqdownloader.waterdrop.sdk.WaterDropSDK
import device.DeviceIdProvider
import waterdrop.WaterDropConfig

class WaterDropManager {
    companion object {
        private const val LOG_TAG = "WaterDropManagerLog"

        @JvmField
        var mmkvReady = false
        @JvmField
        var qimeiReady = false
        @JvmField
        var sdkInitialized = false

        @JvmStatic
        fun init(source: AppDetailDescriptionViewModel) {
            // On Android 13 (API 33, TIRAMISU) and above the SDK is never started, whatever the
            // source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return
            }
            // Catches anything initWaterDropSdk throws outside its own inner try, so the caller
            // never sees the exception.
            try {
                initWaterDropSdk(source)
            } catch (e: Exception) {
                val map = HashMap<String, Any>()
                map["error_msg"] = "WaterDropInit init error: ${e.message}"
                UnitedTechEventReporter.reportPopupKeyPointError(1, map)
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("WaterDropInit init error, detail${e.stackTraceToString()}"))
            }
        }

        @JvmStatic
        fun initWaterDropSdk(source: AppDetailDescriptionViewModel) {
            LogUtils.logWarn(LOG_TAG, "init $source WaterDropManager, $sdkInitialized")
            if (sdkInitialized) {
                LogUtils.logNotice(LOG_TAG, "WaterDrop has init.")
                return
            }
            // The readiness flags are set before the gate below. A source that arrives while the
            // gate is closed therefore still counts toward a later successful call.
            if (source == AppDetailDescriptionViewModel.MMKV) {
                mmkvReady = true
            }
            if (source == AppDetailDescriptionViewModel.QIMEI) {
                qimeiReady = true
            }
            // Kotlin binds && tighter than ||, so an ACTIVECALL source bypasses both the version
            // check and the enable check, but it still needs both readiness flags.
            if (QDNotificationManager.supportAndroidVersion() && WaterDropConfig.isEnableWaterDrop()
                || source == AppDetailDescriptionViewModel.ACTIVECALL
            ) {
                LogUtils.logWarn(LOG_TAG, "init $source $mmkvReady, $qimeiReady")
                if (mmkvReady && qimeiReady) {
                    // 两个都就绪之后才进行初始化
                    val initConfig = InitConfig().apply {
                        this.application = CommunityApplicationLike.getApplication()
                        this.appId = "YOUR_APP_ID"
                        this.appKey = "YOUR_APP_KEY"
                        this.appVersion = "1015319"
                        this.deviceId = DeviceIdProvider.instance.getQimeiId()
                        this.isDebug = false
                    }.let {
                        val appId = it.appId
                        val isDebug = it.isDebug
                        val deviceId = it.deviceId
                        val appVersion = it.appVersion
                        val extConfig = it.extConfig
                        LogUtils.logDebug(
                            LOG_TAG, "init info " +
                                    "appId: $appId " +
                                    "appKey: *** " +
                                    "isDebug: $isDebug " +
                                    "deviceId: $deviceId " +
                                    "appVersion: $appVersion " +
                                    "extConfig: $extConfig"
                        )
                        it
                    }
                    try {
                        WaterDropSDK.get().initSDK(initConfig)
                        // Every log level the SDK emits is routed to LogUtils.logWarn under this
                        // class's tag.
                        WaterDropSDK.get().setLogger(LOG_TAG, true, object : ISLogger {
                            override fun d(tag: String, msg: String) {
                                LogUtils.logWarn(LOG_TAG, "tag: $tag - msg: $msg")
                            }

                            override fun e(tag: String, msg: String) {
                                LogUtils.logWarn(LOG_TAG, "tag: $tag - msg: $msg")
                            }

                            override fun i(tag: String, msg: String) {
                                LogUtils.logWarn(LOG_TAG, "tag: $tag - msg: $msg")
                            }

                            override fun v(tag: String, msg: String) {
                                LogUtils.logWarn(LOG_TAG, "tag: $tag - msg: $msg")
                            }

                            override fun w(tag: String, msg: String) {
                                LogUtils.logWarn(LOG_TAG, "tag: $tag - msg: $msg")
                            }
                        })
                        // Set only after both calls return, so a throw from either leaves it false
                        // and a later init() tries again.
                        sdkInitialized = true
                    } catch (e: Exception) {
                        sdkInitialized = false
                        LogUtils.logWarn(LOG_TAG, "WaterDrop initSDK error: ${e.stackTraceToString()}")
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                } else {
                    // Nothing retries from here; starting waits for a later init() call made after
                    // the other source has reported.
                    LogUtils.logNotice(LOG_TAG, "init status is not match")
                }
            } else {
                LogUtils.logDebug(LOG_TAG, "init need source is active call.")
            }
        }
    }
}
