package com.community.application

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import app.globals.ActivityStack
import app.settings.SettingsManager
import app.share.ShareManager
import androidx.work.Configuration
import androidx.work.WorkManager
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.components.xinstaller.ForegroundActivityTracker
import com.dallevex.udb.loginsdk.LoginAuthProxy
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.android.gms.tasks.Task
import com.tencent.crabshell.DefaultApplicationLike
import com.zendedex.community.R
import components.HttpClient2

/**
 * The application's delegate: CommunityApplication (through the shell loader) creates it by name
 * and hands it the Application. The companion is the one place the rest of the code reads the
 * Application and its Context from.
 */
class CommunityApplicationLike : DefaultApplicationLike() {

    override fun attachBaseContext(application: Application) {
        super.attachBaseContext(application)
        app = application
        instance = this
    }

    override fun onCreate(application: Application) {
        super.onCreate(application)
        app = application
        // The selected theme, as ViewUtils.applyTheme gives it: colours that the code resolves
        // through the application context (the search result tabs') have the app's values from the start.
        application.setTheme(AppPreferences(application).theme.style)
        ActivityStack.getInstance().clear()
        application.registerActivityLifecycleCallbacks(ActivityStack.getInstance().callbacks)
        application.registerActivityLifecycleCallbacks(ForegroundActivityTracker.lifecycleCallbacks)
        // The image library behind every SimpleDraweeView of the layouts, on its Java memory and
        // transcoder: none of its native libraries is loaded here.
        Fresco.initialize(application, ImagePipelineConfig.newBuilder(application)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            .build())
        initWorkManager(application)
        runOnCreateSettings()
        initPackageReceivers(application, this)
        initHttpClient()
        initLoginSdk(application)
        // The share sheet's targets load in the background; made at the start, the first sheet has them.
        ShareManager.instance = ShareManager(application)
    }

    override fun onLowMemory(application: Application) {
        super.onLowMemory(application)
        Log.w(TAG, "onLowMemory")
    }

    companion object {
        private const val TAG = "CommunityApplicationLike"

        @Volatile
        private var app: Application? = null

        @Volatile
        private var instance: CommunityApplicationLike? = null

        @Volatile
        private var packageReceiverRegistered = false

        @Volatile
        private var dynamicConfigReady = false

        @Volatile
        private var clientChannelReady = false

        @Volatile
        private var settingsReady = false

        @Volatile
        private var httpClientReady = false

        @Volatile
        private var workManagerReady = false

        @Volatile
        var firebaseToken: String? = null
            private set

        private val channelConfig = ChannelConfig()

        /** The request header config (user and device info) of the app. */
        @JvmStatic
        fun getChannelConfig(): ChannelConfig = channelConfig

        /** The same config as getChannelConfig(). */
        @JvmStatic
        fun getChannelConfig2(): ChannelConfig = channelConfig

        // Not @JvmStatic: Java's CommunityApplicationLike.getApplication() is the inherited
        // DefaultApplicationLike.getApplication(), which holds the same application.
        fun getApplication(): Application =
            app ?: DefaultApplicationLike.getApplication()
            ?: throw IllegalStateException("application not attached yet")

        @JvmStatic
        fun getContext(): Context = getApplication()

        /** Settings part of the start-up (the app's SettingsManager); runs once. */
        @JvmStatic
        fun runOnCreateSettings() {
            if (settingsReady) return
            settingsReady = true
            SettingsManager.instance = SettingsManager(getApplication())
            SettingsManager.settingsInitialized = true
            Log.i(TAG, "settings ready for " + getApplication().packageName)
        }

        /**
         * Starts the work scheduler (the Me page's daily refresh runs on it), as the library's
         * start-up provider would; WorkManager.initialize may run only once.
         */
        @JvmStatic
        fun initWorkManager(application: Application) {
            if (workManagerReady) return
            workManagerReady = true
            WorkManager.initialize(application, Configuration.Builder().build())
        }

        /** Gives the request client its default config (HttpClient2.init2 may run only once). */
        @JvmStatic
        fun initHttpClient() {
            if (httpClientReady) return
            httpClientReady = true
            HttpClient2.defaultConfig = AppRequestConfig()
            HttpClient2.init2()
        }

        /**
         * Starts the sign-in SDK (the e-mail login) with the app's id and key; its requests go to
         * the sign-in host setting (udb_login_host). Runs once.
         */
        @JvmStatic
        fun initLoginSdk(application: Application) {
            val sdk = LoginAuthProxy.getInstance()
            if (sdk.isInit()) return
            sdk.init(application, application.getString(R.string.udb_login_appid), application.getString(R.string.udb_login_appkey))
            sdk.setLoginHttpHostName(application.getString(R.string.udb_login_host))
        }

        /** Registers the receiver for package added/removed/replaced broadcasts, once. */
        @JvmStatic
        fun initPackageReceivers(application: Application, like: CommunityApplicationLike?) {
            if (packageReceiverRegistered) return
            packageReceiverRegistered = true
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addAction(Intent.ACTION_PACKAGE_REPLACED)
                addDataScheme("package")
            }
            application.registerReceiver(PackageChangeReceiver(), filter)
        }

        /** Marks the dynamic configuration as started; runs once. */
        @JvmStatic
        fun initDynamicConfig() {
            if (dynamicConfigReady) return
            dynamicConfigReady = true
            Log.i(TAG, "initDynamicConfig")
        }

        /** Marks the client channel as started; runs once. */
        @JvmStatic
        fun initClientChannel() {
            if (clientChannelReady) return
            clientChannelReady = true
            Log.i(TAG, "initClientChannel")
        }

        /** Keeps the Firebase messaging token that the task delivered, if it succeeded. */
        @JvmStatic
        fun onFirebaseTokenResult(task: Task<*>?) {
            if (task == null || !task.isSuccessful) {
                Log.w(TAG, "firebase token failed: " + task?.exception)
                return
            }
            firebaseToken = task.result as? String
        }
    }

    /** Logs package changes; the download/install parts listen for them on their own. */
    class PackageChangeReceiver : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.i(TAG, "package change: " + intent?.action + " " + intent?.data?.schemeSpecificPart)
        }
    }
}
