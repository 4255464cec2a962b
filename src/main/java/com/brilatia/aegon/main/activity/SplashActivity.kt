/*
 * Runs the app's start screen and decides whether to show a cached open-screen image or go
 * straight to the main tab screen. onCreate records launch state, exits early for launcher
 * re-entry and push links, and requests the remote tab config. tryShowSplash then runs only when
 * both allTabsRequested and isReady are set. loadAndShowSplash reads a saved open-screen config
 * from the "splash_config" preferences, picks an entry that is in its time window, has its image
 * on disk and passes the daily count and interval limits, then records that show back to the same
 * preferences. The countdown, skip button, ad callbacks and onResume all lead to
 * jumpToMainActivity, and every intent started here gets preActivity* extras copied from
 * preActivityParams, which the exposure-reporting steps fill in before navigation.
 */
package com.brilatia.aegon.main.activity

import app.booster.task.ExecutorHolder
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import app.shell.ShellSettings
import com.brilatia.aegon.utils.AppLogger
import app.file.utils.FileSystemUtils
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.app.client.AppClientStats
import com.brilatia.aegon.app.client.ClientConfigManager
import com.brilatia.aegon.app.client.AppClientEvent as LaunchEntry
import com.brilatia.aegon.app.client.AppClientEvent as LaunchSource
import com.brilatia.aegon.app.client.RainbowConfigs
import com.brilatia.aegon.download.FileDownloader
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.minigames.shortcut.MiniGameShortcutUtils
import com.brilatia.aegon.network.ExpInfoRequest
import com.brilatia.aegon.plugin.topon.api1.IAdErrorDelegate
import com.brilatia.aegon.plugin.topon.api1.IAdInfoDelegate
import com.brilatia.aegon.plugin.topon.api1.ISplashAdListener
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetOpenScreenCfgRsp
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.OpenScreenInfo
import com.brilatia.aegon.signstuff.apk.ApkDescription
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.ApkSignature
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.IntentExtrasBase
import com.brilatia.aegon.utils.CallFlags
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.DeviceInfo2
import com.brilatia.aegon.utils.EncodeUtils
import com.brilatia.aegon.utils.ExceptionCatchHandler
import com.brilatia.aegon.utils.HtmlStringUtils
import com.brilatia.aegon.utils.HashUtils
import com.brilatia.aegon.utils.CommunityNavigation
import com.brilatia.aegon.utils.ReceiverContextWrapper
import com.brilatia.aegon.utils.ExternalAppInstallUtil
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.welfare.WelfareBootstrap
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.brilatia.components.xinstaller.SelfUpdateReportRunnable
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.ExpInfo
import device.DeviceIdProvider
import app.image.ImageLoader
import app.settings.SettingsManager
import launchstate.ValidCallState
import logging.Logger
import kotlin.math.roundToLong
import app.minigame.CustomTabPrefs
import app.minigame.MiniGameUriChecker
import dialogs.RecommendInstallHelper
import app.analytics.AnalyticsLogger
import app.globals.StartupTimer
import app.globals.CmsInitCallback
import app.globals.StartupEvent
import params.SearchParams
import statusbar.StatusBarUtils
import app.filetools.FileSizeFormatter
import app.handler.MainHandler
import tracking.ClickTracker
import java.lang.reflect.Proxy
import java.util.zip.CRC32
import kotlin.math.abs

/**
 * Also receives splash-ad callbacks through ISplashAdListener. The ad flags below are written by
 * those callbacks and read by onResume, startMainActivityDirectly and onDestroy to decide when to
 * navigate.
 */
class SplashActivity : Activity(), ISplashAdListener {
    val mainHandler: Handler
    val clientInitializer: RainbowConfigs
    /**
     * Set to this in onCreate. loadAndShowSplash dereferences it with !!, so that method must not
     * run before onCreate assigns it.
     */
    var splashActivity: SplashActivity? = null
    /**
     * Null from init. When non-null, tryShowSplash jumps straight to the main screen and onResume
     * returns before touching the countdown.
     */
    var splashAd: ApkDescription?
    var countDownTimer: CountDownTimer?
    var openScreenInfo: OpenScreenInfo?
    var preActivityParams: SearchParams = SearchParams()
    /**
     * Starts at 1 in init, becomes 2 once a saved config parses and 3 on the fallback with no
     * config. reportSceneExposure sends it as is_ad.
     */
    var splashState = 0
    /**
     * Seconds left on the countdown, and -1 when no countdown has been set or after leaving for
     * the main tab screen. It is updated on every tick so that onResume can restart the timer with
     * the remaining time after a pause.
     */
    var leftTime: Long
    /**
     * tryShowSplash proceeds only when this and isReady are both true.
     */
    var allTabsRequested = false
    /**
     * The isReady parameter of requestAllTabs shadows this field and does not set it.
     * tryShowSplash reads only this field.
     */
    var isReady = false
    /**
     * Set by startMainActivityDirectly. The timeout and no-ad callbacks navigate only while it is
     * true, and onResume skips the countdown when it is true.
     */
    var isWaitingForAd = false
    /**
     * Set by ad dismiss or click and cleared by ad show. onResume jumps when it is set, and
     * onDestroy reports "imp_end" only when it is set.
     */
    var isAdClosed = false
    /**
     * While true, startMainActivityDirectly returns without navigating. Dismiss and click clear
     * it.
     */
    var isAdLoading = false
    /**
     * Once an ad is clicked, onAdDismiss no longer jumps to the main screen.
     */
    var isAdClicked = false
    /**
     * True from init and onResume, false after onPause. onAdDismiss navigates only while it is
     * true.
     */
    var isActivityResumed: Boolean

