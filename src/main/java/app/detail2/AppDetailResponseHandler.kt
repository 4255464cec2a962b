/*
 * Consumes the response of the app detail request and pushes its data into the owning
 * AppDetailV2Activity. It first stores the parsed response, recommend id, comment, CMS list and
 * detail info on the activity, and records an error code and message when no detail can be shown.
 * It then binds each detail section and shows optional cards: video list or welfare card, banner,
 * install failure tip, tools card and game boost entry. It also fires follow-up requests for
 * related CMS cards and a game boost exposure report, and logs timing checkpoints. If no detail
 * info is available, the loading view shows a failure message instead.
 */
package app.detail2

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.cms.activity.ChatGptItem
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.main.launcher.AdRecommendCallback
import com.brilatia.aegon.main.launcher.LauncherCallback
import com.brilatia.aegon.network.ApiReqUtils
import com.brilatia.aegon.statistics.datong.DatongButtonUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.aegon.v2.app.detail.AppDetailCMSView
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.vpn.report.FrequencyReportFailureHandler
import com.brilatia.vpn.report.FrequencyReportSuccessHandler
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.card.TopUpEntryCard.TopUpEntryCard
import com.community.common.views.CmtyInstallRemindView
import com.google.android.gms.measurement.internal.FirebaseLog
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.ReportGameBoostEntryReq
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardRequest
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import components.HttpClient2
import components.NetResponse
import app.ads.placement.AdPlacementManager
import app.booster.task.InstalledAppManager
import app.card.factory.AppCardFactory
import app.card.header.AppCardHeader
import app.card5.BaseAppCard
import app.clean.DensityUtils
import app.report.event.UnitedTechEventReporter
import app.settings.SettingsManager
import app.util2.GsonUtils
import banner.BannerCardView

/**
 * Handles the HTTP response for the app detail request (getAppDetailV1).
 */
