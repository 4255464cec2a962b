/*
 * Sets up crash reporting and then a diagnostics SDK at app start. init first fills a BuglyBuilder
 * with device, user and app identifiers plus crash and upload listeners, then starts Bugly with
 * it. It then builds a DiagConfig whose logger adapter hands over the files in the cache log
 * directory. It decides once, from the debuggable flag, whether init failures are rethrown, and
 * then starts DiagCore. Last, the QIMEI value from DeviceIdProvider is passed on.
 */
package startup.crash

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Build
import android.provider.Settings
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.FileUtils2
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.ads.mr0
import com.google.android.gms.measurement.internal.r0_2
import com.tencent.bugly.library.Bugly
import com.tencent.bugly.library.BuglyBuilder
import com.tencent.bugly.library.BuglyLogLevel
import com.tencent.cylaza.protocol.LoggerAdapter
import com.tencent.bugly.library.CrashHandleListener
import device.DeviceIdProvider
import diag.DefaultSdkConfig
import diag.DiagConfig
import app.cylaza.manager.DiagCore
import java.io.File
import java.util.regex.Pattern
import com.tencent.bugly.library.UploadHandleListener

object BuglyInitializer
{
    @JvmStatic
    fun init(context: Application)
    {
        // 崩溃监控初始化
        val buglyBuilder = BuglyBuilder("YOUR_BUGLY_APP_ID", "YOUR_BUGLY_APP_KEY").apply {
            setServerHostType("https://pro.bugly.qq.com")
            // The same QIMEI value also goes into getCrashExtraMessage and is passed on again at
            // the end of init.
            uniqueId = DeviceIdProvider.getInstance().getQimei36Version()
            userId = context?.let {
                try
                {
                    // ANDROID_ID can come back null, and reading it can throw; both cases leave
                    // userId as an empty string.
                    Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                }
                catch(e: Exception)
                {
                    ""
                }
            } ?: ""
            deviceModel = Build.MODEL
            appVersion = "1.01.5301"
            buildNumber = "1971"
            appVersionType = "Release"
            // The channel is the application's package name, read from CommunityApplicationLike
            // rather than from the context argument.
            appChannel = CommunityApplicationLike.getApplication().packageName
            logLevel = BuglyLogLevel.LEVEL_DEBUG
            enableAllThreadStackCrash = true
            enableAllThreadStackAnr = true
            enableCrashProtect = true
            debugMode = false
        }
        // Every callback writes a debug line. getCrashExtraData attaches an empty byte array, and
        // getCrashExtraMessage attaches "qimei:" followed by the device's QIMEI value.
        val crashHandleListener = object : CrashHandleListener()
        {
            override fun onCrashSaving()
            {
                com.brilatia.aegon.utils.AppLogger.d("VelleVelManager", "onCrashSaving")
            }

            override fun getCrashExtraData(): ByteArray
            {
                com.brilatia.aegon.utils.AppLogger.d("VelleVelManager", "getCrashExtraData")
                return ByteArray(0)
            }

            override fun onCrashHandleEnd()
            {
                com.brilatia.aegon.utils.AppLogger.d("VelleVelManager", "onCrashHandleEnd")
            }

            override fun onCrashHandleStart()
            {
                com.brilatia.aegon.utils.AppLogger.d("VelleVelManager", "onCrashHandleStart")
            }

            override fun getCrashExtraMessage(): String
            {
                com.brilatia.aegon.utils.AppLogger.d("VelleVelManager", "getCrashExtraMessage")
                return "qimei:${DeviceIdProvider.getInstance().getQimei36Version()}"
            }
        }
        buglyBuilder.setCrashHandleListener(crashHandleListener)

        // Both upload callbacks only log the request key, so uploads are not altered or held back
        // here.
        val uploadHandleListener = object: UploadHandleListener()
        {
            override fun onUploadEnd(requestKey: Int)
            {
                com.brilatia.aegon.utils.AppLogger.d("VelleVelManager", "onUploadEnd, requestKey = $requestKey")
            }

            override fun onUploadStart(requestKey: Int)
            {
                com.brilatia.aegon.utils.AppLogger.d("VelleVelManager", "onUploadStart, requestKey = $requestKey")
            }
        }
        buglyBuilder.setUploadHandleListener(uploadHandleListener)

        // Bugly is started before the diagnostics config is built, so any DiagConfig or DiagCore
        // failure below happens after crash capture is already in place.
        Bugly.init(context, buglyBuilder)

        val diagConfig = DiagConfig().apply {
            addr = "https://content.rconfig.qq.com/"
            appId = "YOUR_BUGLY_APP_ID"
            appKey = "YOUR_BUGLY_APP_KEY"
            // the environment URL must be http(s) and end with '/'
            check(Pattern.matches("https?://.+/", "https://pro.bugly.qq.com/"))
            addr = "https://pro.bugly.qq.com/"
            loggerAdapter = object : LoggerAdapter
            {
                override fun flushLog() {}

                override fun getLogFiles(
                    startTime: Long, endTime: Long, flag: Boolean
                ): List<File> = super.getLogFiles(startTime, endTime, flag)

                // Returns every entry in the cache log directory in listFiles order, whatever the
                // time range. listFiles gives null when the directory is missing, and orEmpty
                // turns that into an empty list.
                override fun getLogFiles(startTime: Long, endTime: Long): List<File>
                {
                    val list = ArrayList<File>()
                    val iterator = File(FileUtils2.getCacheDirectory("/log/")).listFiles().orEmpty().iterator()
                    while (iterator.hasNext())
                    {
                        list.add(iterator.next())
                    }
                    return list
                }

                override fun getPubKey(): String = super.getPubKey()

                override fun printDiagnoseLog(
                    tag: String?, message: String?, throwable: Throwable?
                )
                {
                    // The tag, message and throwable are not forwarded; only
                    // AppLogger.printDiagnoseLog() is called.
                    com.brilatia.aegon.utils.AppLogger.printDiagnoseLog()
                }

                override fun setColorLevel(level: Int) {}
            }
            appVersion = "1.01.5301"
            // These checks throw IllegalStateException if a field is null; appId, appKey and
            // loggerAdapter are all assigned above, so they pass as written.
            checkNotNull(appId) { "appId must set" }
            checkNotNull(appKey) { "appKey must set" }
            checkNotNull(loggerAdapter) { "loggerAdapter must set" }
            // A config already set on sdkConfig is kept; only a missing one is replaced by
            // DefaultSdkConfig.
            if (sdkConfig == null)
            {
                sdkConfig = DefaultSdkConfig()
            }
        }
        // init errors are only swallowed when the app is not debuggable
        if (androidx.sqlite.db.framework.e_2.d == null)
        {
            // The flag is only written while it is null, so a value set earlier stays. If reading
            // applicationInfo throws, the app is treated as not debuggable.
            var debuggable = false
            try
            {
                if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                {
                    debuggable = true
                }
            }
            catch (e: Throwable) {}
            androidx.sqlite.db.framework.e_2.d = debuggable
        }
        // init sdk
        try
        {
            // r0_2.c(context) is evaluated as the third argument inside the try, so a throw from
            // it is handled by the same catch.
            DiagCore.instance.init(context, diagConfig, r0_2.c(context))
        }
        catch (e: Throwable)
        {
            // For a debuggable build the flag is true, and a DiagCore failure escapes init before
            // the QIMEI step runs. Otherwise the stack trace is printed and init continues.
            if (androidx.sqlite.db.framework.e_2.d != false)
            {
                throw e
            }
            e.printStackTrace()
        }

        // 绑定 QIMEI
        DeviceIdProvider.getInstance().getQimei36Version().run(mr0::c)
    }
}