    /** Gets the start-up's install description (or null) once it is known. */
    val descriptionListener = MainDataHandler(this, 0)

    /**
     * Tags rootView as an "app" element. A null package name is sent as an empty string.
     * openScreenInfo must already be selected, because is_ad is read from it with !!.
     */
    fun reportPackageExposure(packageName: String?, recommendId: String?, rootView: View?) {
        val map = LinkedHashMap<String, Any?>()
        map["package_name"] = packageName ?: ""
        map["recommend_id"] = recommendId
        map["is_ad"] = openScreenInfo!!.adAccessType
        DatongTracker.setElementParams(rootView, "app", map, false)
    }

    /**
     * Writes scene 6118 into preActivityParams, so later intents carry it as preActivityTagName.
     * It tags the view and reports an "imp" event at once. onCreate passes 1 with a detached View,
     * and loadAndShowSplash passes splashState (2) with the inflated layout.
     */
    fun reportSceneExposure(is_ad: Int, rootView: View) {
        preActivityParams.scene = 6118L
        val exposureMap = LinkedHashMap<String, Any?>()
        exposureMap["scene"] = 6118L
        exposureMap["pv_id"] = "page_open_screen"
        exposureMap["is_ad"] = is_ad
        DatongTracker.setElementParams(
            rootView,
            "scene",
            exposureMap,
            false
        )
        DatongTracker.reportEvent(
            "imp",
            rootView,
            exposureMap,
            null
        )
    }

    /**
     * Lets the touch tracker see every event before and after it is dispatched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val gaNavigation = ClickTracker.instance
        gaNavigation.onDispatchTouchEvent(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        gaNavigation.onDispatchTouchEvent(this, window, ev, result, false)
        return result
    }

    /**
     * Each block checks its own ShellSettings flag, reports once and then stores the flag, so
     * later calls skip that block. The second block uses a separate key and therefore runs even
     * when first_open is already set.
     */
    fun reportFirstOpen(activity: Context, channelId: String?) {
        val hasOpen = ShellSettings.getDataBoolean(activity, "first_open")
        if (!hasOpen) {
            val map = HashMap<String, Any?>()
            // The channel id is added only when it is neither null nor empty.
            if (channelId != null && !channelId.isEmpty()) {
                map["package_name"] = channelId
            }
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(memoryInfo)
            // totalMem is the device's total RAM in bytes, sent under the "pop_id" key.
            map["pop_id"] = memoryInfo.totalMem
            map["file_size"] = FileSizeFormatter.getStorageSize()
            map["fail_desc"] = "" + FileSizeFormatter.getStorageDescription()
            DatongTracker.reportCustomEvent("first_open", map)
            // The flag is stored only after the report call, so if something throws before this
            // point the block runs again on the next call.
            ShellSettings.putData(activity, "first_open", true)
            ShellSettings.putData(activity, "first_open_time", System.currentTimeMillis())
            RecommendInstallHelper.isOldWelcome = true
        }
        val hasOpen1015319 = ShellSettings.getDataBoolean(activity, "first_open_1015319_1971")
        if (!hasOpen1015319) {
            val map = HashMap<String, Any?>()
            // Sends the app signature's MD5 under "package_name" for this one-time event.
            map["package_name"] = ApkSignature.getSignatureMd5(
                CommunityApplicationLike.Companion.getContext()
            )
            DatongTracker.reportCustomEvent("first_open_1015319_1971", map)
            ShellSettings.putData(activity, "first_open_1015319_1971", true)
        }
    }