class AppDetailResponseHandler(
    val startTime: Long,
    val activity: AppDetailV2Activity,
    extras: LinkedHashMap<*, *>,
) : Function1<NetResponse<Any>, Unit> {

    var extras: Map<*, *>? = null

    /**
     * The cast to GetAppDetailV1Rsp? accepts a null body but throws if the body is another type.
     * The request-cost report runs for every response, before success is checked.
     */
    override fun invoke(netResponse: NetResponse<Any>) {
        val appDetailRsp = netResponse.body as GetAppDetailV1Rsp?
        UnitedTechEventReporter.reportPageRequestCost(
            3,
            0,
            netResponse.code.toString() + "",
            startTime
        )
        // Parsing happens only for a successful response with a non-null body; every other case
        // falls through to the error defaults below.
        if (netResponse.isSuccessful) {
            if (appDetailRsp != null) {
                // Retcode 1001 stores the code and the server message in sharedNames. No detail is
                // parsed, so the failure path later shows this errmsg.
                if (appDetailRsp.retcode == 1001) {
                    activity.sharedNames[0] = 1001.toString()
                    activity.sharedNames[1] = appDetailRsp.errmsg
                } else {
                    activity.hasDataLoaded = appDetailRsp.gpComment
                    activity.commonCardItem = appDetailRsp.gameBoostEntry
                    val commentInfoArray = appDetailRsp.comments
                    activity.commentInfo = commentInfoArray?.firstOrNull()
                    activity.appDetailRsp = appDetailRsp
                    // A missing or empty recommend id is rebuilt from the source recommend id and
                    // the response's expIds, and is logged both before and after.
                    var recommendId: String? = appDetailRsp.recommendId
                    val sourceRecommendId = activity.searchParams.sourceRecommendId
                    if (recommendId == null || recommendId.isEmpty()) {
                        DatongButtonUtils.logRecommendId(sourceRecommendId)
                        recommendId =
                            DatongButtonUtils.buildRecommendId(
                                sourceRecommendId,
                                activity.appDetailRsp!!.expIds
                            )
                        DatongButtonUtils.logRecommendId(recommendId)
                    }
                    activity.sourceName = recommendId
                    activity.pageIndex = appDetailRsp.adSource
                    // The videoAdViewModel must already be set on the activity when the response
                    // arrives, otherwise this line throws.
                    activity.videoAdViewModel!!.onlineAdInfo = appDetailRsp.onlineAdInfo
                    val appDetailSource = appDetailRsp.appDetail
                    // The detail is converted into AppDetailInfoProtos.AppDetailInfo by
                    // serializing it to JSON and parsing it back with the same Gson, so fields are
                    // matched by their JSON names.
                    if (appDetailSource != null) {
                        val json =
                            JsonUtils.toJsonSafely(JsonUtils.getGson(), appDetailSource)
                        val appDetailInfo =
                            AppDetailInfoProtos.AppDetailInfo::class
                                .java
                        activity.appDetailHolder[0] = JsonUtils.fromJsonSafely(
                            JsonUtils.getGson(),
                            json,
                            appDetailInfo
                        )
                    }
                    val microAppDetailInfo = appDetailRsp.microAppDetail
                    if (microAppDetailInfo != null) {
                        val json =
                            JsonUtils.toJsonSafely(JsonUtils.getGson(), microAppDetailInfo)
                        val appDetailInfo =
                            AppDetailInfoProtos.AppDetailInfo::class
                                .java
                        JsonUtils.fromJsonSafely(JsonUtils.getGson(), json, appDetailInfo)
                    }
                    val cmsResponse = appDetailRsp.cmsResponse
                    if (cmsResponse != null) {
                        val cmsListArray = cmsResponse.cmsList
                        // The CMS list is converted the same way. It is stored only when both the
                        // source and the converted array are non-empty, so an empty list leaves
                        // cmsListHolder[0] unchanged.
                        if (cmsListArray != null && cmsListArray.size > 0) {
                            val json =
                                JsonUtils.toJsonSafely(JsonUtils.getGson(), cmsListArray)
                            val cmsArray = JsonUtils.fromJsonSafely(
                                JsonUtils.getGson(),
                                json,
                                Array<CmsResponseProtos.CmsList>::class.java
                            )
                            if (cmsArray != null && cmsArray.size > 0) {
                                activity.cmsListHolder[0] = cmsArray
                            }
                        }
                    }
                }
            }
        }
        // When nothing was parsed and no server error was recorded, a generic code "-1" with
        // message "error" is stored. A 1001 result keeps its own values because sharedNames is
        // already set.
        if (activity.appDetailHolder[0] == null && activity.sharedNames[0] == null &&
            activity.sharedNames[1] == null
        ) {
            activity.sharedNames[0] = "-1"
            activity.sharedNames[1] = "error"
        }
        // Time the response arrived, taken as firstFrameTime and as the end of the network phase
        // that started at preDataTime.
        val now = System.currentTimeMillis()
        activity.firstFrameTime = now
        AppDetailV2Activity.logPerfTrace(false, activity.preDataTime, now, "network_cost")
        val appDetailInfo = activity.appDetailHolder[0]
        activity.appDetailInfo = appDetailInfo
        // A null detail skips all binding and goes to the failure branch at the bottom. Section
        // binding below also needs the raw appDetail on the response.
        if (appDetailInfo != null) {
            if (activity.appDetailRsp?.appDetail != null) {
                activity.videoBanner?.bindData(
                    appDetailInfo,
                    activity.videoId,
                    activity.videoProgress,
                    activity.needAnim
                )
                activity.topContentView?.bindAppDetail(
                    appDetailInfo,
                    activity.appDetailRsp?.appDetail,
                    activity.appDetailRsp?.appDetail?.safeSymbol
                )
                val toolbarTitle = activity.toolbar
                if (toolbarTitle != null) {
                    toolbarTitle.toolbarTitle?.text = appDetailInfo.label
                }
                val appDetailRsp2 = activity.appDetailRsp
                activity.extraInfoModel?.apply {
                    // appDetailRsp2 is non-null here because its appDetail was checked above. The
                    // model gets both the raw detail and the converted proto before refreshing.
                    appDetailRsp2!!.appDetail?.let { appDetailInfo2 ->
                        this.appDetailInfo = appDetailInfo2
                        this.protoAppDetailInfo = appDetailInfo
                        refreshView.invoke()
                    } ?: run {
                        AppDetailExtraInfoViewModel.LOG.info("AppDetailHorizontalExtraInfoViewModel bind data fail, app detail is null.")
                    }
                }
                // Related CMS cards are requested only while the CMS view still has an activity.
                // That activity must not be finishing and the package name must be non-empty.
                if (activity.cmsView != null && activity.cmsView!!.activity != null) {
                    val cmsView = activity.cmsView!!
                    val activity2 = cmsView.activity!!
                    val recyclerView = cmsView.recyclerView
                    AppDetailCMSView.LOG.info("\u5f00\u59cb\u62c9\u53d6\u8be6\u60c5\u9875 cms \u6570\u636e.")
                    if (!activity2.isFinishing && !appDetailInfo.packageName.isNullOrEmpty()) {
                        try {
                            val adInfo = PageSdkAdInfo()
                            // The ad JSON is empty unless the freshly created ad info carries
                            // module ads.
                            val jsonAdInfo = if (adInfo.moduleAds != null) GsonUtils.toJson2(adInfo) else ""
                            val builder = CommonCardRequest()
                            builder.sdkAdsStr = jsonAdInfo
                            builder.packageName = appDetailInfo.packageName
                            // The tag name comes from a preference keyed by the TopUpEntryCard
                            // slug key followed by the package name.
                            builder.tagName =
                                SettingsManager.getPreference(TopUpEntryCard.PACKAGE_SAVE_SLUG_KEY + builder.packageName)
                            val builder2 = HttpClient2.RequestBuilder()
                            builder2.tag = "acommunity_get_app_relate"
                            builder2.body = builder
                            // On success CmsDataCallback fills the CMS view's recyclerView, and
                            // failures go to AdRecommendCallback.
                            builder2.onResponse(
                                CommonCardData::class.java,
                                CmsDataCallback(cmsView, activity2, recyclerView)
                            )

                            builder2.onFailure(AdRecommendCallback(1))
                            builder2.execute()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                activity.reviewsView?.let { reviewsView2 ->
                    reviewsView2.bind(appDetailInfo, activity.commentInfo)
                }
                // Unlike the optional models, descriptionViewModel and downloadBtnViewModel are
                // dereferenced with !! and must exist before this callback.
                activity.descriptionViewModel!!.apply {
                    this.appDetailInfo = appDetailInfo
                    refreshAction.invoke()
                }
                activity.whatsNewViewModel?.apply {
                    this.appDetailInfo = appDetailInfo
                    refreshView.invoke()
                }
                activity.downloadBtnViewModel!!.apply {
                    this.appDetailInfo = appDetailInfo
                    refreshView.invoke()
                    // Pre-registration starts automatically once the download button model is
                    // loaded, for an app that is not pre-registered, has pre-register info and has
                    // no version yet.
                    if (this.isLoaded && !appDetailInfo.isPreRegister &&
                        appDetailInfo.preRegisterInfo != null && !appDetailInfo.hasVersion
                    ) {
                        // RegisterAppUtils.instance is created lazily with a check-lock-check, so
                        // concurrent callers create at most one instance.
                        if (RegisterAppUtils.instance == null) {
                            synchronized(RegisterAppUtils::class.java) {
                                if (RegisterAppUtils.instance == null) {
                                    RegisterAppUtils.instance = RegisterAppUtils()
                                }
                            }
                        }
                        RegisterAppUtils.instance!!.preRegister(
                            activity,
                            appDetailInfo,
                            LauncherCallback(1, appDetailInfo, activity, this)
                        )
                    }
                }
                // The video list is shown when its view exists and the detail has a video list
                // whose first entry is non-null. For example, an empty videos array gives false.
                activity.installedFlag = if (activity.videoListView != null && activity.appDetailRsp!!.appDetail != null) {
                    val videoList = activity.appDetailRsp!!.appDetail!!.videoList
                    videoList != null && videoList.videos.size != 0 && videoList.videos[0] != null
                } else {
                    false
                }
                AppDetailV2Activity.logger.info("detail info complete, show video:" + activity.installedFlag)
                if (activity.installedFlag == true) {
                    activity.videoListView?.visibility = View.VISIBLE
                    activity.videoListView?.let { videoList ->
                        val appDetailRsp3 = activity.appDetailRsp
                        if (appDetailRsp3 == null) {
                            videoList.visibility = View.GONE
                        } else {
                            val fromAppDetailV1Rsp =
                                AppCardData.fromNewAppDetailInfoForVideoList(
                                    appDetailRsp3,
                                    videoList.recommendID,
                                    "app_detail_video_list"
                                )
                            // The section is hidden when the converted card data is empty, even
                            // though installedFlag was true.
                            if (fromAppDetailV1Rsp.data.isEmpty()) {
                                videoList.visibility = View.GONE
                            } else {
                                videoList.visibility = View.VISIBLE
                                // The presenter is created and added once per view; later
                                // responses only rebind it with new data.
                                if (videoList.videoPresenter == null) {
                                    videoList.videoPresenter =
                                        BaseAppCard.CardFactory.create(videoList.context, fromAppDetailV1Rsp, false)
                                    videoList.addView(videoList.videoPresenter)
                                }
                                videoList.videoPresenter?.bindData(fromAppDetailV1Rsp)

                                // The title size and "more" entry are applied only when the header
                                // is an AppCardHeader.
                                if (videoList.videoPresenter?.header is AppCardHeader) {
                                    (videoList.videoPresenter?.header as AppCardHeader).setTitleSize(18.0f)
                                    (videoList.videoPresenter?.header as AppCardHeader).showMore()
                                }
                            }
                        }
                    }
                    // The welfare card and the video list are never shown together; the video list
                    // wins.
                    activity.welfareCard?.visibility = View.GONE
                } else {
                    activity.videoListView?.visibility = View.GONE
                    // With no videos, the ad model gets the detail and refreshes instead.
                    activity.videoAdViewModel!!.apply {
                        this.appDetailInfo = appDetailInfo
                        if (this.displayInfo == null) {
                            AdPlacementManager.instance
                            CommunityApplicationLike.getContext()
                        }
                        refreshAction.invoke()
                    }
                    // The welfare card gets the detail, its task list is cleared and an exposure
                    // is reported.
                    activity.welfareCard?.let { welfareCardView ->
                        welfareCardView.appDetailInfo = appDetailInfo
                        welfareCardView.taskListRsp = null
                        welfareCardView.reportCardExposure()
                    }

                }
                val appDetailRsp4 = activity.appDetailRsp
                if (appDetailRsp4 != null) {
                    val banner = appDetailRsp4.banner
                    if (banner != null) {
                        val cardDataFactory = AppCardData.Companion
                        // The banner is attached only when the factory returns a BannerCardView;
                        // any other card type is dropped. The -1, -1 sizes match the parent in
                        // both directions.
                        val card = AppCardFactory.createCard(
                            activity.getActivityContext(),
                            cardDataFactory.fromNewCommonCardItem(banner)
                        )
                        if (card is BannerCardView) {
                            activity.singleImageLayout?.visibility = View.VISIBLE
                            activity.singleImageLayout?.removeAllViews()
                            activity.singleImageLayout?.addView(card, -1, -1)

                            // The card data is built a second time for binding, from the same
                            // banner item.
                            card.initCardViews(null)
                            card.bindData(
                                cardDataFactory.fromNewCommonCardItem(
                                    banner
                                )
                            )
                        }
                    }
                }
                val appDetailRsp5 = activity.appDetailRsp
                val installFailureGuideInfo =
                    appDetailRsp5?.appDetail?.asset?.installFailureGuideInfo
                // The install failure tip appears only when the guide info exists and its isShow
                // flag is set. The layout is cleared first so repeated responses do not stack
                // tips.
                if (installFailureGuideInfo != null && installFailureGuideInfo.isShow) {
                    activity.installRemindLayout?.visibility = View.VISIBLE
                    activity.installRemindLayout?.removeAllViews()
                    activity.installRemindLayout?.let { installRemindLayout ->
                        val cmtyInstallRemindView =
                            CmtyInstallRemindView(activity.getActivityContext(), null)
                        // Clicks open the failure guide through InstallFailureClickListener with
                        // this guide info.
                        cmtyInstallRemindView.setOnClickListener(
                            InstallFailureClickListener(
                                activity,
                                installFailureGuideInfo
                            )
                        )
                        cmtyInstallRemindView.setContent(installFailureGuideInfo.failTip)
                        // Full width, wrapped height, with 12dp start and end margins and a 16dp
                        // bottom margin converted to pixels for the screen density.
                        val layoutParams =
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                        layoutParams.setMarginStart(
                            DensityUtils.dpToPx(
                                activity.getActivityContext(),
                                12
                            )
                        )

                        layoutParams.setMarginEnd(
                            DensityUtils.dpToPx(
                                activity.getActivityContext(),
                                12
                            )
                        )
                        layoutParams.bottomMargin =
                            DensityUtils.dpToPx(activity.getActivityContext(), 16)
                        installRemindLayout.addView(cmtyInstallRemindView, layoutParams)
                    }
                }
                val appDetailRsp6 = activity.appDetailRsp
                if (appDetailRsp6 != null) {
                    val toolDisplayConfig = appDetailRsp6.toolDisplayConfig
                    if (toolDisplayConfig != null) {
                        val build = AppCardData.fromNewCommonCardItem(
                            toolDisplayConfig
                        )
                        val createCard =
                            AppCardFactory.createCard(activity.getActivityContext(), build)
                        // The -2 height is WRAP_CONTENT, so the tools card spans the width and
                        // wraps its height. The card is added before it is initialized and bound.
                        activity.toolsCardLayout?.apply {
                            visibility = View.VISIBLE
                            removeAllViews()

                            addView(createCard, ViewGroup.LayoutParams.MATCH_PARENT, -2)
                        }
                        createCard.initCardViews(null)
                        createCard.bindData(build)
                        // Hide the divider when the tool config card is shown
                        activity.whatsViewDivider?.visibility = View.GONE
                    }
                }
                // A crawler task is launched for the package on every bound response.
                ApiReqUtils.launchReqCrawlerTask(appDetailInfo.packageName)
                // Auto pre-register takes precedence over auto download. Its download starts only
                // for a package on the auto-download list that now has a version.
                if (activity.autoPreRegister) {
                    if (PreRegisterAutoDownloadUtil.getAutoDownloadPackages()
                            .contains(appDetailInfo.packageName) && appDetailInfo.hasVersion
                    ) {
                        PreRegisterAutoDownloadUtil.tryStartAutoDownload(
                            listOf(appDetailInfo.packageName),
                            false
                        )
                    }
                } else if (activity.autoDownload) {
                    // The flag is cleared first, so the automatic click happens at most once per
                    // activity even if another response arrives.
                    activity.autoDownload = false
                    val downloadButton = activity.getDownloadBtnView().downloadButton
                    val appDetailInfo3 = downloadButton.appDetail
                    if (appDetailInfo3 != null) {
                        // The click is simulated only when the download button already holds a
                        // detail.
                        downloadButton.performAction()
                    }
                    // With a report URL, the activity registers as an install listener. The
                    // listener set is created on first use and, being a set, ignores a duplicate
                    // registration.
                    if (!TextUtils.isEmpty(activity.reportUrl)) {
                        val installedAppManager = InstalledAppManager.getInstance(activity.getActivityContext())
                        if (installedAppManager.listeners == null) {
                            installedAppManager.listeners = HashSet()
                        }
                        installedAppManager.listeners!!.add(activity)
                    }
                }
                val commonCardItem2 = activity.commonCardItem
                // The game boost card needs the gameBoostEntry stored from the response plus a
                // package name. It also needs a registered "game_boost" card definition, or
                // nothing is shown.
                if (commonCardItem2 != null && activity.appDetailInfo != null && activity.appDetailInfo!!.packageName != null) {
                    val fromCommonCardItemWithEmptyMap =
                        AppCardData.fromNewCommonCardItem(
                            commonCardItem2
                        )
                    val findCardDef = AppCardFactory.findCardDef("game_boost")
                    if (findCardDef != null) {
                        val createCard =
                            findCardDef.factory.createCard(activity.rootView.context, findCardDef, "")
                        createCard.initCardViews(null)
                        createCard.bindData(fromCommonCardItemWithEmptyMap)
                        activity.boosterGroup?.apply {
                            visibility = View.VISIBLE
                            removeAllViews()

                            addView(createCard)

                            // Source 5 marks this exposure report. Its outcome goes to the
                            // frequency report handlers and does not block the UI.
                            val reportGameBoostEntryReq = ReportGameBoostEntryReq()
                            reportGameBoostEntryReq.source = 5
                            FirebaseLog.log("FrequencyReportLog", "\u4e0a\u62a5\u66dd\u5149, \u6765\u6e90: 5")
                            HttpClient2.RequestBuilder()
                                .apply {
                                    tag = "acommunity_report_game_boost_entry"
                                    body = reportGameBoostEntryReq
                                    onRawResponse(
                                        FrequencyReportSuccessHandler(5)
                                    )


                                    onFailure(FrequencyReportFailureHandler())
                                    execute()
                                }
                        }

                        // Exposure is tracked for both the container and the card itself.
                        DatongTracker.trackExposure(activity.boosterGroup)
                        DatongTracker.trackExposure(createCard)
                    }
                }
                // End of data binding: lastFrameTime closes the bind phase that started at
                // firstFrameTime, and the total is measured from startTime2.
                val now2 = System.currentTimeMillis()
                activity.lastFrameTime = now2
                val dataBindEnd = now2
                AppDetailV2Activity.logPerfTrace(
                    false,
                    activity.firstFrameTime,
                    dataBindEnd,
                    "data_bind_cost"
                )
                val totalCost2 = activity.lastFrameTime
                AppDetailV2Activity.logPerfTrace(
                    false,
                    activity.startTime2,
                    totalCost2,
                    "total_cost"
                )
                val activityCreateTime = activity.startTime2
                val layoutDoneTime = activity.layoutDoneTime
                val preDataTime = activity.preDataTime
                val firstFrameTime = activity.firstFrameTime
                val lastFrameTime = activity.lastFrameTime
                // Each phase is the gap between two checkpoints and is -1 if either is unset (zero
                // or negative). For example, create 1000, layoutDone 1300, preData 1350,
                // firstFrame 1900 and lastFrame 2100 give total 1100, uiRender 300, preData 50,
                // network 550 and dataBind 200.
                val totalCost =
                    if (activityCreateTime > 0L && lastFrameTime > 0L) lastFrameTime - activityCreateTime else -1L
                val uiRenderCost =
                    if (activityCreateTime > 0L && layoutDoneTime > 0L) layoutDoneTime - activityCreateTime else -1L
                val preDataCost =
                    if (layoutDoneTime > 0L && preDataTime > 0L) preDataTime - layoutDoneTime else -1L
                val networkCost =
                    if (preDataTime > 0L && firstFrameTime > 0L) firstFrameTime - preDataTime else -1L
                val dataBindCost = if (firstFrameTime > 0L && lastFrameTime > 0L) lastFrameTime - firstFrameTime else -1L
                AppDetailV2Activity.logger.info(
                    ChatGptItem.newStringBuilder(
                        totalCost,
                        "[PerfTrace] Summary: total=",
                        "ms, uiRender="
                    ).append(uiRenderCost).append("ms, preData=").append(preDataCost).append("ms, network=").append(networkCost).append("ms, dataBind=")
                        .append(dataBindCost).append("ms")
                        .toString()
                )
            }
            // This block runs whenever detail info exists, even if the section binding above was
            // skipped. It hides the loading state and plays the bottom-in animation when needAnim
            // is set.
            activity.loadingView?.hideAll()
            if (activity.needAnim) {
                val animation = AnimationUtils.loadAnimation(activity, R.anim.activity_detail_bottom_in)
                animation.setAnimationListener(ShowOnAnimationStartListener(activity))
                activity.animPart?.startAnimation(animation)
            }
            // DetailTask with argument 0 runs one second later on the video banner's queue; with
            // no banner view nothing is scheduled.
            activity.videoBanner?.postDelayed(
                DetailTask(
                    activity,
                    0
                ), 1000L
            )
        } else {
            // Failure path when no detail info is available, for network errors, retcode 1001 or
            // unparsable bodies.
            val loadingView = activity.loadingView
            if (loadingView != null) {
                // A non-empty server errmsg is shown as is, otherwise the generic not-found
                // string. For example, a 1001 result shows its own message.
                val errorMessage = appDetailRsp?.errmsg?.takeIf { it.isNotEmpty() }
                    ?: activity.getString(R.string.load_failed_error_not_found)
                loadingView.showFailure(errorMessage)
            }
        }
    }
}
