/*
 * Runs the detail screen for one app: it reads the launch extras into fields, finds or inflates
 * the views, attaches a view model to each view and binds tracking parameters before the data load
 * starts. The base class must call initParams, initViews and initData in that order. initViews
 * reads needAnim, videoId, imageUrl, countDownTime and autoPreRegister from initParams, and
 * initData needs rootView and the download button from initViews. When needAnim is set, a
 * shared-element enter transition plays first and loadData waits for the callback registered in
 * onCreate; otherwise initData calls it directly. The timestamp fields are shared across these
 * steps and logged through logPerfTrace.
 */
package com.brilatia.aegon.v2.app.detail

import android.app.SharedElementCallback
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.credentials.playservices.controllers.BeginSignIn.ResponseDispatcher
import androidx.credentials.playservices.controllers.BeginSignIn.SignInDispatchRunnable
import androidx.credentials.playservices.controllers.CreatePassword.CreatePasswordMiscRunnable
import app.ads.placement.AdPlacementManager
import app.booster.task.AppInstallChecker
import app.booster.task.AppUtils
import app.executor.TaskExecutor
import app.booster.task.InstalledAppManager
import com.synetix.components.clientupdatev2.PaddingInsetsListener
import com.brilatia.aegon.app.appmanager.AppInfo
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.cms.activity.DurationActivity
import com.brilatia.aegon.cms.event.RecommendClickStatusEvent
import com.brilatia.aegon.coupon.manager.CouponPopManager
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.activity.DelayedActionRunnable
import com.brilatia.aegon.main.activity.RecommendStatusListener
import com.brilatia.aegon.main.launcher.UrlEntranceHelper
import com.brilatia.aegon.statistics.datong.ActiveTypeEnum
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.CardGuideHelper
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import com.community.common.views.CmtyCountDownTaskView
import com.community.common.views.dialog.LottieTaskDialog
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.google.android.gms.measurement.internal.PluginRegistrar
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.tencent.trpcprotocol.projecta.common.commentinfo.nano.CommentInfo
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import app.detail2.AppDetailAdViewModel
import app.detail2.AppDetailDownloadBtnViewModel
import app.detail2.AppDetailExtraInfoViewModel
import app.detail2.AppDetailModel
import app.detail2.AppDetailWhatsNewViewModel
import app.detail2.ClaimCountDownTimer
import app.detail2.ScrollToRecommendRef
import app.detail2.ExtraInfoRefreshRef
import app.detail2.AppDetailVideoAdRefresher
import app.detail2.AppDetailDescriptionRefresher
import app.detail2.AppDetailDownloadBtnRefresher
import app.detail2.WhatsNewBinder
import app.detail2.DetailStartCallback
import app.clean.DensityUtils
import app.globals.AppContextHolder
import app.handler.MainHandler
import app.headline.CommentEventReporter
import logging.Logger2
import app.detail.report.AppDetailReportHelper
import scroll.NestedScrollListener
import app.settings.AudioSpanHelper
import app.share.ShareUtils
import tracking.ClickTracker
import java.util.ArrayList
import java.util.HashMap

/**
 * Also listens for installs: onAppAdded acts only when the installed package is the one on screen,
 * and onDestroy removes this listener.
 */
class AppDetailV2Activity : DurationActivity(), InstalledAppManager.AppChangeListener {
    /**
     * Read by onAppAdded for the package match, by onActivityResult to store the user's score, and
     * by onOptionsItemSelected, which consumes every item without acting while this is null.
     */
    var appDetailInfo: AppDetailInfoProtos.AppDetailInfo? = null
    var commentInfo: CommentInfo? = null
    /**
     * Countdown length in milliseconds from the "count_down_time" extra; initViews shows it in
     * seconds, so 15000 is shown as "15s", and 0 or less shows no countdown.
     */
    var countDownTime: Long = 0
    /**
     * From the "task_id" extra; reported with the countdown task view in initData.
     */
    private var taskId = ""

    val sharedNames = arrayOfNulls<String>(2)

    /**
     * Lazy, so the callback is only built when initViews registers it for an animated entry or
     * onBackPressed clears it.
     */
    val sharedElementCallbackLazy = lazy { SharedElementCallbackImpl(this) }