    /**
     * Records START_SPLASH before anything else, then applies the app locale. The Configuration is
     * the base resources' own object and is changed in place before a new context is built from
     * it. From API 24 on, the default LocaleList and the configuration's locale list are also set.
     * The result is wrapped in ReceiverContextWrapper.
     */
    override fun attachBaseContext(newBase: Context) {
        StartupTimer.getInstance().recordEvent(StartupEvent.START_SPLASH)
        val locale = SettingsManager.getAppLocale()
        val config1 = newBase.resources.configuration
        var context: Context = newBase
        val listener: Configuration = config1
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            listener.setLocale(locale)
            context = newBase.createConfigurationContext(listener)
        } else {
            listener.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            listener.setLocales(localeList)
            context = newBase.createConfigurationContext(listener)
        }
        super.attachBaseContext(ReceiverContextWrapper(context))
    }

    /**
     * Registers the remote configs and sends the tab request with AppStartCallbacks, then marks
     * allTabsRequested. Only when the argument is true does it try to show the splash; the
     * push-link path passes false, so nothing is shown there.
     */
    fun requestAllTabs(isReady: Boolean) {
        RainbowConfigs.registerRemoteConfigs(applicationContext)
        val requestCallback = ClientConfigManager.getInstance(this)
        // requestStartTime is a companion field, so it is shared across instances. It is stamped
        // just before the request goes out.
        requestStartTime = System.currentTimeMillis()
        val callbacks = AppStartCallbacks()
        requestCallback.requestAllTabs(callbacks)
        allTabsRequested = true
        if (isReady) {
            tryShowSplash()
        }
    }

    /**
     * Synchronized on the activity instance so that concurrent callers run the check and the
     * chosen branch one at a time. Both flags must be set. A non-null splashAd skips the open
     * screen, and otherwise the saved config is used.
     */
    @Synchronized
    fun tryShowSplash() {
        if (!allTabsRequested || !this.isReady) {
            return
        }
        if (splashAd != null) {
            jumpToMainActivity()
        } else {
            loadAndShowSplash()
        }
    }

    /**
     * Falls back to the main screen when there is no usable saved config, when the limits block a
     * show, or when no entry qualifies. Otherwise it inflates the layout, reports exposures, shows
     * the cached image with click and skip handlers, records the show and starts the countdown.
     */
    fun loadAndShowSplash() {
        StartupTimer.getInstance().recordEvent(StartupEvent.SPLASH_GET_CONFIG)
        // Requires splashActivity to have been set by onCreate.
        val configContext: Context = splashActivity!!
        val configPreferences = configContext.getSharedPreferences("splash_config", Context.MODE_PRIVATE)
        val configData = configPreferences.getString("splash_config_data", null)
        // A missing or empty saved string gives null. A decode that fails to parse is printed and
        // also gives null.
        val lastConfig: GetOpenScreenCfgRsp? = if (!TextUtils.isEmpty(configData)) {
            val bytes = EncodeUtils.decodeToBytes(configData)
            try {
                GetOpenScreenCfgRsp.parseFrom(bytes)
            } catch (e: InvalidProtocolBufferNanoException) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // Without a saved config it goes to startMainActivityDirectly, which sets splashState to
        // 3.
        if (lastConfig == null) {
            startMainActivityDirectly()
            return
        }
        splashState = 2

        // Pick the visible open screen entry whose image is already cached, respecting the show limits
        val nowSeconds = (System.currentTimeMillis() / 1000.0).roundToLong()
        val recordPreferences = configContext.getSharedPreferences("splash_config", Context.MODE_PRIVATE)
        val showedRecord = recordPreferences.getString("splash_showed_record", null)
        // With no show record yet, as on the first launch, the limits always pass.
        var satisfied = true
        if (showedRecord != null) {
            val showedTimesMap: LinkedHashMap<String, Int?> = JsonUtils.fromJsonType(
                showedRecord,
                object : TypeToken<LinkedHashMap<String, Int>>() {}.type
            )
            val lastShowedTime = showedTimesMap["splash_last_showed_time"] ?: 0
            val now = System.currentTimeMillis() / 1000
            // DateUtils.compareDates returning 0 means the last show was on the same day;
            // otherwise today's count starts at 0.
            val showedTimes = if (DateUtils.compareDates(lastShowedTime * 1000L, now * 1000L) == 0) showedTimesMap["splash_showed_times"] ?: 0 else 0
            // interval is in minutes and times are in seconds. With interval 30, a second show
            // needs 1800 s since the last one. A record with no times key counts as 0 shows. A
            // missing last-time key counts as epoch 0, so that record's count is from an earlier
            // day and counts as 0.
            if (showedTimes >= lastConfig.limitDay || now - lastShowedTime < lastConfig.interval * 60) {
                // Example: limitDay 3 with 3 shows today fails here even if the interval has
                // passed. A failure leaves selectedInfo null, so the flow jumps straight to the
                // main screen.
                SplashConfigStore.logger.info("not satisfied interval or times")
                satisfied = false
            }
        }
        var selectedInfo: OpenScreenInfo? = null
        if (satisfied) {
            val candidates = ArrayList<OpenScreenInfo>()
            for (screenInfo in lastConfig.openScreenCfg) {
                // The window is inclusive at both ends.
                if (screenInfo.startTime <= nowSeconds && screenInfo.endTime >= nowSeconds) {
                    val logo = screenInfo.logo
                    // An entry qualifies only if its image file is already cached.
                    if (FileSystemUtils.exists(SplashConfigStore.getImageFile(configContext, logo))) {
                        candidates.add(screenInfo)
                        continue
                    }
                    val imageUrl = screenInfo.logo
                    if (!FileSystemUtils.exists(SplashConfigStore.getImageFile(configContext, imageUrl))) {
                        // Otherwise the image is downloaded under the MD5 of its URL into
                        // "splash", so a later launch can use it. This launch skips the entry.
                        val md5 = HashUtils.md5Hex(imageUrl)
                        FileDownloader.getInstance()
                            .download(imageUrl, "splash", md5, SplashImageDownloadCallback())
                    }
                    SplashConfigStore.logger.info("image not downloaded " + screenInfo.id + " - " + screenInfo.name)
                }
            }
            // The lowest priority value wins. The comparison is strict, so ties keep the earlier
            // entry: priorities [2, 1, 1] select the second entry.
            if (candidates.isNotEmpty()) {
                var best = candidates[0]
                for (candidate in candidates) {
                    if (candidate.priority < best.priority) {
                        best = candidate
                    }
                }
                selectedInfo = best
            }
        }
        // This is null when the limits fail, when no entry is in its window, or when no entry has
        // a cached image; the else branch at the end then jumps.
        openScreenInfo = selectedInfo

        if (openScreenInfo != null) {
            logger.info("start show splash: $openScreenInfo")

            StatusBarUtils.setStatusBarDarkFont(this, false)

            val view = LayoutInflater.from(splashActivity)
                .inflate(R.layout.activity_splash, null)
            setContentView(view)

            // Reports the scene with splashState, which is 2 on this path.
            reportSceneExposure(splashState, view)

            val mediaView: View = view.findViewById(R.id.media_rl)
            // report open screen card expose
            val cardInfo = openScreenInfo!!
            val openScreenId = cardInfo.id
            val h5JumpUrl = cardInfo.h5JumpUrl
            // Written into preActivityParams so that the next started intent carries the
            // open-screen card as its source.
            preActivityParams.modelType = 1128
            preActivityParams.moduleName = "open_screen_card"
            val cardMap = LinkedHashMap<String, Any?>()
            cardMap["model_type"] = 1128
            cardMap["module_name"] = "open_screen_card"
            cardMap["open_screen_id"] = openScreenId.toString()
            cardMap["link_url"] = h5JumpUrl
            DatongTracker.setElementParams(mediaView, "card", cardMap, false)

            val splashContent: View = view.findViewById(R.id.splash_content)
            openScreenInfo!!.let {
                reportPackageExposure(it.packageName, it.recommendId, splashContent)
            }

            // Whether the jump URL is a mini-game page decides the element id, the extra tracking
            // params and the flag given to both click listeners.
            val isMiniGame = MiniGameUriChecker.isMiniGamePage(openScreenInfo!!.h5JumpUrl)
            if (isMiniGame) {
                val gameInfo = openScreenInfo!!
                val linkUrl = gameInfo.h5JumpUrl
                val recommendId = gameInfo.recommendId
                val framework = if (CustomTabPrefs.isCustomTabOpen(
                        CommunityApplicationLike.Companion.getContext()
                    )
                ) "custom_tab" else "webview"
                DatongTracker.setElementId(splashContent, "mini_game_app", false)
                val gameParams = HashMap<String, Any>()
                gameParams["technical_framework"] = framework
                val page = HtmlStringUtils.getQueryParamFromUrl(linkUrl, "page")
                // The game id is used only when page is "mini-game-play-game". Such a link must
                // carry a gameid parameter, because a missing one throws here.
                val gameId = if (TextUtils.equals(page, "mini-game-play-game")) {
                    HtmlStringUtils.getQueryParamFromUrl(linkUrl, "gameid")!!
                } else {
                    ""
                }
                gameParams["game_id"] = gameId
                val pageType = HtmlStringUtils.getQueryParamFromUrl(linkUrl, "page")
                // The first argument is 1 for page "mini-game", 2 for "mini-game-play-game" and 0
                // otherwise.
                AigcEventReporter.putEntries(
                    if (TextUtils.equals(pageType, "mini-game")) 1
                    else if (TextUtils.equals(pageType, "mini-game-play-game")) 2 else 0,
                    "minigame_jump_source",
                    "recommend_id",
                    recommendId,
                    gameParams
                )
                gameParams["link_url"] = linkUrl
                DatongTracker.addElementParams(splashContent, gameParams)
            } else {
                openScreenInfo!!.let {
                    reportPackageExposure(it.packageName, it.recommendId, splashContent)
                }
            }

            // Views are looked up through the activity after setContentView. Without splash_iv,
            // neither the countdown nor the show record below runs, so nothing here navigates
            // away.
            val iv = findViewById<ImageView>(R.id.splash_iv)
            val splashContentView = findViewById<FrameLayout>(
                R.id.splash_content
            )
            if (iv != null) {
                iv.visibility = View.VISIBLE
                val time2 = System.currentTimeMillis()
                // Same cache path that the selection step checked, so the file exists when this
                // point is reached.
                val file = SplashConfigStore.getImageFile(splashActivity!!, openScreenInfo!!.logo)
                ImageLoader.loadWithOptions(
                    this, file,
                    iv, ImageLoader.baseRequestOptions()
                )

                iv.setOnClickListener(
                    SplashCardClickListener(
                        this,
                        iv,
                        isMiniGame
                    )
                )
                if (isMiniGame) {
                    DatongTracker.setElementParams(iv, "mini_game_app", null, false)
                } else {
                    DatongTracker.setElementParams(iv, "splash_image", null, false)
                }

                val skipRTView = findViewById<RoundTextView>(
                    R.id.countdown_round_tv
                )
                // Without the skip view the image still shows, but no countdown starts and the
                // show is not recorded.
                if (skipRTView != null) {
                    skipRTView.setOnClickListener(
                        SkipClickListener(
                            this@SplashActivity,
                            isMiniGame,
                            skipRTView
                        )
                    )
                    skipRTView.visibility = View.VISIBLE

                    // MAX_ASPECT_RATIO is 9/16. For 1080x1920 the ratio equals 0.5625 and is left
                    // alone, while 1080x1800 gives 0.6 and the skip button gets 16 dp margins on
                    // every side.
                    if (resources.displayMetrics.widthPixels.toFloat() / resources.displayMetrics.heightPixels.toFloat() > MAX_ASPECT_RATIO) {
                        val lp =
                            skipRTView.layoutParams as FrameLayout.LayoutParams
                        val margin = AttrUtils.dpToPx(splashActivity, 16f)
                        lp.setMargins(
                            margin.toInt(),
                            margin.toInt(),
                            margin.toInt(),
                            margin.toInt()
                        )
                        skipRTView.layoutParams = lp
                    }

                    val pkgName = openScreenInfo?.packageName
                    val jumpButtonMap = LinkedHashMap<String, Any?>(1)
                    jumpButtonMap["package_name"] = pkgName ?: ""
                    DatongTracker.setElementParams(
                        skipRTView,
                        "jump_button",
                        jumpButtonMap,
                        false
                    )
                    // The countdown runs one second longer than configured, so countDownTime 3
                    // gives a 4-second timer. The displayed number is millisUntilFinished / 1000,
                    // truncated.
                    leftTime = openScreenInfo!!.countDownTime + 1.toLong()

                    // Remember how often and when the open screen was last shown
                    val recordContext: Context = splashActivity!!
                    val showedPreferences = recordContext.getSharedPreferences("splash_config", Context.MODE_PRIVATE)
                    val recordJson = showedPreferences.getString("splash_showed_record", null)
                    // A missing record starts an empty map. Here it is parsed as Long, while the
                    // check above parses the same JSON as Int.
                    val showedRecordMap: LinkedHashMap<String, Long?> = if (recordJson == null) {
                        LinkedHashMap()
                    } else {
                        JsonUtils.fromJsonType<LinkedHashMap<String, Long?>>(
                            recordJson,
                            object : TypeToken<LinkedHashMap<String, Long>>() {}.type
                        )!!
                    }
                    val nowShown = System.currentTimeMillis() / 1000
                    val lastShown = showedRecordMap["splash_last_showed_time"]
                    // The stored count is kept only if the last show was today. Example: 5 shows
                    // recorded yesterday become 1 after this show.
                    val recordedTimes = if (lastShown != null && DateUtils.compareDates(lastShown * 1000L, nowShown * 1000L) == 0) showedRecordMap["splash_showed_times"] else null
                    // The count restarts on a new day. The limitDay check above compares against
                    // this day's total.
                    showedRecordMap["splash_showed_times"] = (recordedTimes ?: 0L) + 1L
                    // Stored in seconds, and read back by the interval check on the next launch.
                    showedRecordMap["splash_last_showed_time"] = nowShown
                    val editor = showedPreferences.edit()
                    editor.putString("splash_showed_record", JsonUtils.toJson(JsonUtils.getGson(), showedRecordMap))
                    // apply writes the preferences asynchronously.
                    editor.apply()

                    startCountDown(leftTime, skipRTView)
                    logger.info("show splash end")
                    StartupTimer.getInstance().recordEvent(StartupEvent.SPLASH_SHOW_AD)
                }
            }
        } else {
            jumpToMainActivity()
        }
    }

    /**
     * A zero time jumps at once. Otherwise the timer runs abs(time) seconds, ticking each second.
     * A timer is created only when none exists, so a running one is never restarted. onPause and
     * onStop null it, so onResume can build a fresh one from leftTime.
     */
    fun startCountDown(time: Long, countDownTextView: RoundTextView) {
        if (0L == time) {
            logger.info("no count down time")
            jumpToMainActivity()
            return
        }
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(abs(time * 1000L), 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    countDownTextView.text =
                        (millisUntilFinished / 1000L).toString() + " " + getString(R.string.skip) + ""
                    // Whole seconds remaining, for example 2600 ms becomes 2. onResume restarts
                    // the timer from this value.
                    leftTime = (millisUntilFinished.toInt() / 1000).toLong()
                    logger.info("timer onTick $leftTime")
                }

                // Shows 0 and leaves for the main screen.
                override fun onFinish() {
                    logger.info("timer onFinish $leftTime")
                    countDownTextView.text = "0 " + getString(R.string.skip) + ""
                    jumpToMainActivity()
                }
            }.start()
        }
    }

    /**
     * Calls after finish() are no-ops because of isFinishing. This matters because the timer, the
     * skip click, the ad callbacks and onResume can all reach this method.
     */
    fun jumpToMainActivity() {
        if (isFinishing) {
            logger.info("activity finished")
            return
        }
        logger.info("jump to mainTabActivity")
        // Device id fallback order: getQimei36, then getQimei16, then the Android id. With all
        // three empty, the log flag is left unchanged.
        var udId = DeviceIdProvider.getInstance().getQimei36()
        if (TextUtils.isEmpty(udId)) {
            udId = DeviceIdProvider.getInstance().getQimei16()
        }
        if (TextUtils.isEmpty(udId)) {
            udId = DeviceInfo2.getAndroidId(this)
        }
        if (!TextUtils.isEmpty(udId)) {
            val configManager = ClientConfigManager.getInstance(this)
            val rsp = configManager.getBaseConfig(this)
            val logPercentage = if (rsp != null) rsp.logPercentage.toLong() else -1L
            // Sample log upload per device: the id's CRC32 bucket is compared with the configured percentage
            val crc32 = CRC32()
            crc32.update(udId.toByteArray())
            AppPreferences(this).putBoolean2("is_upload_log", crc32.value % 100L < logPercentage)
        }
        val detailDeepLink = intent.data
        // Only launch links with this prefix that also contain "from=details" open the H5 detail
        // page in the app.
        if (null != detailDeepLink && detailDeepLink.toString().startsWith("https://m.appstore.example/")
            && detailDeepLink.toString().contains("from=details")
        ) {
            AppClientStats.setLaunchSource(LaunchSource.DOWNLOAD_H5_NORMAL)
            // Replaces the params that putPreActivityExtras reads, so extras on intents started
            // from here do not carry the open-screen values.
            preActivityParams = SearchParams.create()
            startH5Detail(detailDeepLink.toString())
            finish()
            return
        } else {
            // Forwards the launch intent to the main tab screen with a fade. leftTime is reset
            // only on this branch, because the H5 branch returns first.
            AppNavigator.startMainTabActivity(this, intent)
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
            AnalyticsLogger.logScreen(this, getString(R.string.screen_splash_class), "")
            finish()
        }
        leftTime = -1L
    }

    /**
     * Wraps the URL in a link request flagged to open inside the app.
     */
    private fun startH5Detail(url: String) {
        val deepLink = DeepLinkHandler.LinkRequest(url)
        deepLink.openInApp = true
        DeepLinkHandler.jumpToPage(
            this,
            deepLink,
            false
        )
    }

    /**
     * Fills each preActivity* extra only when the intent's extras lack it; a key stored with a
     * null value counts as missing, and so does a null extras bundle. The model type, module name,
     * ad type and recommend id keys are also written whenever hasExtra reports them absent. A null
     * intent is ignored. Example: an intent that already carries preActivityTagName keeps it, and
     * the other keys come from preActivityParams.
     */
    fun putPreActivityExtras(intent: Intent?) {
        intent ?: return
        val bundle: BaseBundle? = IntentExtrasBase.getIntentExtras(intent)
        if (bundle == null || bundle["preActivityTagName"] == null) {
            intent.putExtra("preActivityTagName", preActivityParams.scene)
        }
        if (bundle == null || bundle["preActivityPositionTagName"] == null) {
            intent.putExtra("preActivityPositionTagName", preActivityParams.position)
        }
        if (bundle == null || bundle["preActivitySmallPositionTagName"] == null) {
            intent.putExtra(
                "preActivitySmallPositionTagName",
                preActivityParams.smallPosition
            )
        }
        if (bundle == null || bundle["preActivityModelTypeName"] == null || !intent.hasExtra("preActivityModelTypeName")) {
            intent.putExtra("preActivityModelTypeName", preActivityParams.modelType)
        }
        if (bundle == null || bundle["preActivityModuleName"] == null || !intent.hasExtra("preActivityModuleName")) {
            intent.putExtra("preActivityModuleName", preActivityParams.moduleName)
        }
        if (bundle == null || bundle["preActivityAdType"] == null || !intent.hasExtra("preActivityAdType")) {
            intent.putExtra("preActivityAdType", preActivityParams.adType)
        }
        if (bundle == null || bundle["preActivityRecommendId"] == null || !intent.hasExtra("preActivityRecommendId")) {
            intent.putExtra("preActivityRecommendId", preActivityParams.recommendId)
        }
        if (bundle == null || bundle["preActivitySearchId"] == null) {
            intent.putExtra("preActivitySearchId", preActivityParams.searchId)
        }
        if (bundle == null || bundle["preActivitySearchResultNum"] == null) {
            intent.putExtra("preActivitySearchResultNum", preActivityParams.searchResultNum)
        }
        if (bundle == null || bundle["preActivitySearchSortType"] == null) {
            intent.putExtra("preActivitySearchSortType", preActivityParams.searchSortType)
        }
        if (bundle == null || bundle["preActivitySearchType"] == null) {
            intent.putExtra("preActivitySearchType", preActivityParams.searchType)
        }
        if (bundle == null || bundle["preActivitySearchInputKeyword"] == null) {
            intent.putExtra(
                "preActivitySearchInputKeyword",
                preActivityParams.searchInputKeyword
            )
        }
        if (bundle == null || bundle["preActivitySearchRequestKeyword"] == null) {
            intent.putExtra(
                "preActivitySearchRequestKeyword",
                preActivityParams.searchRequestKeyword
            )
        }
    }

    /**
     * Sets splashState to 3. While an ad is loading it returns without navigating. Otherwise it
     * marks isWaitingForAd, which the ad callbacks and onResume check, and jumps at once.
     */
    fun startMainActivityDirectly() {
        splashState = 3
        if (isAdLoading) {
            return
        }
        AppLogger.d("SplashActivityTopOnAd", "try show topOn splash ad")
        isWaitingForAd = true
        jumpToMainActivity()
        AppLogger.d(
            "SplashActivityTopOnAd",
            "start MainActivityDirectly, loadFailed=%s, loadTimeout=%s,loading=%s, reachShowLimit=%s",
            false,
            false,
            false,
            false
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes configuration changes on to the same touch tracker used in dispatchTouchEvent.
        ClickTracker.instance.onConfigChanged(this, newConfig)
    }

    /**
     * Steps run in this order: home-page data is requested before super.onCreate, launch stats are
     * flushed, and then early exits handle shortcuts, launcher re-entry and push links. The normal
     * path tags the page, registers the description listener, starts the background read and
     * requests tabs with the show flag set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CmsInitCallback.requestHomePageData(this)

        ValidCallState.isValidCall = !CallFlags.isInvalidCall
        logger.info("有效拉活:" + ValidCallState.isValidCall)
        // The is_valid_call public param is "1" or "0" for later reports.
        DatongTracker.setPublicParam(
            "is_valid_call",
            if (ValidCallState.isValidCall) "1" else "0"
        )
        title = ""
        logger.info("SplashActivity onCreate:$title")
        super.onCreate(savedInstanceState)
        // Must come before setContentView, which runs later in loadAndShowSplash.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The callback stores the result in the companion's expInfo, for the pages listed in
        // pages.
        ExpInfoRequest.requestExpInfo(pages) { expInfo = it }
        // Locked on the AppClientStats class so that the launch flags are set and flushed
        // together.
        synchronized(AppClientStats::class.java) {
            AppClientStats.isLaunching = true
            AppClientStats.launchEntry = LaunchEntry.APP_LAUNCHER.ordinal
            AppClientStats.flushLaunchInfo()
        }
        // When a shortcut intent is handled, everything after this point is skipped, including the
        // tab request.
        if (MiniGameShortcutUtils.handleShortcutIntent(this)) return

        val intent = intent
        // A launcher start that is not the task root only brings the existing task forward and
        // finishes, without showing anything.
        if (!isTaskRoot && intent != null) {
            val action = intent.action
            if (intent.hasCategory("android.intent.category.LAUNCHER")
                && "android.intent.action.MAIN" == action
            ) {
                ensureLauncherSource()
                finish()
                val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                try {
                    // Only the first app task is moved, and only when BaseActivity.hasLiveActivity
                    // is true. Any Throwable is caught, printed, and then the intent below is
                    // passed to ThemeAndBroadcastUtils.f.
                    if (am.appTasks != null && am.appTasks.size > 0 && BaseActivity.hasLiveActivity) {
                        am.appTasks[0].moveToFront()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ThemeAndBroadcastUtils.f(
                        CommunityApplicationLike.Companion.getContext(),
                        Intent("pictureModeGlobalChangeCrashed")
                    )
                }
                return
            }
        }
        // A push link with is_from_push=true is handled as a share intent. Tabs are requested
        // without showing the splash, and the activity finishes.
        if (intent != null && intent.data?.getBooleanQueryParameter("is_from_push", false) == true) {
            CommunityNavigation.handleShareIntent(intent, this)
            requestAllTabs(false)
            finish()
            return
        }
        ExternalAppInstallUtil.preProcess(intent)
        ensureLauncherSource()
        logger.info("splash Activity initDTPage")
        try {
            DatongTracker.setPageParams(
                this,
                "page_open_screen",
                "page_open_screen",
                null
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Scene exposure with a literal 1 on a throwaway View, since no layout exists yet.
        reportSceneExposure(1, View(this))
        splashActivity = this
        ApkDescriptionHandler.addListener(descriptionListener)
        // The start-up's read of the install description (install link, else the APK's config
        // block) answers the listener just registered.
        ExecutorHolder.getInstance().execute(BackgroundTaskRunnable(0))
        // Passing true makes requestAllTabs call tryShowSplash, which still waits for isReady.
        requestAllTabs(true)
        AnalyticsUtils.logScreenView(this, "splash", null)
        StartupTimer.getInstance().recordEvent(StartupEvent.SPLASH_CREATE)
        MainHandler.getHandler(MainHandler.ThreadType.BeaconReportHandler)
            .post(SelfUpdateReportRunnable())
        WelfareBootstrap.requestTelegramEnterCard()
    }

    /**
     * Cancels the countdown and unregisters the listener. "imp_end" is reported only after an ad
     * closed and only if the content view exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        logger.info("splash activity销毁")
        ApkDescriptionHandler.removeListener(descriptionListener)
        if (isAdClosed) {
            val contentView = findViewById<View>(android.R.id.content)
            if (null == contentView) {
                return
            }
            DatongTracker.reportEvent("imp_end", contentView, null, null)
        }
    }

    /**
     * Back and Home are consumed, so the open screen cannot be left with those keys.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_HOME == keyCode) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Only calls super and does not call setIntent, so intent still returns the original launch
     * intent, which jumpToMainActivity reads.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Marks the activity as not resumed and drops the timer. onResume then restarts the countdown
     * from leftTime.
     */
    override fun onPause() {
        super.onPause()
        isActivityResumed = false
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        // Proxy IActivityManager on older systems so its calls run through the exception catcher
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                // Reads ActivityManager's static singleton, takes mInstance from its superclass
                // and replaces it with a dynamic proxy whose handler targets the old instance. The
                // three reflection failures caught below are only printed.
                val defaultField = ActivityManager::class.java.getDeclaredField("IActivityManagerSingleton")
                defaultField.isAccessible = true
                val defaultValue = defaultField[null]
                if (defaultValue != null) {
                    val am = defaultValue.javaClass.superclass
                    if (am != null) {
                        val field = am.getDeclaredField("mInstance")
                        field.isAccessible = true
                        val amValue = field[defaultValue]
                        val amClass = Class.forName("android.app.IActivityManager")
                        val exceptionCatchHandler = ExceptionCatchHandler()
                        exceptionCatchHandler.target = amValue
                        field[defaultValue] = Proxy.newProxyInstance(
                            amClass.classLoader, arrayOf(
                                amClass
                            ), exceptionCatchHandler
                        )
                        AppLogger.e("ExceptionCatchUtil", "hook reportSizeConfigurations done")
                    }
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets isActivityResumed before super, whose exceptions are only logged. Example: paused with
     * leftTime 2, onResume restarts a 2-second countdown. When waiting for an ad, it either
     * retries startMainActivityDirectly, if the ad is neither closed nor loading, or jumps, if the
     * ad has closed.
     */
    override fun onResume() {
        isActivityResumed = true
        try {
            super.onResume()
        } catch (e: Exception) {
            logger.error("SplashActivity onResume ${e.message}", e)
        }
        logger.info("onResume : leftTime $leftTime")
        if (splashAd != null) {
            return
        }
        val countDownTextView = findViewById<RoundTextView>(
            R.id.countdown_round_tv
        )
        if (countDownTextView != null && !isWaitingForAd) {
            startCountDown(leftTime, countDownTextView)
            countDownTextView.visibility = View.VISIBLE
        } else if (isWaitingForAd) {
            if (!isAdClosed) {
                if (!isAdLoading) {
                    startMainActivityDirectly()
                }
            } else {
                jumpToMainActivity()
            }
        }
        AnalyticsUtils.logActivityEvent(
            this,
            "splash",
            SplashActivity::class.java.simpleName
        )
    }

    /**
     * Drops the timer as onPause does, so that no tick fires while the activity is stopped.
     */
    override fun onStop() {
        super.onStop()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    /**
     * Only the last intent in the array gets the preActivity extras.
     */
    override fun startActivities(intents: Array<Intent>) {
        if (intents.isNotEmpty()) {
            putPreActivityExtras(intents[intents.size - 1])
        }
        super.startActivities(intents)
    }

    /**
     * Every single start adds the preActivity extras first, including the main-tab start in
     * jumpToMainActivity.
     */
    override fun startActivity(intent: Intent?) {
        putPreActivityExtras(intent)
        super.startActivity(intent)
    }

    /**
     * Navigates only when startMainActivityDirectly has marked the wait.
     */
    override fun onAdLoadTimeout() {
        AppLogger.i("SplashActivityTopOnAd", "onAdLoadTimeout")
        if (isWaitingForAd) {
            jumpToMainActivity()
        }
    }

    /**
     * Only logs.
     */
    override fun onAdLoaded(isTimeoutReturn: Boolean) {
        AppLogger.i(
            "SplashActivityTopOnAd",
            "onAdLoaded, timeout=%s",
            isTimeoutReturn
        )
    }

    override fun onAdShow(adInfo: IAdInfoDelegate?) {
        // Clears the closed flag, so onResume does not jump while the ad is on screen.
        isAdClosed = false
    }

    override fun onAdDismiss(
        adInfo: IAdInfoDelegate?,
        dismissType: Int,
    ) {
        // After a click, this callback does not navigate. It then marks the ad closed and no
        // longer loading.
        if (isActivityResumed && !isAdClicked) {
            jumpToMainActivity()
        }
        isAdClosed = true
        isAdLoading = false
    }

    /**
     * Like the timeout, it navigates only while isWaitingForAd is set.
     */
    override fun onNoAdError(adError: IAdErrorDelegate?) {
        AppLogger.i(
            "SplashActivityTopOnAd",
            "onNoAdError: %s",
            adError
        )
        if (isWaitingForAd) {
            jumpToMainActivity()
        }
    }

    override fun onAdClick(adInfo: IAdInfoDelegate) {
        // Marks the ad as clicked and closed, which stops onAdDismiss from jumping.
        isAdClicked = true
        isAdClosed = true
        isAdLoading = false
    }

    companion object {
        @JvmField
        val logger = Logger("SplashActivityLog")

        /**
         * Sets the source to APP_LAUNCHER unless it is already one of the three micro-download
         * sources, comparing their ordinals as strings.
         */
        @JvmStatic
        fun ensureLauncherSource() {
            if (AppClientStats.getLaunchSource() != LaunchSource.MICRO_DOWNLOAD_H5_NORMAL.ordinal.toString() && AppClientStats.getLaunchSource() != LaunchSource.MICRO_DOWNLOAD_H5_FAST.ordinal.toString() && AppClientStats.getLaunchSource() != LaunchSource.MICRO_DOWNLOAD_FAST.ordinal.toString()) {
                AppClientStats.setLaunchSource(LaunchSource.APP_LAUNCHER)
            }
        }

        /**
         * 9/16. Width-to-height ratios above it get the larger skip-button margins.
         */
        const val MAX_ASPECT_RATIO = 0.5625f

        @JvmField
        val pages = arrayOf("Me")

        @JvmField
        var expInfo: ExpInfo? = null

        @JvmField
        var requestStartTime: Long = 0
    }

    /**
     * Runs before onCreate. It sets splashState to 1, leftTime to -1 and isActivityResumed to
     * true, and clears the ad and timer references.
     */
    init {
        clientInitializer = RainbowConfigs()
        mainHandler = Handler(
            Looper.getMainLooper()
        )
        splashAd = null
        countDownTimer = null
        openScreenInfo = null
        splashState = 1
        leftTime = -1
        isActivityResumed = true
    }
}