    val appDetailHolder = arrayOfNulls<AppDetailInfoProtos.AppDetailInfo>(1)

    val cmsListHolder = arrayOfNulls<Array<CmsResponseProtos.CmsList>>(1)

    val bannerCallbackLazy = lazy { DetailStartCallback(this) }

    var pageIndex = 0
    var sourceName: String? = null
    var appDetailRsp: GetAppDetailV1Rsp? = null
    var commonCardItem: CommonCardItem? = null

    /**
     * Set in initViews and read in initData; reading it earlier throws.
     */
    lateinit var rootView: View
    var loadingView: AppDetailLoadingView? = null
    @JvmField var videoBanner: AppDetailTopVideoBanner? = null
    var animPart: LinearLayout? = null
    var whatsViewDivider: View? = null

    var coordinatorLayout: CoordinatorLayout? = null

    var toolbar: CommunityAppDetailToolbar? = null

    var topContentView: AppDetailTopContentView? = null
    var cmsView: AppDetailCMSView? = null
    var welfareCard: AppDetailWelfareCard? = null
    var reviewsView: AppDetailReviewsView? = null
    var downloadRecommendView: AppDetailDownloadRecommendView? = null
    var videoListView: AppDetailVideoListView? = null

    var installRemindLayout: FrameLayout? = null
    var horizontalInfoView: AppDetailHorizontalExtraInfoView? = null

    var singleImageLayout: FrameLayout? = null

    var toolsCardLayout: FrameLayout? = null

    var videoAdView: AppDetailVideoAdView? = null

    var descriptionView: AppDetailDescriptionView? = null

    var whatsNewView: AppDetailWhatsNewView? = null

    private var downloadBtnView: AppDetailDownloadBtnView? = null

    var sdkBannerView: AppDetailSdkBannerView? = null

    var boosterGroup: ViewGroup? = null

    var countDownTaskView: CmtyCountDownTaskView? = null

    var extraInfoModel: AppDetailExtraInfoViewModel? = null
    var videoAdViewModel: AppDetailAdViewModel? = null
    var descriptionViewModel: AppDetailModel? = null
    var whatsNewViewModel: AppDetailWhatsNewViewModel? = null
    var downloadBtnViewModel: AppDetailDownloadBtnViewModel? = null

    var installedFlag: Boolean? = null


    /**
     * True only when the "auto_pre_register" extra is exactly "1"; it seeds isLoaded on the
     * download button view model.
     */
    @JvmField
    var autoPreRegister = false

    @JvmField var hasDataLoaded = false

    var videoId: String? = null
    var videoProgress = 0f

    /**
     * When true, the content part is hidden, the enter transition is postponed until the banner
     * binds, and loadData is left to the enter callback from onCreate instead of initData.
     */
    var needAnim = false

    var autoDownload = false


    /**
     * Banner image used for the animated entry when there is no videoId.
     */
    var imageUrl = ""

    /**
     * Requested through UrlEntranceHelper when the displayed app gets installed; empty when the
     * extra is missing.
     */
    var reportUrl = ""

    var countDownTimer: CountDownTimer? = null

    var clickStatusReceiver: RecommendClickStatusEvent.Receiver? = null

    /**
     * Parsed from the "simple_display_info" JSON; when null, loadData shows the failure state,
     * buildEventInfo returns an empty map and the report params carry an empty package name.
     */
    @JvmField var displayInfo: SimpleDisplayInfo? = null
    var pendingFlag = false

    /**
     * Perf trace timestamps in milliseconds. startTime2 keeps the onCreate time, while
     * onCreateTime is overwritten when the enter transition ends. ui_render_cost is layoutDoneTime
     * minus startTime2, and pre_data_cost is preDataTime minus layoutDoneTime.
     */
    var onCreateTime : Long = 0
    var startTime2 : Long = 0
    var layoutDoneTime = 0L
    var preDataTime = 0L
    var firstFrameTime = 0L
    var lastFrameTime = 0L


    /**
     * Non-null access to the download button; it throws until initViews has found the view, so the
     * model setup and initData must run after that.
     */
    fun getDownloadBtnView(): AppDetailDownloadBtnView = downloadBtnView
        ?: throw UninitializedPropertyAccessException("appDetailDownloadBtnView")


    override fun getPageName() = "page_detail_new1"

    /**
     * Adds the package keys only when displayInfo and its packName are both non-null; otherwise
     * the base params come back unchanged.
     */
    override fun getReportParams(): HashMap<String, Any?> {
        return super.getReportParams().apply {
            displayInfo?.apply {
                if (packName != null) {
                    put("related_package_name", packName)
                    put("page_type", "detail")
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_app_detail_v2

    override fun initData() {
        // The search is adopted only when id, sort type and type are all non-empty; a partial set
        // leaves searchParams as they are.
        if (!TextUtils.isEmpty(searchParams.searchId) && !TextUtils.isEmpty(searchParams.searchSortType)
            && !TextUtils.isEmpty(searchParams.searchType)
        ) {
            searchParams.apply {
                this@AppDetailV2Activity.initSearchParams(
                    searchId,
                    searchSortType,
                    searchType,
                    searchRequestKeyword,
                    searchInputKeyword,
                    searchDefaultKeyword,
                    searchDefaultKeywordPosition,
                    searchResultNum
                )
            }
        }
        // Falls back to an empty string, so the scene params and the install check below still get
        // a value when displayInfo is missing.
        val relatedPackageName = displayInfo?.packName ?: ""
        val params = hashMapOf<String, Any>().apply {
            // Same value as getPageId.
            put("scene", 6008L)
            put("package_name", relatedPackageName)
            put("related_package_name", relatedPackageName)
            put("active_type", activeType)
            // With Long.MIN_VALUE as the minimum, any installed version passes, so this reports
            // "1" whenever the package is installed at all.
            put("is_installed", if (AppUtils.isInstalledVersionAtLeast(this@AppDetailV2Activity, relatedPackageName, Long.MIN_VALUE)) "1" else "0")
        }
        putSearchParams(params)
        // The scene params hang on the root view, and the task button gets the user id and taskId;
        // countDownTaskView may be null here.
        DatongTracker.bindReportParams(rootView, "scene", params, false)
        DatongTracker.bindReportParams(
            countDownTaskView,
            "view_task_button",
            hashMapOf<String, Any>("login_uid" to LoginManager.getUserId().toString(), "task_id" to taskId),
            false
        )

        // The download card gets the non-empty search params plus fixed module fields: model_type
        // 1104, position 0 and the bootstrap module name.
        val downloadBtnParams = HashMap<String, Any>()
        putSearchParams(downloadBtnParams)
        DatongTracker.bindReportParams(getDownloadBtnView(), "card", hashMapOf<String, Any>().apply {
            putAll(downloadBtnParams)
            put("model_type", 1104L)
            put("position", 0)
            put("module_name", "bootstrap_download_card")
        }, false)

        // With needAnim set, loading is left to the onSharedElementEnd callback set in onCreate,
        // so it starts only after the shared element has landed.
        if (!needAnim) {
            loadData()
        }
        toolbar?.setCoordinatorLayout(coordinatorLayout)
        topContentView?.bindSimpleInfo(displayInfo)
        // The package name may be null here when no display info arrived.
        downloadRecommendView?.loadRecommend(displayInfo?.packName, null, true)
        (videoAdViewModel ?: throw UninitializedPropertyAccessException("appDetailVideoAdViewModel")).displayInfo = displayInfo
        // Ads are preloaded only when there is a package to preload for.
        displayInfo?.let {
            AdPlacementManager.instance.preload(
                it.packName,
                AppContextHolder.loader,
                CommunityApplicationLike.getContext()
            )
        }
        // The plugin is attached only while the banner view reports a non-null activity.
        sdkBannerView?.run {
            if(activity != null){
                resources.getDimensionPixelSize(R.dimen.aegon_dp_12)
                PluginRegistrar.attach(
                    activity!!, this, "appDetailPlugin"
                )
            }
        }
        // Kept in a field so onDestroy can pass this same instance to ThemeAndBroadcastUtils.g.
        clickStatusReceiver =
            RecommendClickStatusEvent.Receiver(this@AppDetailV2Activity, RecommendStatusListener(this))
                .apply { ThemeAndBroadcastUtils.d(context, this, RecommendClickStatusEvent.clickAction) }
    }


    /**
     * Exit callback used on API 33 and below for animated entries. It holds on to the name list
     * and view map given in onMapSharedElements. When a shared-element transition ends, it clears
     * them and puts back only the banner's current first transition name mapped to the banner.
     * onBackPressed nulls both fields, so later calls change nothing.
     */
    class SharedElementCallbackImpl(val activity: AppDetailV2Activity) : SharedElementCallback() {
        var sharedNames: ArrayList<String>? = null
        var sharedViews: MutableMap<String, View>? = null

        override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
            (names as? ArrayList<String>)?.let { sharedNames = it }
            sharedViews = sharedElements
        }

        override fun onSharedElementEnd(sharedElementNames: MutableList<String>?, sharedElements: MutableList<View>?, sharedElementSnapshots: MutableList<View>?) {
            sharedNames?.apply {
                clear()
                // If the banner or its transition name is missing, the list stays empty.
                activity.videoBanner?.firstTransitionName?.let { name -> add(name) }
            }
            sharedViews?.apply {
                clear()
                activity.videoBanner?.firstTransitionName?.let { name -> put(name, activity.videoBanner!!) }
            }
        }
    }

    /**
     * If the intent or its extras are null, the method logs and returns, and every field keeps its
     * default: no animation, no countdown and a null displayInfo, so loadData shows failure.
     */
    override fun initParams() {
        val intent = intent ?: run {
            logger.info("init intent params fail, intent is null")
            return
        }
        val bundle = intent.extras ?: run {
            logger.info("init intent params fail, intent extras is null")
            return
        }

        // Only the exact string "1" enables it; a missing extra or any other value gives false.
        autoPreRegister = intent.getStringExtra("auto_pre_register") == "1"

        autoDownload = intent.getStringExtra("download") == "1"

        intent.getStringExtra("report_url")?.let { reportUrl = it }

        displayInfo = JsonUtils.fromJsonWithExpose(
            SimpleDisplayInfo::class.java,
            bundle.getString("simple_display_info")
        ) as SimpleDisplayInfo?
        // A missing or non-numeric active_type becomes the ordinal of the plain start mode.
        activeType = bundle.getString(
            "active_type", ActiveTypeEnum.ActiveType.ACTIVE_TYPE_NORMAL.ordinal.toString()
        )?.toIntOrNull() ?: ActiveTypeEnum.ActiveType.ACTIVE_TYPE_NORMAL.ordinal
        videoId = bundle.getString("video_id")
        // A missing or non-numeric value becomes 0f.
        videoProgress =
            (bundle.getString("video_progress"))?.toFloatOrNull()
                ?: 0f
        // The default "0" means no countdown when the extra is missing.
        countDownTime = bundle.getString("count_down_time", "0").toLong()
        taskId = bundle.getString("task_id", "")
        // Unlike the other extras, this one is read as a boolean, not a string.
        needAnim = bundle.getBoolean("need_anim", false)
        imageUrl = bundle.getString("image_url", "")
        bundle.getByteArray("open_config_info")?.apply {
            try {
                OpenConfigProtos.OpenConfig.parseFrom(this)
            } catch (e: InvalidProtocolBufferNanoException) {
                e.printStackTrace()
            }
        }
    }



    override fun getPageId() = 6008L

    override fun initViews() {
        rootView = findViewById(R.id.app_detail_v2_root)
        videoBanner = findViewById(R.id.video_banner)
        whatsViewDivider = findViewById(R.id.detail_whats_view_divider_light)
        // For an animated entry, the content block is hidden and the banner is bound to the item
        // the list was showing. It gets the matching transition name so the shared element can be
        // paired.
        animPart = findViewById<LinearLayout?>(R.id.anim_part).apply {
            if (needAnim) {
                this?.visibility = View.GONE

                videoBanner?.apply {
                    if (!TextUtils.isEmpty(videoId)) {
                        bindVideo(videoId)
                        // For videoId "abc" the name is "list_video_tran_abc"; the starting screen
                        // must use the same name for the pairing to work.
                        firstTransitionName = "list_video_tran_$videoId"
                    } else {
                        bindImage(imageUrl)
                        firstTransitionName = "list_pic_tran"
                    }

                    // Resumes the postponed enter transition once the banner has bound its first
                    // item.
                    setFirstTransitionBindBack { supportStartPostponedEnterTransition() }
                }

                // Holds the enter transition until the banner callback above resumes it, so the
                // shared element is matched after the banner has content.
                supportPostponeEnterTransition()

                // The exit callback is used only up to API 33, matching the API split in
                // onBackPressed.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    setExitSharedElementCallback(sharedElementCallbackLazy.value)
                }
            }
        }

        lateinit var nestedScrollView: NestedScrollView
        nestedScrollView = findViewById(R.id.app_detail_nested_scroll_view)
        nestedScrollView.setOnScrollChangeListener(NestedScrollListener(this@AppDetailV2Activity))
        loadingView = findViewById(R.id.app_detail_emptyview)
        coordinatorLayout = findViewById(R.id.app_detail_coordinator_layout)
        toolbar = findViewById(R.id.app_detail_toolbar)
        // The toolbar is the screen's action bar (the theme has none), so the options menu (share)
        // is made on it; its own title view shows the app's name, the bar's title stays hidden.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Each optional section sits behind a ViewStub that is inflated once here. The as? cast
        // gives null when the id is not a ViewStub, which leaves the field null, and every later
        // use is null-safe.
        topContentView = (findViewById<View>(R.id.app_detail_top_content) as? ViewStub)?.inflate()?.run {
            findViewById(R.id.top_content)
        }
        cmsView = findViewById(R.id.app_detail_cms_view)
        reviewsView = (findViewById<View>(R.id.app_detail_reviews_view) as? ViewStub)?.inflate()?.run {
            findViewById(R.id.reviews_view)
        }
        welfareCard = findViewById(R.id.app_detail_welfare_view)
        horizontalInfoView = (findViewById<View>(R.id.app_detail_extra_info) as? ViewStub)?.inflate()?.run {
            findViewById(R.id.horizontal_info)
        }

        // The inflated root is cast straight to FrameLayout, so the stub's layout must have a
        // FrameLayout root.
        singleImageLayout = (findViewById<View>(R.id.app_detail_single_image) as? ViewStub)?.inflate() as FrameLayout?


        installRemindLayout = (findViewById<View>(R.id.install_remind) as? ViewStub)?.inflate() as FrameLayout?

        toolsCardLayout = (findViewById<View>(R.id.app_detail_tools_card) as? ViewStub)?.inflate() as FrameLayout?

        videoAdView = findViewById(R.id.app_detail_video_view)

        descriptionView = findViewById(R.id.app_detail_description_view)

        boosterGroup = (findViewById<View>(R.id.game_booster_card_container) as? ViewStub)?.inflate()?.run {
            findViewById(R.id.booster)
        }

        downloadRecommendView = findViewById(R.id.app_detail_download_recommend_view)

        videoListView = findViewById(R.id.app_detail_video_list_view)

        downloadBtnView = findViewById(R.id.app_detail_download_btn_view)

        sdkBannerView = findViewById(R.id.app_detail_sdk_banner_view)

        findViewById<LinearLayout>(R.id.app_detail_content_list)

        countDownTaskView = findViewById(R.id.count_down)

        // The extra info model exists only when the horizontal info view was inflated.
        horizontalInfoView?.also {
            extraInfoModel =
                AppDetailExtraInfoViewModel(ExtraInfoRefreshRef(it))
        }

        extraInfoModel?.also { horizontalInfoView?.setModel(it) }

        // Unlike the optional views, a missing video ad view or description view throws here.
        videoAdViewModel =
            AppDetailAdViewModel(AppDetailVideoAdRefresher(videoAdView ?: throw UninitializedPropertyAccessException("appDetailVideoAdView")))

        videoAdView?.setModel(videoAdViewModel ?: throw UninitializedPropertyAccessException("appDetailVideoAdViewModel"))

        descriptionViewModel =
            AppDetailModel(AppDetailDescriptionRefresher(descriptionView ?: throw UninitializedPropertyAccessException("appDetailDescriptionView")))
        descriptionView?.setModel(descriptionViewModel ?: throw UninitializedPropertyAccessException("appDetailDescriptionViewModel"))

        // An auto pre-register launch starts the button model as already loaded.
        downloadBtnViewModel =
            AppDetailDownloadBtnViewModel(AppDetailDownloadBtnRefresher(getDownloadBtnView())).apply {
                isLoaded = autoPreRegister
            }


        getDownloadBtnView().setModel(downloadBtnViewModel ?: throw UninitializedPropertyAccessException("appDetailDownloadBtnViewModel"))

        // The retry button on the loading view goes through RetryListener.
        loadingView?.setOnRefreshClickListener(RetryListener(this))

        // System insets are applied to the download button through PaddingInsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(getDownloadBtnView(), PaddingInsetsListener())

        // The layout holds two what's-new views, and the one used depends on whether the package
        // is installed. With an empty package name, neither is picked and whatsNewView stays null.
        displayInfo?.let { value ->
            if (value.packName.length > 0) {
                whatsNewView = if (AppInstallChecker.getInstance(this@AppDetailV2Activity).isInstalled(value.packName)) {
                    findViewById(R.id.app_detail_whats_view_1)
                } else {
                    findViewById(R.id.app_detail_whats_view_2)
                }
                whatsNewViewModel = AppDetailWhatsNewViewModel(WhatsNewBinder(whatsNewView!!))
                whatsNewView?.setModel(whatsNewViewModel!!)
            }
        }

        downloadRecommendView?.onShow = ScrollToRecommendRef(this)

        // Runs only for a positive countDownTime: the dialog is shown, the timer is created and
        // the label starts at the whole seconds, so 30000 shows "30s".
        if (countDownTime > 0) {
            LottieTaskDialog(this).show()
            countDownTimer = ClaimCountDownTimer(countDownTime, this)
            countDownTaskView?.setCountDownText("${countDownTime / 1000}s")
            countDownTaskView?.setCountdownUI(16)
            countDownTaskView?.visibility = View.VISIBLE
        }

        // ui_render_cost covers the time from onCreate to the end of view setup.
        layoutDoneTime = System.currentTimeMillis()
        logPerfTrace(false, startTime2, layoutDoneTime, "ui_render_cost")

    }

    /**
     * Left empty; the status bar is set up directly in onCreate.
     */
    override fun initStatusBar() {}


    /**
     * The tracker sees each touch twice: once before dispatch, and once after with the handled
     * result.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        ClickTracker.instance.onTouch(this, window, ev, false, true)

        DensityUtils.handleTouch(this, ev)

        return super.dispatchTouchEvent(ev).also {
            ClickTracker.instance.onTouch(this, window, ev, it, false)
        }
    }

    /**
     * Returns an empty map when there is no display info; otherwise it returns the package as id,
     * the stored event id as name and a fixed type.
     */
    override fun buildEventInfo(): HashMap<String, Any> {
        val displayInfo = displayInfo ?: return linkedMapOf()

        return hashMapOf<String, Any>().apply {
            put("id", displayInfo.packName)
            put("name", AppPreferences(applicationContext).getEventId())
            put("type", "APP_DETAILS")
        }
    }

    /**
     * Acts only on request code 101 with RESULT_OK and a data intent. A missing score extra stores
     * 0f, and nothing is stored while appDetailInfo is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode != 101 || resultCode != RESULT_OK || data == null) {
            return
        }

        data.getIntExtra("normal_comment_score", 0).let {
            appDetailInfo?.myScore = it.toFloat()
        }
    }

    /**
     * A null installed package never matches. runOnUiThread runs the runnable at once when already
     * on the main thread and posts it otherwise.
     */
    override fun onAppAdded(appInfo: AppInfo) {
        if (appInfo.packageName != null && appInfo.packageName == appDetailInfo?.packageName) {
            UrlEntranceHelper.requestUrl(null, reportUrl)
            runOnUiThread(
                SignInDispatchRunnable(
                    6,
                    this,
                    appInfo
                )
            )
        }
    }

    override fun onAppRemoved(packageName: String) {
    }

    override fun onBackPressed() {
        // 如果新版引导正在显示，消耗掉点击事件，关闭自身动画并释放引用
        val card = welfareCard
        if (card != null) {
            val guide = card.guideListener
            if (guide != null) {
                guide.dismiss()
                card.guideListener = null
                CardGuideHelper.markWelfareGiftShown()
                return
            }
        }
        // A launch from a push opens the community main screen and posts DelayedActionRunnable
        // after 2000 ms instead of doing a plain back.
        val intent = intent
        if (intent != null && "true" == intent.getStringExtra("is_from_push")
        ) {
            AppNavigator.openCommunityMain(this)
            MainHandler.get().postDelayed(DelayedActionRunnable(this, 2), 2000)
            return
        }

        // On API 33 and below, an animated entry first drops the exit callback's saved list and
        // map, so onSharedElementEnd has nothing to rewrite, and then takes the normal back path.
        // Without animation, the activity finishes directly. Above API 33, back is left to the
        // framework.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
        if (needAnim) {
            sharedElementCallbackLazy.value.sharedNames = null
            sharedElementCallbackLazy.value.sharedViews = null
            super.onBackPressed()
        } else {
            finish()
        }
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Lets the click tracker follow configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.instance.onConfigurationChanged(this, newConfig)
    }

    /**
     * Both timestamps are taken before super.onCreate, so the time spent there counts toward
     * ui_render_cost.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateTime = System.currentTimeMillis()
        startTime2 = onCreateTime
        super.onCreate(savedInstanceState)

        // Clears the translucent flag and lets the window draw the bar background, which the
        // transparent color and stable layout flag below rely on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        with(window) {
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            statusBarColor = Color.TRANSPARENT
        }

        // Starts the data load for animated entries. The entered flag limits it to one call per
        // activity even if onSharedElementEnd fires again. onCreateTime is reset so it marks the
        // transition end.
        setEnterSharedElementCallback(object : SharedElementCallback() {
            private var entered = false

            override fun onSharedElementEnd(
                sharedElementNames: List<String?>?,
                sharedElements: List<View?>?,
                sharedElementSnapshots: List<View?>?
            ) {
                super.onSharedElementEnd(
                    sharedElementNames,
                    sharedElements,
                    sharedElementSnapshots
                )
                if (entered) {
                    return
                }
                entered = true
                onCreateTime = System.currentTimeMillis()
                loadData()
            }
        })
    }

    /**
     * The menu is inflated through the toolbar's activity. The share exposure is reported only
     * while the expanded flag is false, and onResume clears the toolbar's flag again. Share is
     * removed when AudioSpanHelper is not initialized.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar?.apply {
            activity?.menuInflater?.inflate(R.menu.menu_app_detail, menu)

            activity?.apply {
                if (!expanded) {
                    expanded = true
                    AppDetailReportHelper.ShareReport.reportShareExposure(getReportParams(), getPageId())
                }
            }

            if (!AudioSpanHelper.initialized) {
                menu.removeItem(R.id.action_share)
            }

        }
        return true
    }

    /**
     * The receiver goes back to ThemeAndBroadcastUtils.g, and this activity leaves
     * InstalledAppManager's listeners, so onAppAdded no longer reaches it.
     */
    override fun onDestroy() {
        super.onDestroy()
        clickStatusReceiver?.let { receiver ->
            ThemeAndBroadcastUtils.g(receiver.context, receiver)
        }
        InstalledAppManager.getInstance(this@AppDetailV2Activity).listeners?.remove(this)
    }

    /**
     * Share reports the click, builds the share JSON from the loaded detail, shows the dialog and
     * then reports through CommentEventReporter. Other items fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        toolbar?.apply {
            val appDetailInfo = appDetailInfo ?: return true
            val itemId = item.itemId
            val mReportHelper =
                CommentEventReporter(itemId, appDetailInfo.aiHeadlineInfo)
            if (itemId == R.id.action_share) {
                activity?.apply {
                    AppDetailReportHelper.ShareReport.reportShareClick(getReportParams(), getPageId())
                }
                val shareJson = ShareUtils.buildShareJson(
                    context, appDetailInfo
                )
                ShareUtils.showShareDialog(activity!!.supportFragmentManager, shareJson)
                mReportHelper.report()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Tints the toolbar's own menu icons white in night theme and black otherwise, then lets the
     * base class prepare the given menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        toolbar?.apply {
            val iconColor = if (ThemeUtils2.isNightTheme) Color.WHITE else Color.BLACK
            tintMenuIcons(iconColor, this.menu)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Clears the expanded flag so the next menu creation reports share exposure again. It also
     * pauses the banner when its first item has type "type_tube" and checks for a coupon on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        toolbar?.apply {
            expanded = false
        }
        videoBanner?.also { banner ->
            if(banner.adapter.items.firstOrNull()?.type == "type_tube") {
                videoBanner?.pause()
            }
        }
        CouponPopManager.checkCouponAndShow(this)
    }

    /**
     * Copies only the non-empty search fields, so with only searchId "s1" set, the map gains just
     * search_id.
     */
    fun putSearchParams(upsparams: HashMap<String, Any>) {
        searchParams.apply {
            if (!TextUtils.isEmpty(searchId)) {
                upsparams.put("search_id", searchId)
            }

            if (!TextUtils.isEmpty(searchSortType)) {
                upsparams.put("search_sort_type", searchSortType)
            }

            if (!TextUtils.isEmpty(searchType)) {
                upsparams.put("search_type", searchType)
            }

            if (!TextUtils.isEmpty(searchInputKeyword)) {
                upsparams.put("search_input_keyword", searchInputKeyword)
            }

            if (!TextUtils.isEmpty(searchRequestKeyword)) {
                upsparams.put("search_request_keyword", searchRequestKeyword)
            }

            if (!TextUtils.isEmpty(searchDefaultKeyword)) {
                upsparams.put("search_default_keyword", searchDefaultKeyword)
            }

            if (!TextUtils.isEmpty(searchDefaultKeywordPosition)) {
                upsparams.put(
                    "search_default_keyword_position",
                    searchDefaultKeywordPosition
                )
            }

            if (!TextUtils.isEmpty(searchResultNum)) {
                upsparams.put("search_result_num", searchResultNum)
            }
        }
    }


    /**
     * Takes the search that led to this page as the page's own search params and hands them to
     * the page reporter.
     */
    private fun initSearchParams(
        id: String?, sortType: String?, type: String?, requestKeyword: String?, inputKeyword: String?,
        defaultKeyword: String?, defaultKeywordPosition: String?, resultNum: String?
    ) {
        searchParams.searchId = id
        searchParams.searchSortType = sortType
        searchParams.searchType = type
        searchParams.searchRequestKeyword = requestKeyword
        searchParams.searchInputKeyword = inputKeyword
        searchParams.searchDefaultKeyword = defaultKeyword
        searchParams.searchDefaultKeywordPosition = defaultKeywordPosition
        searchParams.searchResultNum = resultNum
        applySearchParams(searchParams)
    }

    /** This activity as a Context (SignInDispatchRunnable and the install callbacks use it). */
    fun getActivityContext(): Context = this

    /**
     * Without display info, this shows the failure text and loads nothing. Otherwise it shows the
     * loading state, logs pre_data_cost only once initViews has set layoutDoneTime, and hands the
     * rest of the work to CreatePasswordMiscRunnable on TaskExecutor.
     */
    fun loadData() {
        if (displayInfo == null) {
            loadingView?.apply {
                showFailure(resources.getString(R.string.load_failed_empty))
            }
            return
        }

        loadingView?.showLoading(true)

        preDataTime = System.currentTimeMillis()
        if (layoutDoneTime > 0L) {
            logPerfTrace(false, layoutDoneTime, preDataTime, "pre_data_cost")
        }

        TaskExecutor.getInstance().execute(CreatePasswordMiscRunnable(this, 3))
    }

    /**
     * The work is posted to the scroll view's queue rather than run at once.
     */
    fun scrollToView(view: View) {
        val scrollView = findViewById<View>(R.id.app_detail_nested_scroll_view) as NestedScrollView
        scrollView.post(ResponseDispatcher(1, view, scrollView))
    }


    companion object {
        /**
         * Shared log tag used for the launch errors and the perf trace lines.
         */
        @JvmField
        val logger = Logger2("AppDetailV2ActivityLog|v2pageLog")


        /**
         * For start 1000, end 1250 and label "ui_render_cost", this logs "[PerfTrace]
         * ui_render_cost: 250ms"; a failed run adds " (failed)".
         */
        @JvmStatic
        fun logPerfTrace(failed: Boolean, startMs: Long, endMs: Long, label: String) {
            val mark = if (failed) " (failed)" else ""
            val msg = "[PerfTrace] $label: ${endMs - startMs}ms$mark"
            logger.info(msg)
        }
    }




}
