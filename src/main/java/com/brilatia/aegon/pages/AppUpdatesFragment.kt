/*
 * Shows the installed apps that have updates and lets the user select, update, pause, ignore or
 * open them. onCreateView builds the list adapter, takes the bottom bar views from the host
 * activity, registers package, app-update and download receivers, and calls requestAppUpdates. The
 * fetched list goes through onUpdateInfosLoaded into the bound update service, and loadUpdateList
 * reads it back and rebuilds the adapter on the main thread. AppDetailsRecyclerAdapter sorts rows,
 * adds an ignored-section title and interleaves ad cards; its data observer calls
 * updateSelectionUi to refresh totals, the update-all button and tab badges. Download events reach
 * onDownloadStatusChanged, which keeps completedTasks and pauseAll in step with the selected apps.
 */
package com.brilatia.aegon.pages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.credentials.playservices.controllers.BeginSignIn.SignInDispatchRunnable
import androidx.credentials.playservices.controllers.BeginSignIn.SignInUnknownDispatchRunnable
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import ads.AdListenerRegistry
import app.manage.ad.AppManageAdListener
import app.manage.ad.AppManageItem
import app.manage.ad.AppManageEmptyView
import app.manage.ad.AppManageAdManager
import app.manage.ad.AppManageUpdateAdManager
import app.booster.task.ExecutorHolder
import app.booster.task.AppInstallChecker
import app.booster.task.AppUtils
import app.patch.PatchTaskState
import app.listeners.ThrottledClickListener
import params.SearchParams
import com.brilatia.aegon.app.activity.ManagerActivity
import com.brilatia.aegon.app.event.AppUpdateEvent
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.main.activity.AppManagerActivity
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.main.launcher.PageConfig
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.network.server.ServerUtils
import com.brilatia.aegon.pages.app_manage.adapter.AppManageAdapter
import com.brilatia.aegon.pages.app_manage.adapter.BaseViewHolder2
import com.brilatia.aegon.pages.other.AppSourceConfig
import com.brilatia.aegon.utils.msic.InterstitialAdRecorder
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.services.AppProtoBufUpdateService
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.download.DownloadIdUtils
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ConditionEvaluator
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.utils.UpdateRequestUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.zendedex.community.R
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.UpdateResult
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppUpdateRsp
import app.config3.RainbowConfigManager
import report.ReportPolicy
import fentatia.FragmentHooks
import app.image.ImageLoader
import app.patchupdate.PatchUpdateManager
import logging.Logger2
import app.handler.MainHandler
import app.page.PageType
import tracking.ClickTracker
import java.util.Collections

/**
 * The fragment's views and adapter are set only in onCreateView, and most methods reach them with
 * !!, so onCreateView must run before requestAppUpdates, loadUpdateList, onVisible or any receiver
 * callback.
 */
class AppUpdatesFragment : AbstractPageFragment() {

    /**
     * 0x17BE equals 6078, the same number the adapter's pageId and the ad cards' reportScene use;
     * onCreateView sends it as the "scene" value bound to the update-all button.
     */
    override fun getSceneId(): Long {
        return 0x17BEL
    }

    /**
     * Page identifier returned to AbstractPageFragment; this fragment does not read it itself.
     */
    override fun getPageId(): String? {
        return "page_app_arrange"
    }

    /**
     * Created and assigned in onCreateView; onVisible, loadUpdateList and closeAdReceiver
     * dereference it with !!.
     */
    var adapter: AppDetailsRecyclerAdapter? = null
    /**
     * Receives package events and passes them to an AppManageAdListener built over the adapter; it
     * is registered and released together with the other three receivers.
     */
    var packageEventReceiver: PackageEvent.Receiver? = null
    /**
     * Main-looper handler. requestAppUpdates and loadUpdateList post their view changes through
     * it, so those changes run on the main thread whichever thread calls them.
     */
    var handler: Handler? = null
    /**
     * Also read back through its adapter by the click handlers, the options menu and
     * onDownloadStatusChanged, which return early while it has no AppDetailsRecyclerAdapter
     * attached.
     */
    var recyclerView: RecyclerView? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Bottom bar found in the host activity's layout rather than in this fragment's view; it stays
     * null unless the host is ManagerActivity or AppManagerActivity.
     */
    var updateLayout: View? = null
    /**
     * Host activity's pager. The bottom bar is shown only while its current item is 0.
     */
    var viewPager: ViewPager? = null

    /**
     * Bottom bar views set from the host activity next to updateLayout; updateSelectionUi writes
     * the totals, the struck-through full size and the button label into them.
     */
    var totalTextView: TextView? = null
    var patchSizeTextView: TextView? = null
    var updateAllButton: TextView? = null
    /**
     * Taken from the adapter's header view; loadUpdateList uses it and loadFailedRefreshButton to
     * show the empty state.
     */
    var bearIpAnimationView: BearIpAnimationView? = null
    var loadFailedRefreshButton: Button? = null
    /**
     * Container that AppManageFloatBanner.show receives when the banner condition in onCreateView
     * holds.
     */
    var adBannerRoot: ViewGroup? = null

    /**
     * Gives access to the bound update service; every read of binder.service in this file is
     * preceded by an isServiceBound check.
     */
    var updateServiceHelper: AppInstallChecker? = null
    var packageReceiver: PackageEvent.Receiver? = null
    var appUpdateReceiver: AppUpdateEvent.Receiver? = null
    var downloadReceiver: DownloadEvent.Receiver? = null
    /**
     * The allItems count last pushed to the tab badge; updateSelectionUi changes the badge only
     * when the count differs from this value.
     */
    var updateCount = 0

    /**
     * True while the update-all button acts as "pause all". The button's click handler toggles it,
     * and onDownloadStatusChanged sets it from download events.
     */
    var pauseAll = false
    /**
     * Holds the selected app count captured when a task was last added to completedTasks; it is
     * compared with the number of tracked tasks.
     */
    var listSize = 0
    /**
     * loadUpdateList returns at once until this is true; onUpdateInfosLoaded and the old request's
     * onFailure set it.
     */
    @JvmField var dataLoaded = false
    /**
     * List last read from the update service; loadUpdateList compares the next read with it using
     * == (List equality) and skips the rebuild when they match, unless forceRefresh is set.
     */
    var updateList: List<AppDetailInfoProtos.AppDetailInfo?>? = null
    /**
     * Download tasks of selected apps that have started or updated, added and removed by
     * onDownloadStatusChanged; its size is compared with listSize to decide pauseAll.
     */
    val completedTasks = ArrayList<DownloadTask>()

    /**
     * Takes the server's update list, which may be null or empty, and copies it into a list that
     * is empty in that case. Each entry whose package has a non-null entry in the source config
     * cache takes that entry's sourceConfig. The list is then handed to the update service only if
     * it is bound, dataLoaded is set, and a forced loadUpdateList is posted, which reads the list
     * back from the service.
     */
    fun onUpdateInfosLoaded(updateInfos: Array<AppDetailInfoProtos.AppDetailInfo>?) {
        val infos = ArrayList<AppDetailInfoProtos.AppDetailInfo>()
        if (updateInfos != null && updateInfos.isNotEmpty()) {
            Collections.addAll(infos, *updateInfos)
        }

        // The cache may be null, in which case no entry gets a source config.
        val thirdUpdateAppinfoMap = AppSourceConfig.sourceConfigCache

        for (info in infos) {
            if (thirdUpdateAppinfoMap != null && thirdUpdateAppinfoMap.containsKey(info.packageName)) {
                val thirdUpdateAppInfo = thirdUpdateAppinfoMap[info.packageName]
                if (thirdUpdateAppInfo != null) {
                    info.sourceConfig = thirdUpdateAppInfo.sourceConfig
                }
            }
        }
        val installChecker = updateServiceHelper!!
        if (installChecker.isServiceBound()) {
            installChecker.binder.service.setUpdateInfos(infos)
        }
        this.dataLoaded = true
        // forceRefresh is true so the adapter is rebuilt even when the service returns a list
        // equal to updateList.
        MainHandler.handler().post {
            loadUpdateList(appContext, true)
        }
    }

    /**
     * Clears the list and starts the refresh spinner (posted to the main thread), then picks a
     * source. Without forceRefresh and with the service bound, a lastCheckTime of 0 or more that
     * is under an hour old (for example 30 minutes, 1,800,000 < 3,600,000 ms) sends the work to
     * the executor and no request is made. Otherwise the "appUpdateNewApi" config chooses between
     * the two request paths.
     */
    fun requestAppUpdates(activity: FragmentActivity?, forceRefresh: Boolean) {
        // Posted, so this reset runs on the main thread after the request below has already been
        // started.
        this.handler!!.post {
            this.swipeRefreshLayout!!.isEnabled = true
            this.recyclerView!!.visibility = View.GONE
            this.adapter!!.clear()
            this.adapter!!.clearFooters()
            this.swipeRefreshLayout!!.isRefreshing = true
            this.updateLayout!!.visibility = View.GONE
        }
        // onCreateView passes false here; the two refresh buttons pass true so they always skip
        // the service's cached list.
        if (!forceRefresh) {
            val installChecker = updateServiceHelper!!
            if (installChecker.isServiceBound()) {
                val service = installChecker.binder.service
                // the last check is less than an hour old: reuse the service's list
                if (service.lastCheckTime >= 0L && System.currentTimeMillis() - service.lastCheckTime < 3600000L) {
                    // Hands this fragment and the activity to the shared executor, then returns
                    // without sending any network request.
                    ExecutorHolder.getInstance().execute(SignInDispatchRunnable(1, this, activity))
                    return
                }
            }
        }
        // Any value other than "0", including a missing (null) config, takes the new request path.
        if ("0" != RainbowConfigManager.getConfig("appUpdateNewApi")) {
            val request = UpdateRequestUtils.newRequest()
            if (request != null) {
                // Failures go to AppUpdatesFailureCallback; a response is parsed as
                // GetAppUpdateRsp and passed to TickCallback, both built with this fragment.
                request.onFailure { code, msg -> AppUpdatesFailureCallback(this).invoke(code, msg) }
                request.onResponse(GetAppUpdateRsp::class.java, TickCallback(this, 0))
                request.execute()
            }
        } else {
            // Old request path: a success passes the payload's appUpdateResponse array to
            // onUpdateInfosLoaded, and a failure rebuilds the list from whatever the update
            // service already holds.
            val callback = object : NetworkApi.ResponseCallback {
                override fun onSuccess(response: ResultResponseProtos.ResponseWrapper) {
                    LOG.info("--GetAppUpdateReq---requestOld---onSuccess---")
                    onUpdateInfosLoaded(
                        response.payload.appUpdateResponse
                    )
                }

                override fun onFailure(code: String, errMessage: String) {
                    // Set first, because loadUpdateList returns at once while dataLoaded is false.
                    dataLoaded = true
                    loadUpdateList(appContext, true)
                }
            }
            // Runs the old request on the shared executor with the application context and the
            // callback above.
            ExecutorHolder.getInstance().execute(SignInUnknownDispatchRunnable(1, appContext, callback))
        }
    }

    override fun onVisible() {
        super.onVisible()
        // resumed gates the interstitial registration below and the matching call in onInvisible.
        resumed = true
        com.google.android.gms.internal.ads.m1_2.m(PageType.AppManageUpdate)
        if (!dataLoaded) {
            loadUpdateList(activity, false)
        }
        // The bottom bar is shown only when the adapter holds at least one row.
        updateLayout!!.visibility = if (adapter!!.size > 0) View.VISIBLE else View.GONE
        // Creates the shared InterstitialAdRecorder at most once: the second null check inside the
        // class lock stops two threads from both creating one.
        if (InterstitialAdRecorder.instance == null) {
            synchronized(InterstitialAdRecorder::class.java) {
                if (InterstitialAdRecorder.instance == null) {
                    InterstitialAdRecorder.instance = InterstitialAdRecorder()
                }
            }
        }
        val adRecorder = InterstitialAdRecorder.instance!!
        if (!adRecorder.hasShown) {
            if (System.currentTimeMillis() < 60000L) {
                LOG.debug("interstitial ad has shown")
            } else if (isAdded && resumed) {
                val sourceType = requireActivity().intent.getStringExtra("source_type")
                // A missing source_type registers the fragment; "2" or "3" do not. For example, an
                // intent with source_type "2" skips registration.
                if (sourceType == null || sourceType != 2.toString() && sourceType != 3.toString()) {
                    AdListenerRegistry.listeners.add(this)
                }
            }
        }
        // Reports exposure for the rows now on screen.
        recyclerView?.let { DatongTracker.traverseExposure(it) }
    }

    override fun onInvisible() {
        // While the pager sits on item 0 the bottom bar stays as it is.
        if (viewPager!!.currentItem != 0) {
            updateLayout!!.visibility = View.GONE
        }
        // The resumed check ties this call to a preceding onVisible, so it runs at most once per
        // visible period.
        if (resumed) {
            com.google.android.gms.internal.ads.m1_2.n(PageType.AppManageUpdate)
        }
        resumed = false
    }

    /**
     * Left empty: loading starts in onCreateView through requestAppUpdates.
     */
    override fun onLoadData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters here: the update service is bound and the handler created before any request,
     * the bottom bar is taken from the host before the button is set up, the adapter is attached
     * before the receivers that reload it are registered, and the first request is made only once
     * all of these exist.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Requires the fragment to be attached; the !! throws otherwise.
        val activity = this.activity!!
        AnalyticsUtils.logScreenView(activity, "app_updates", null)
        // The page reads the updates back from the update service, so it binds it itself: the main
        // tabs' start-up binds it too, but the manager also opens without them.
        AppInstallChecker.check(activity)
        // Kept in updateServiceHelper for onUpdateInfosLoaded, requestAppUpdates and
        // loadUpdateList, and handed to the adapter as its installChecker.
        updateServiceHelper = AppInstallChecker.getInstance(activity)

        // Bound to the main looper, so posted work runs on the UI thread.
        handler = Handler(Looper.getMainLooper())
        val view = inflater.inflate(R.layout.fragment_app_updates, container, false)

        reportSourceParams(view)

        adBannerRoot = view.findViewById(R.id.ad_banner_root)
        val list1 = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView = list1
        list1.layoutManager = LinearLayoutManager(list1.context)
        recyclerView!!.itemAnimator = null
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        // Kept disabled until requestAppUpdates enables it and shows the refresh spinner.
        swipeRefreshLayout!!.isEnabled = false
        ViewUtils.setRefreshColors(hostActivity, swipeRefreshLayout)

        // Only these two hosts supply the pager and bottom bar; the rest of the fragment
        // dereferences these views with !!, so it needs one of these hosts.
        hostActivity.let {
            if (it is ManagerActivity || it is AppManagerActivity) {
                viewPager = it.findViewById(R.id.main_vp_container)
                updateLayout = it.findViewById(R.id.app_update_layout)
                totalTextView = it.findViewById(R.id.total_text_view)
                patchSizeTextView = it.findViewById(R.id.update_bottom_patch_size)
                updateAllButton = it.findViewById(R.id.update_all_button)
                // pauseAll is false on a new fragment, so the button starts as "update all".
                updateAllButton!!.setText(if (pauseAll) R.string.pause_all else R.string.update_all)
            }
        }

        val extParams = HashMap<String, Any>()
        // "is_pause" is "1" while not in pause mode and "0" while pauseAll is set; the click
        // handler below reports the same mapping.
        extParams["is_pause"] = if (pauseAll) "0" else "1"
        extParams["scene"] = getSceneId()
        DatongTracker.bindElement(updateAllButton, "update_all_button", extParams, false)
        androidx.room.o_2.j(updateAllButton, ReportPolicy.REPORT_NONE)
        // Each click flips the batch mode. With pauseAll false it sets pauseAll and starts an
        // install for every selected app; with pauseAll true it clears pauseAll and pauses each
        // selected app's download. The button stays disabled until a download callback or
        // updateSelectionUi enables it again.
        updateAllButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ClickTracker.Holder.INSTANCE.beforeClick(view)
                val clickParams = HashMap<String, Any>()
                clickParams["is_pause"] = if (pauseAll) "0" else "1"
                DatongTracker.reportClick(updateAllButton, clickParams)
                // Re-enabled by the download receiver's callbacks and by updateSelectionUi when
                // something is selected.
                updateAllButton!!.isEnabled = false
                val adapter1 = this@AppUpdatesFragment.recyclerView?.adapter as AppDetailsRecyclerAdapter?
                if (adapter1 != null && this@AppUpdatesFragment.isAdded) {
                    if (!this@AppUpdatesFragment.pauseAll) {
                        this@AppUpdatesFragment.pauseAll = true

                        // Outside select mode every non-ignored app counts as selected; in select
                        // mode only the checked ones count.
                        val selectedItems = adapter1.buildSelectInfo().selectedItems
                        val size = selectedItems.size
                        // One PatchTaskState, built with the batch size, serves the whole batch;
                        // for each app its statInfo is replaced and its count increased after the
                        // install call.
                        val pageContext = PatchTaskState(size)
                        var index = 0

                        for (q in selectedItems) {
                            val downloadStatEvent = DTStatInfo()
                            downloadStatEvent.downloadId = DownloadIdUtils.createDownloadId(null, q)
                            val isApks = q.isAPKs
                            downloadStatEvent.isApks = if (isApks) "1" else "0"
                            downloadStatEvent.isUpdate = 1
                            pageContext.statInfo = downloadStatEvent

                            // index counts APKs apps only: the first one passes true as the ninth
                            // argument and later ones pass false, and non-APKs apps always pass
                            // false. With [plain, APKs, APKs] the flags are false, true, false.
                            if (isApks) {
                                if (index == 0) {
                                    AppUtils.installApp(adapter1.context!!, q, null, 0, false, pageContext, true, true, true, null)
                                } else {
                                    AppUtils.installApp(adapter1.context!!, q, null, 0, false, pageContext, true, true, false, null)
                                }
                                index = index + 1
                            } else {
                                AppUtils.installApp(adapter1.context!!, q, null, 0, false, pageContext, true, true, false, null)
                            }
                            pageContext.count++
                        }
                        // Rebinding every row refreshes the buttons, and the data observer then
                        // refreshes the totals.
                        adapter1.notifyItemRangeChanged(0, adapter1.itemCount)
                    } else {
                        // Pause path: the task for each selected app is looked up by package name
                        // and its asset is paused; apps without a task are skipped, and an empty
                        // selection leaves the rows as they are.
                        this@AppUpdatesFragment.pauseAll = false
                        val context = adapter1.context
                        if (context != null) {
                            val selected = adapter1.buildSelectInfo().selectedItems
                            val downloadManager = DownloadManager.getInstance(context)
                            if (!selected.isEmpty()) {
                                for (info in selected) {
                                    val task = downloadManager.getTaskByPackageName(info.packageName)
                                    if (task != null) {
                                        downloadManager.pauseDownload(task.asset)
                                    }
                                }
                                adapter1.notifyItemRangeChanged(0, adapter1.itemCount)
                            }
                        }
                    }
                }
                ClickTracker.Holder.INSTANCE.afterClick(view)
            }
        })

        val list = ArrayList<AppDetailInfoProtos.AppDetailInfo?>()
        val installChecker = this.updateServiceHelper
        // The adapter needs context and installChecker before any row is bound or buildSelectInfo
        // runs; both are read with !! there.
        val updatesAdapter = AppDetailsRecyclerAdapter()
        updatesAdapter.context = activity
        updatesAdapter.installChecker = installChecker
        // The empty-state view is the adapter's header; loadUpdateList writes the "all up to date"
        // state into it.
        val headerView = AppManageEmptyView(activity)
        updatesAdapter.headerView = headerView
        updatesAdapter.selectMode = false
        updatesAdapter.selectedApps = HashSet()
        updatesAdapter.expandedApps = HashSet()
        headerView.loadFailedRefreshButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val reporter = ClickTracker.Holder.INSTANCE
                reporter.beforeClick(view)
                requestAppUpdates(activity, true)
                reporter.afterClick(view)
            }
        })
        // Only full and range changes are observed, and both call updateSelectionUi; every
        // notifyItemRangeChanged in this file, including the one at the end of refreshItems,
        // refreshes the totals, the button and the badge.
        updatesAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                updateSelectionUi(this@AppUpdatesFragment, activity, updatesAdapter)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                updateSelectionUi(this@AppUpdatesFragment, activity, updatesAdapter)
            }
        })
        for (appDetailInfo in list) {
            if (appDetailInfo != null) {
                updatesAdapter.add(AppManageItem(AppManageItem.ItemType.Update, appDetail = appDetailInfo))
            }
        }
        // Run on the still-empty adapter so footer ads and the header's size are set before the
        // first load.
        updatesAdapter.refreshItems()
        this.adapter = updatesAdapter
        updatesAdapter.setHasFooter(false)
        recyclerView!!.adapter = updatesAdapter
        // Kept in fields so loadUpdateList can switch the header to its empty state without going
        // through the adapter.
        bearIpAnimationView = adapter!!.headerView!!.loadFailedTv
        loadFailedRefreshButton = adapter!!.headerView!!.loadFailedRefreshButton
        // Requests a fresh list and skips the update service's cached one.
        loadFailedRefreshButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val reporter = ClickTracker.Holder.INSTANCE
                reporter.beforeClick(view)
                requestAppUpdates(activity, true)
                reporter.afterClick(view)
            }
        })

        // Receivers left from an earlier view of this fragment are released before new ones are
        // created.
        releaseReceivers()

        // An added or removed package reloads the list without force, so nothing is rebuilt if the
        // service's list is unchanged; a replaced package triggers nothing.
        packageReceiver = PackageEvent.Receiver(
            activity,
            object : PackageEvent.Listener {
                override fun onPackageAdded(context: Context, packageName: String) = loadUpdateList(context, false)
                override fun onPackageReplaced(context: Context, packageName: String) = Unit
                override fun onPackageRemoved(context: Context, packageName: String) = loadUpdateList(context, false)
            }
        )

        appUpdateReceiver = AppUpdateEvent.Receiver(
            activity,
            object : AppUpdateEvent.Listener {
                // Reloads without force, so the adapter is rebuilt only when the service returns a
                // different list.
                override fun onAppUpdated(context: Context) = loadUpdateList(context, false)
            }
        )

        // Each callback re-enables the update-all button and passes a status to
        // onDownloadStatusChanged: 1 for started, 0 for updated and -1 for removed or failed.
        downloadReceiver = DownloadEvent.Receiver(
            activity,
            object : DownloadEvent.Listener {
                override fun onTaskStarted(context: Context, q: DownloadTask) {
                    onDownloadStatusChanged(this@AppUpdatesFragment, q, 1)
                    this@AppUpdatesFragment.updateAllButton!!.isEnabled = true
                }

                override fun onTaskRemoved(context: Context, q: DownloadTask) {
                    this@AppUpdatesFragment.updateAllButton!!.isEnabled = true
                    onDownloadStatusChanged(this@AppUpdatesFragment, q, -1)
                }

                override fun onTaskFailed(context: Context, q: DownloadTask) {
                    this@AppUpdatesFragment.updateAllButton!!.isEnabled = true
                    onDownloadStatusChanged(this@AppUpdatesFragment, q, -1)
                }

                override fun onTaskUpdated(context: Context, q: DownloadTask) {
                    this@AppUpdatesFragment.updateAllButton!!.isEnabled = true
                    onDownloadStatusChanged(this@AppUpdatesFragment, q, 0)
                }
            }
        )

        packageEventReceiver = PackageEvent.Receiver(activity, AppManageAdListener(adapter!!))

        // All four receivers are registered only after the adapter exists, since their callbacks
        // read it.
        packageReceiver?.register(0)
        appUpdateReceiver?.register()
        downloadReceiver?.register()
        packageEventReceiver?.register(0)

        // closeAdReceiver is passed here with the "close_app_manage_update_ad" action string, and
        // releaseReceivers passes it to ThemeAndBroadcastUtils.g.
        ThemeAndBroadcastUtils.d(appContext, closeAdReceiver, "close_app_manage_update_ad")

        // Both stay hidden until loadUpdateList shows the rebuilt list; without forceRefresh the
        // first request may reuse the service's list.
        recyclerView!!.visibility = View.GONE
        updateLayout!!.visibility = View.GONE
        requestAppUpdates(activity, false)

        // A missing config is passed on as an empty string; the condition decides whether the
        // float banner is shown in adBannerRoot.
        if (ConditionEvaluator.evaluateConditions(RainbowConfigManager.getConfig("appManageBannerFloatCondition") ?: "")) {
            appContext.resources.getDimensionPixelSize(R.dimen.aegon_dp_12)
            appContext.resources.getDimensionPixelSize(R.dimen.aegon_dp_16)
            appContext.resources.getDimensionPixelOffset(R.dimen.aegon_dp_8)

            val logTag = "appManagementUpdatePlugin"
            AppManageFloatBanner.show(hostActivity, adBannerRoot, logTag)
        }
        FragmentHooks.onFragmentViewCreated(this, view)
        return view
    }

    /**
     * The intent's "position" counts header rows, so the header count is subtracted to get the
     * data index. With one header row and position 4, data index 3 is removed and rows from 4 to
     * the end are rebound. A missing extra gives -1, which yields a negative index and removes
     * nothing.
     */
    val closeAdReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val position = intent.getIntExtra("position", -1)
            val adapterPosition = position - adapter!!.headerItems.size
            if (adapterPosition >= 0 && adapterPosition < adapter!!.size) {
                adapter!!.removeAt(adapterPosition)
                val updatesAdapter = adapter!!
                updatesAdapter.notifyItemRangeChanged(position, updatesAdapter.itemCount - position)
            }
        }
    }

    /**
     * Also releases the receivers and drops this fragment from AdListenerRegistry, where onVisible
     * may have added it.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseReceivers()
        AdListenerRegistry.listeners.remove(this)
    }

    /**
     * Every receiver is null-checked, so this also runs before any receiver has been created, as
     * on the first call from onCreateView.
     */
    private fun releaseReceivers() {
        packageReceiver?.unregister()
        appUpdateReceiver?.unregister()
        downloadReceiver?.unregister()
        packageEventReceiver?.unregister()
        ThemeAndBroadcastUtils.g(appContext, closeAdReceiver)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_app_updates, menu)
    }

    /**
     * Select and cancel toggle select mode. Select-all and deselect-all share one rule: if every
     * app is already checked all are unchecked, otherwise all are checked; for example with 2 of 3
     * checked a press checks all 3 and the next press clears them. Each change rebinds every row,
     * and the data observer then refreshes the totals.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // With no adapter attached yet, the menu falls back to the default handling.
        val adapter1 = (recyclerView?.adapter as AppDetailsRecyclerAdapter?) ?: return super.onOptionsItemSelected(item)

        if (itemId == R.id.action_select || itemId == R.id.action_cancel) {
            adapter1.selectMode = !adapter1.selectMode
            adapter1.notifyItemRangeChanged(0, adapter1.itemCount)
            return true
        }

        if (itemId == R.id.action_select_all || itemId == R.id.action_deselect_all) {
            val selectInfo = adapter1.buildSelectInfo()
            if (selectInfo.selectedItems.containsAll(selectInfo.allItems)) {
                adapter1.selectedApps.removeAll(selectInfo.selectedItems)
            } else {
                adapter1.selectedApps.addAll(selectInfo.allItems)
            }
            adapter1.notifyItemRangeChanged(0, adapter1.itemCount)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Outside select mode only "select" shows; inside it "cancel" shows with exactly one of
     * select-all or deselect-all. An empty list counts as fully selected, because containsAll of
     * an empty list is true, so it shows deselect-all.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val adapter1 = recyclerView?.adapter as AppDetailsRecyclerAdapter?

        val hasAdapter = adapter1 != null
        val isSelectMode = adapter1 != null && adapter1.selectMode

        val selectAll = adapter1 != null && adapter1.buildSelectInfo().let {
            it.selectedItems.containsAll(it.allItems)
        }

        menu.findItem(R.id.action_select).setVisible(hasAdapter && !isSelectMode)
        menu.findItem(R.id.action_select_all).setVisible(hasAdapter && isSelectMode && !selectAll)
        menu.findItem(R.id.action_deselect_all).setVisible(hasAdapter && isSelectMode && selectAll)
        menu.findItem(R.id.action_cancel).setVisible(hasAdapter && isSelectMode)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtils.logActivityEvent(activity, "app_updates", "AppUpdatesFragment")
    }

    /**
     * Reads the update list from the bound service, or null when unbound, and without forceRefresh
     * returns if it equals the previous read. It then overlays the cached source configs and posts
     * a full rebuild to the main thread. For example, two package events that leave the service's
     * list unchanged rebuild only once.
     */
    fun loadUpdateList(context: Context?, forceRefresh: Boolean) {
        if (!dataLoaded) {
            return
        }
        val installChecker = updateServiceHelper!!
        val updatesFromService: List<AppDetailInfoProtos.AppDetailInfo?>? = if (installChecker.isServiceBound()) {
            installChecker.binder.service.getUpdateList(true)
        } else {
            null
        }

        val thirdUpdateAppinfoMap = AppSourceConfig.sourceConfigCache
        if (!forceRefresh) {
            val previous = updateList
            // With no previous list the rebuild always goes ahead.
            if (previous != null && previous == updatesFromService) {
                return
            }
        }

        updateList = updatesFromService
        if (updatesFromService != null && updatesFromService.isNotEmpty()) {
            for (appDetailInfo in updatesFromService) {
                // Overlays source configs the same way onUpdateInfosLoaded does; entries are
                // dereferenced with !!, so the service's list must not contain nulls here.
                if (thirdUpdateAppinfoMap != null && thirdUpdateAppinfoMap.containsKey(appDetailInfo!!.packageName)) {
                    appDetailInfo.sourceConfig = thirdUpdateAppinfoMap[appDetailInfo.packageName]!!.sourceConfig
                }
            }
        }

        handler!!.post {
            val updateList = updatesFromService
            recyclerView!!.visibility = View.VISIBLE

            // A non-empty list enables pull-to-refresh and shows the bottom bar on pager item 0;
            // an empty or null list switches the header to "all up to date" with its refresh
            // button and hides the bar.
            if (updateList != null && updateList.size > 0) {
                swipeRefreshLayout!!.isEnabled = true
                updateLayout!!.visibility = if (viewPager!!.currentItem == 0) View.VISIBLE else View.GONE
            } else {
                swipeRefreshLayout!!.isEnabled = false
                bearIpAnimationView!!.setText(R.string.load_failed_all_up_to_date)
                bearIpAnimationView!!.updateState(0, -10)
                loadFailedRefreshButton!!.visibility = View.VISIBLE
                updateLayout!!.visibility = View.GONE
            }

            // The adapter is rebuilt from scratch: null entries become null items, then
            // refreshItems sorts the rows and adds the ignored title and ad cards.
            adapter!!.clearFooters()
            adapter!!.clear()

            val items: List<AppManageItem?> = if (updateList != null) {
                updateList.map { info ->
                    if (info != null) AppManageItem(AppManageItem.ItemType.Update, appDetail = info) else null
                }
            } else {
                ArrayList()
            }
            adapter!!.addAll(items)
            adapter!!.refreshItems()
            // Both branches end with the spinner stopped and pull-to-refresh disabled.
            swipeRefreshLayout!!.isRefreshing = false
            swipeRefreshLayout!!.isEnabled = false

            DatongTracker.traverseExposure(recyclerView!!)

            val errorMessage: String? = null
            if (errorMessage != null) {
                bearIpAnimationView!!.setText(R.string.load_failed_error)
                bearIpAnimationView!!.updateState(0x3EA, -10)
                loadFailedRefreshButton!!.visibility = View.VISIBLE
                ToastUtils.show(context, 0, ServerUtils.getErrorMessage(context, errorMessage))
            }
        }
    }

    /**
     * Rows are AppManageItem entries kept by AppManageAdapter. The fragment must set context and
     * installChecker before use, since both are dereferenced with !!. selectedApps and
     * expandedApps are keyed by the AppDetailInfo objects themselves.
     */
    class AppDetailsRecyclerAdapter : AppManageAdapter() {
        var context: Context? = null
        var installChecker: AppInstallChecker? = null
        /**
         * When false, buildSelectInfo treats every non-ignored app as selected; when true only
         * apps in selectedApps count.
         */
        var selectMode = false
        var selectedApps: HashSet<AppDetailInfoProtos.AppDetailInfo> = HashSet()
        var expandedApps: HashSet<AppDetailInfoProtos.AppDetailInfo> = HashSet()
        var headerView: AppManageEmptyView? = null
        /**
         * Created once when an ignored app is first found and reused afterwards; refreshItems
         * removes it and adds it back on each run.
         */
        var ignoredTitleItem: AppManageItem? = null
        /** Rows sit closer together (a smaller top margin above the first row). */
        var compactMode = false

        /**
         * Rows the base adapter reports as type 0x2f44 are split: the ignored title row becomes 1
         * and every other row becomes 0. With no title item, the let gives null, which matches no
         * position, so all such rows are 0.
         */
        override fun getItemViewType(position: Int): Int {
            val viewType = super.getItemViewType(position)
            if (viewType == 0x2f44) {
                return if (position == ignoredTitleItem?.let { indexOfItem(it) }) 1 else 0
            }
            return viewType
        }

        override fun onCreateHeaderView(parent: ViewGroup): View? {
            return headerView
        }

        override val pageId: Long
            get() = 6078L

        /**
         * Only type 0 inflates the update row here; every other type, including 1, comes from the
         * base adapter.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
            if (viewType == 0) {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_app_updates, parent, false)
                return ViewHolder(itemView, viewType)
            }
            return super.onCreateViewHolder(parent, viewType)
        }

        /**
         * Walks the items, skipping nulls, rows without an app and ignored apps. allItems takes
         * each remaining app and selectedItems those that pass the select-mode filter. deleteSize
         * sums the full sizes of selected apps, and patchSize sums the patch size where a valid
         * patch with a positive size exists, else the full size. Example: 10 MB and 8 MB apps, the
         * first with a 3 MB patch, give deleteSize 18 and patchSize 11.
         */
        fun buildSelectInfo(): SelectInfo {
            val selectInfo = SelectInfo()
            selectInfo.patchSize = 0
            selectInfo.allItems = ArrayList()
            selectInfo.selectedItems = ArrayList()
            selectInfo.deleteSize = 0
            selectInfo.patchSize = 0

            for (adapterItem in this.items) {
                if (adapterItem == null) continue

                val app = adapterItem.appDetail ?: continue
                val ignoredAppDigest = AppProtoBufUpdateService.IgnoreAppDigest(app.packageName, app.versionCode)
                if (installChecker!!.isIgnored(ignoredAppDigest)) {
                    continue
                }

                selectInfo.allItems.add(app)

                if (selectMode && !selectedApps.contains(app)) {
                    continue
                }

                selectInfo.selectedItems.add(app)

                val deleteSize = app.asset?.size ?: 0L
                // A missing asset counts as 0, and a negative size is left out of deleteSize.
                if (deleteSize >= 0) {
                    selectInfo.deleteSize += deleteSize
                }

                val hasPatch = PatchUpdateManager.getInstance().isUpdateValid(app)
                val updateResult = if (hasPatch) PatchUpdateManager.getInstance().getUpdateResult(app) else null

                if (updateResult != null && updateResult.patchSize > 0) {
                    selectInfo.patchSize += updateResult.patchSize
                    continue
                }

                selectInfo.patchSize = selectInfo.patchSize + (app.asset?.size ?: 0L)
            }

            return selectInfo
        }

        /**
         * Steps run in order: drop the old title; add the title once if any update row is ignored;
         * redo the footer ads; sort; optionally interleave ad cards; drop a title left at the end;
         * notify; size the empty-state header. Sorting must come before interleaving, or the cards
         * would be moved by rank.
         */
        fun refreshItems() {
            // Removed first so the title is neither sorted nor added twice.
            ignoredTitleItem?.let { removeItem(it) }

            for (i in 0 until size) {
                val item = this.items[i]
                if (item != null && item.type == AppManageItem.ItemType.Update) {
                    val app = item.appDetail
                    if (app != null && installChecker!!.isIgnored(
                            AppProtoBufUpdateService.IgnoreAppDigest(app.packageName, app.versionCode)
                        )
                    ) {
                        if (ignoredTitleItem == null) {
                            val title = context!!.getString(R.string.ignored)
                            ignoredTitleItem = AppManageItem(
                                AppManageItem.ItemType.TitleBar,
                                titleInfo = AppManageItem.TitleInfo(title, null, null)
                            )
                        }
                        // Appended at the end; the sort then moves it between pending and ignored
                        // apps.
                        add(ignoredTitleItem!!)
                        break
                    }
                }
            }

            clearFooters()
            AppManageAdManager.appendAdsToFooter(this)
            val footers = this.footerItems
            // expand() is called only when there are rows but no footer ads were appended.
            if (size > 0 && (footers == null || footers.size == 0)) {
                expand()
            }

            // Sorted by descending rank: pending updates (1), then the title and null rows (0),
            // then ignored apps (-1), then ad cards (-2); equal ranks fall back to updateDate
            // strings in descending order.
            Collections.sort(this, Collections.reverseOrder(AppUpdateComparator(installChecker)))

            val sortedItems: Collection<AppManageItem?>
            // Cards are interleaved only when "appUpdateNativeAdSwitch" is "1" and
            // AppManageUpdateAdManager holds at least one card; adsInserted records that this
            // happened.
            if (RainbowConfigManager.getConfig("appUpdateNativeAdSwitch") == "1" && AppManageUpdateAdManager.appCards.isNotEmpty()) {
                AppManageUpdateAdManager.adsInserted = true
                val adList = ArrayList<AppManageItem?>()
                val adCards = AppManageUpdateAdManager.appCards
                // The filteredPackages and skippedPositions rules apply only when filterSwitch
                // parses to true.
                val useNative = java.lang.Boolean.parseBoolean(AppManageUpdateAdManager.config().filterSwitch)
                val count = size
                var index = 0
                // app rows added since the last ad slot; an ad goes in after every two
                var sinceAd = 0
                var adPosition = -1
                var cardIndex = -1
                var cardsExhausted = false
                // Trace with 5 rows and 2 unfiltered cards: r0, r1, c0, r2, r3, c1, r4. The loop
                // ends with sinceAd 1, so no trailing card is added. With 4 rows and 2 cards the
                // loop gives r0, r1, c0, r2, r3, and the trailing step adds c1 with ad_position 1.
                while (index < count) {
                    if (sinceAd == 2) {
                        adPosition++
                        // skip ad cards whose app is filtered out
                        while (++cardIndex >= 0 && cardIndex < adCards.size &&
                            AppManageUpdateAdManager.config().filteredPackages.contains(
                                (adCards[cardIndex].data[0] as AppDetailInfoProtos.AppDetailInfo).packageName
                            ) && useNative
                        ) {
                        }
                        // When the cards run out, the remaining rows are copied in one go and
                        // cardsExhausted stops the trailing card.
                        if (cardIndex < 0 || cardIndex >= adCards.size) {
                            adList.addAll(subList(index, size))
                            cardsExhausted = true
                            break
                        }
                        if (AppManageUpdateAdManager.config().skippedPositions.contains(adPosition) && useNative) {
                            // this slot is skipped, keep the card for the next one
                            cardIndex--
                            adList.add(get(index))
                        } else {
                            val card = adCards[cardIndex]
                            if (card.config == null) {
                                card.config = HashMap()
                            }
                            // ad_position and reportScene are written onto the shared card objects
                            // held in AppManageUpdateAdManager.appCards.
                            card.config?.put("ad_position", adPosition)
                            card.reportScene = 6078L
                            adList.add(AppManageItem(AppManageItem.ItemType.AppCard, appCardData = card))
                            adList.add(get(index))
                        }
                        // Set to 1, not 0, because the row added right after the card counts
                        // toward the next pair.
                        sinceAd = 1
                    } else {
                        adList.add(get(index))
                        sinceAd++
                    }
                    index++
                }
                // trailing ad after the last two rows
                if (!cardsExhausted && sinceAd == 2) {
                    // Applies the same filter and skip rules as the loop, but only once: a skipped
                    // position or no remaining card means no trailing ad.
                    val nextAdPosition = adPosition + 1
                    var nextCard = cardIndex + 1
                    if (nextCard >= 0 && nextCard < adCards.size) {
                        while (nextCard >= 0 && nextCard < adCards.size &&
                            AppManageUpdateAdManager.config().filteredPackages.contains(
                                (adCards[nextCard].data[0] as AppDetailInfoProtos.AppDetailInfo).packageName
                            ) && useNative
                        ) {
                            nextCard++
                        }
                        if (nextCard >= 0 && nextCard < adCards.size &&
                            (!AppManageUpdateAdManager.config().skippedPositions.contains(nextAdPosition) || !useNative)
                        ) {
                            val card = adCards[nextCard]
                            if (card.config == null) {
                                card.config = HashMap()
                            }
                            card.config?.put("ad_position", nextAdPosition)
                            card.reportScene = 6078L
                            adList.add(AppManageItem(AppManageItem.ItemType.AppCard, appCardData = card))
                        }
                    }
                }
                sortedItems = adList
            } else {
                sortedItems = this
            }

            // The list is replaced only when ad cards were interleaved; otherwise the sorted items
            // are already in place.
            if (sortedItems !== this) {
                clear()
                addAll(sortedItems)
            }

            // A title with no row after it is removed.
            if (items.indexOf(ignoredTitleItem) == size - 1) {
                ignoredTitleItem?.let { removeItem(it) }
            }
            // Rebinds every row; the fragment's data observer then refreshes the totals and the
            // update-all button.
            notifyItemRangeChanged(0, this.itemCount)

            if (shouldShowEmptyState()) {
                val header: View = headerView!!
                var layoutParams = header.layoutParams

                // With no footer ads the empty-state header fills the list (-1, MATCH_PARENT);
                // with footers it wraps its content (-2) so the ads stay visible below it.
                val height = if (footers.size == 0) -1 else -2
                if (layoutParams == null) {
                    layoutParams = RecyclerView.LayoutParams(-1, height)
                } else {
                    layoutParams.width = -1
                    layoutParams.height = height
                }

                header.layoutParams = layoutParams
            }
        }

        /**
         * Type 1 holders only find the title text; every other type finds the full update row's
         * views. All fields are nullable and read with !! in bind.
         */
        inner class ViewHolder(itemView: View, viewType: Int) : BaseViewHolder2(itemView) {

            var titleTextView: TextView? = null
            var titleLayout: RelativeLayout? = null
            var selectCheckBox: CheckBox? = null
            var labelTextView: TextView? = null
            var iconView: AppIconView? = null
            var showSizeTextView: TextView? = null
            var deleteSizeTextView: TextView? = null
            var versionTextView: TextView? = null
            var whatsNewTextView: TextView? = null
            var whatsNewRoot: View? = null
            var whatsNewArrow: ImageView? = null
            var whatsNewText: TextView? = null
            var updateButton: CommunityDownloadButton? = null
            var optionIcon: AppCompatImageView? = null
            var menuTextView: TextView? = null
            var splitLine: View? = null

            var autoInstallTipLayout: RelativeLayout? = null
            var sourceIcon: AppCompatImageView? = null
            var sourceTextView: AppCompatTextView? = null
            var sourceLayout: LinearLayout? = null

            init {
                if (viewType == 1) {
                    titleTextView = itemView.findViewById(R.id.title_text_view)
                } else {
                    titleLayout = itemView.findViewById(R.id.mRelativeLayoutTitle)
                    selectCheckBox = itemView.findViewById(R.id.select_check_box)
                    labelTextView = itemView.findViewById(R.id.label_text_view)
                    iconView = itemView.findViewById(R.id.icon_image_view)
                    showSizeTextView = itemView.findViewById(R.id.item_update_show_size)
                    deleteSizeTextView = itemView.findViewById(R.id.item_update_delete_size)
                    versionTextView = itemView.findViewById(R.id.item_update_app_version)
                    whatsNewTextView = itemView.findViewById(R.id.show_whatsnew_text_view)
                    whatsNewRoot = itemView.findViewById(R.id.show_whatsnew_root)
                    whatsNewArrow = itemView.findViewById(R.id.show_whatsnew_arrow)
                    whatsNewText = itemView.findViewById(R.id.whatsnew_text_view)
                    updateButton = itemView.findViewById(R.id.update_button)
                    optionIcon = itemView.findViewById(R.id.option_iv)
                    menuTextView = itemView.findViewById(R.id.title_menu_tv)
                    splitLine = itemView.findViewById(R.id.view_split_line)
                    autoInstallTipLayout = itemView.findViewById(R.id.auto_install_tip_rl)

                    val autoInstallTipDesc: AppCompatTextView? = itemView.findViewById(R.id.auto_install_tip_desc)
                    val autoInstallTipHide: AppCompatImageButton? = itemView.findViewById(R.id.auto_install_tip_hide)

                    sourceIcon = itemView.findViewById(R.id.app_manager_source_icon)
                    sourceTextView = itemView.findViewById(R.id.app_manager_source_tv)
                    sourceLayout = itemView.findViewById(R.id.app_manager_source_ll)
                }
            }

            /**
             * Draws the what's-new row in one of three states. With no text everything is hidden;
             * collapsed shows the "what's new" label and arrow, and tapping the row expands it;
             * expanded shows the text, and tapping the text collapses it. Each tap updates
             * expandedApps and calls this method again, redrawing only this row without notifying
             * the adapter.
             */
            fun bindWhatsNew(holder: ViewHolder, updateInfo: AppDetailInfoProtos.AppDetailInfo) {
                val noWhatsNew = TextUtils.isEmpty(updateInfo.whatsnew)
                val arrow = whatsNewArrow!!
                val label = whatsNewTextView!!
                val content = whatsNewText!!

                if (!noWhatsNew) {
                    content.text = Html.fromHtml(updateInfo.whatsnew)
                    val adapter = this@AppDetailsRecyclerAdapter
                    val expanded = adapter.expandedApps.contains(updateInfo)
                    val layout = whatsNewRoot!!

                    if (expanded) {
                        content.visibility = View.VISIBLE
                        content.setOnClickListener {
                            val reporter = ClickTracker.Holder.INSTANCE
                            reporter.beforeClick(it)
                            adapter.expandedApps.remove(updateInfo)
                            bindWhatsNew(holder, updateInfo)
                            reporter.afterClick(it)
                        }

                        // If the date does not parse or formats to an empty string, whatsNewRoot
                        // is hidden while the text stays visible.
                        val date = DateUtils.parseDate(updateInfo.updateDate)
                        val dateString = if (date != null) {
                            com.google.firebase.b_2.d(adapter.context, date)
                        } else null

                        arrow.visibility = View.GONE
                        if (!TextUtils.isEmpty(dateString)) {
                            label.visibility = View.VISIBLE
                            label.text = dateString
                        } else {
                            layout.visibility = View.GONE
                        }

                        layout.isClickable = false
                    } else {
                        content.visibility = View.GONE
                        content.isClickable = false

                        layout.visibility = View.VISIBLE

                        arrow.visibility = View.VISIBLE
                        label.visibility = View.VISIBLE
                        label.setText(R.string.whatsnew)

                        layout.setOnClickListener {
                            val reporter = ClickTracker.Holder.INSTANCE
                            reporter.beforeClick(it)
                            adapter.expandedApps.add(updateInfo)
                            bindWhatsNew(holder, updateInfo)
                            reporter.afterClick(it)
                        }
                        val context = adapter.context
                        // Enlarges the label's touch area by the horizontal and vertical extra
                        // hit-area dimensions.
                        ViewUtils.expandTouchArea(
                            context,
                            label,
                            ViewUtils.dimenResToDp(R.dimen.app_updates_list_item_horizontal_extra_hit_area, context),
                            ViewUtils.dimenResToDp(R.dimen.app_updates_list_item_vertical_extra_hit_area, adapter.context)
                        )
                    }
                } else {
                    content.visibility = View.GONE
                    content.isClickable = false
                    label.visibility = View.GONE
                    arrow.visibility = View.GONE
                    label.isClickable = false
                }
            }

            /**
             * Type 1 rows only get the "ignored" title. Update rows bind the source line, tracking
             * data, selection box, version, sizes, what's-new section, download button, row click
             * and the options popup, all from the item at this position.
             */
            override fun bind(item: AppManageItem, position: Int) {
                if (itemViewType == 1) {
                    titleTextView!!.setText(R.string.ignored)
                    return
                }

                val splitLine = this.splitLine!!
                val titleLayout = this.titleLayout!!
                val adapter = this@AppDetailsRecyclerAdapter
                // The first row gets a larger top margin (16 dp) than in compactMode (4 dp); the
                // title layout is hidden on every row.
                if (position == 0) {
                    titleLayout.visibility = View.GONE
                    menuTextView!!.text = adapter.context!!.getString(R.string.can_be_update)
                    val layoutParams = titleLayout.layoutParams as ViewGroup.MarginLayoutParams
                    if (!compactMode) {
                        splitLine.visibility = View.GONE
                        layoutParams.topMargin = adapter.context!!.resources.getDimensionPixelSize(R.dimen.aegon_dp_16)
                    } else {
                        splitLine.visibility = View.GONE
                        layoutParams.topMargin = adapter.context!!.resources.getDimensionPixelSize(R.dimen.aegon_dp_4)
                    }
                } else {
                    splitLine.visibility = View.GONE
                    titleLayout.visibility = View.GONE
                }
                autoInstallTipLayout!!.visibility = View.GONE

                // A missing item or a row without an app stops binding after the shared views
                // above have been reset.
                val adapterItem = adapter.getItemAt(position) ?: return
                val updateInfo = adapterItem.appDetail ?: return

                val sourceConfig = updateInfo.sourceConfig
                val sourceLayout = this.sourceLayout!!
                // The source line shows only when the config has content. Tapping it opens the
                // source URL when one is set, and the app's detail page otherwise; the URL path
                // needs the adapter's context to be a FragmentActivity.
                if (sourceConfig != null && !TextUtils.isEmpty(sourceConfig.content)) {
                    val sourceUrl = updateInfo.sourceConfig.url
                    sourceLayout.visibility = View.VISIBLE
                    val sourceContent = updateInfo.sourceConfig.content
                    sourceTextView!!.text = sourceContent
                    val context = adapter.context
                    val sourceIconUrl = updateInfo.sourceConfig.icon
                    val options = ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(1, context))
                    ImageLoader.loadWithOptions(context, sourceIconUrl, sourceIcon, options)
                    sourceLayout.setOnClickListener { view ->
                        val reporter = ClickTracker.Holder.INSTANCE
                        reporter.beforeClick(view)
                        if (TextUtils.isEmpty(sourceUrl)) {
                            openAppDetail(adapter, view, updateInfo)
                        } else {
                            AppSourceConfig.openSourceWebPage(adapter.context as FragmentActivity, sourceUrl)
                        }
                        reporter.afterClick(view)
                    }
                } else {
                    sourceLayout.visibility = View.GONE
                }

                DatongTracker.bindElement(sourceLayout, "app_bottom_ad", HashMap<String, Any>(0), false)

                val extParams = LinkedHashMap<String, Any>()
                extParams["model_type"] = 1052
                extParams["position"] = position
                extParams["module_name"] = "app_arrange_list"
                DatongTracker.bindElement(itemView, "card", extParams, false)

                val updateAppView = itemView.findViewById<View>(R.id.update_app_view)
                val app = LinkedHashMap<String, Any>()
                app["package_name"] = updateInfo.packageName
                app["small_position"] = 1
                DatongTracker.bindElement(updateAppView, "app", app, false)

                val ignoredAppDigest = AppProtoBufUpdateService.IgnoreAppDigest(
                    updateInfo.packageName, updateInfo.versionCode
                )
                // The checkbox appears only in select mode, and never for ignored apps.
                val selectCheckBoxVisibility =
                    if (adapter.selectMode && !adapter.installChecker!!.isIgnored(ignoredAppDigest)) {
                        View.VISIBLE
                    } else View.GONE

                val selectCheckBox = this.selectCheckBox!!
                selectCheckBox.visibility = selectCheckBoxVisibility
                // Clearing the listener before setting isChecked keeps a recycled row's old
                // listener from changing another app's selection.
                selectCheckBox.setOnCheckedChangeListener(null)
                selectCheckBox.isChecked = adapter.selectedApps.contains(updateInfo)
                selectCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    val reporter = ClickTracker.Holder.INSTANCE
                    reporter.beforeClick(buttonView)
                    if (isChecked) {
                        adapter.selectedApps.add(updateInfo)
                    } else {
                        adapter.selectedApps.remove(updateInfo)
                    }
                    // Rebinds all rows so the data observer refreshes the totals and the button
                    // label.
                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                    reporter.afterClick(buttonView)
                }

                labelTextView!!.text = updateInfo.title
                iconView!!.setAppDetailInfo(updateInfo)

                if (!TextUtils.isEmpty(updateInfo.versionName)) {
                    versionTextView!!.text = "V" + updateInfo.versionName
                } else {
                    versionTextView!!.text = ""
                }

                // The patch size is shown only when hasPatch is true. Example: a 20 MB app with a
                // 5 MB patch shows 5 MB, with 20 MB struck through beside it; a patch of 0 or of
                // exactly 20 MB shows 20 MB with no struck-through size.
                val updateResult = if (PatchUpdateManager.getInstance().isUpdateValid(updateInfo)) {
                    PatchUpdateManager.getInstance().getUpdateResult(updateInfo)
                } else null
                val showSize: Long = if (hasPatch(updateInfo, updateResult)) {
                    updateResult!!.patchSize
                } else {
                    updateInfo.asset?.size ?: 0L
                }

                // asset is not null here whenever hasPatch is true, because hasPatch checks it.
                val deleteSize: Long = if (hasPatch(updateInfo, updateResult)) updateInfo.asset.size else 0L

                if (showSize != 0L) {
                    showSizeTextView!!.text = com.google.firebase.b_2.h(showSize, "%.2f")
                } else {
                    showSizeTextView!!.text = ""
                }

                val deleteSizeTextView = this.deleteSizeTextView!!
                if (deleteSize != 0L) {
                    deleteSizeTextView.visibility = View.VISIBLE
                    deleteSizeTextView.text = com.google.firebase.b_2.h(deleteSize, "%.2f")
                    deleteSizeTextView.paint.flags = deleteSizeTextView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    deleteSizeTextView.visibility = View.GONE
                }

                val textColor: Int = AttrUtils.getAttrColor(R.attr.update_item_text_color, adapter.context)
                whatsNewArrow!!.setColorFilter(textColor)

                this.bindWhatsNew(this, updateInfo)
                // Binds the download button to this app and tags its reports with the row position
                // and scene 6078.
                updateButton?.let {
                    val dtStatEvent = DTStatInfo()
                    it.bind(null, updateInfo)
                    dtStatEvent.position = position.toString()
                    dtStatEvent.scene = 6078L
                    it.setDtStatInfo(dtStatEvent)
                }

                val updateView = itemView.findViewById<View>(R.id.update_app_view)!!
                // The throttled listener opens the app's detail page and supplies search params
                // built from the row view.
                updateView.setOnClickListener(
                    object : ThrottledClickListener() {
                        override fun onViewClicked(view: View) {
                            val info = updateInfo
                            val packageName = info.packageName
                            val clickName = adapter.context!!.getString(R.string.click_frag_download_ing_item)

                            AnalyticsUtils.logClickEvent(adapter.context, clickName)

                            openAppDetail(adapter, view, info)
                        }

                        override fun createClickEvent(): SearchParams? {
                            return SearchParams.fromView(false, this@ViewHolder.itemView)
                        }
                    }
                )

                // These report views get element ids here; the popup below reports impressions and
                // clicks on them.
                val findViewById1 = itemView.findViewById<View>(R.id.app_updates_more_list)
                DatongTracker.setElementId(findViewById1, "arrange_option_list")

                val view3 = itemView.findViewById<View>(R.id.app_updates_open_install_report)
                DatongTracker.setElementId(view3, "open_install")

                val view4 = itemView.findViewById<View>(R.id.app_updates_uninstall_report)
                DatongTracker.setElementId(view4, "uninstall_button")

                val view5 = itemView.findViewById<View>(R.id.app_updates_ignore_report)
                DatongTracker.setElementId(view5, "ignore_button")

                val view6 = itemView.findViewById<View>(R.id.app_updates_unignore_report)
                DatongTracker.setElementId(view6, "unignore_button")

                val optionIcon = this.optionIcon!!
                optionIcon.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        ClickTracker.Holder.INSTANCE.beforeClick(view)
                        val popupMenu = PopupMenu(view.context, optionIcon)
                        popupMenu.menuInflater.inflate(R.menu.popup_menu_app_updates, popupMenu.menu)

                        val menu = popupMenu.menu

                        DatongTracker.reportEvent("imp", findViewById1, null, null)
                        DatongTracker.reportEvent("imp", view3, null, null)
                        DatongTracker.reportEvent("imp", view4, null, null)

                        val menuDigest = AppProtoBufUpdateService.IgnoreAppDigest(
                            updateInfo.packageName, updateInfo.versionCode
                        )

                        // Exactly one of "ignore" and "unignore" stays visible, depending on
                        // whether this version of the app is ignored now.
                        if (adapter.installChecker!!.isIgnored(menuDigest)) {
                            DatongTracker.reportEvent("imp", view6, null, null)
                            menu.findItem(R.id.action_ignore).isVisible = false
                        } else {
                            DatongTracker.reportEvent("imp", view5, null, null)
                            menu.findItem(R.id.action_unignore).isVisible = false
                        }

                        popupMenu.setOnMenuItemClickListener { menuItem ->
                            val itemId = menuItem.itemId
                            if (itemId == R.id.action_open) {
                                DatongTracker.reportEvent("clck", view3, null, null)

                                AppUtils.launchApp(adapter.context!!, updateInfo.packageName)

                            } else if (itemId == R.id.action_uninstall) {
                                DatongTracker.reportEvent("clck", view4, null, null)

                                AppUtils.uninstallApp(adapter.context!!, updateInfo.packageName)

                            } else if (itemId == R.id.action_ignore ||
                                itemId == R.id.action_unignore
                            ) {
                                DatongTracker.reportEvent(
                                    "clck",
                                    if (itemId == R.id.action_ignore) view5 else view6,
                                    null, null
                                )

                                // Ignoring stores the digest as JSON under its key in the
                                // service's private "ignored_apps_v" preferences, and unignoring
                                // removes that key. apply() writes in the background, and the
                                // service is then told the ignored set changed. Without a bound
                                // service nothing is written, but refreshItems still runs.
                                val clickDigest = AppProtoBufUpdateService.IgnoreAppDigest(
                                    updateInfo.packageName, updateInfo.versionCode
                                )

                                val appInstallChecker = adapter.installChecker!!
                                if (appInstallChecker.isServiceBound()) {
                                    val service = appInstallChecker.binder.service

                                    val key = clickDigest.key
                                    val editor =
                                        service.getSharedPreferences("ignored_apps_v", Context.MODE_PRIVATE).edit()

                                    if (itemId == R.id.action_ignore) {
                                        editor.putString(key, JsonUtils.toJson(JsonUtils.getGson(), clickDigest))
                                    } else {
                                        editor.remove(key)
                                    }

                                    editor.apply()
                                    service.onIgnoredAppsChanged()
                                }
                                // Re-sorts locally so the app moves between the pending and
                                // ignored sections.
                                adapter.refreshItems()
                            }

                            // Returning true marks every menu click as handled.
                            true
                        }
                        // A failure to show the popup is logged rather than thrown.
                        try {
                            popupMenu.show()
                        } catch (e: Exception) {
                            LOG.error("popupMenu.show exception {}", e.message, e)
                        }

                        ClickTracker.Holder.INSTANCE.afterClick(view)
                    }
                })
                DatongTracker.bindElementId(optionIcon, "more", false)
            }
        }

        /**
         * Totals produced by buildSelectInfo: every non-ignored app, the selected ones, and the
         * two size sums used for the bottom bar.
         */
        class SelectInfo {
            var allItems: ArrayList<AppDetailInfoProtos.AppDetailInfo> = ArrayList()
            var selectedItems: ArrayList<AppDetailInfoProtos.AppDetailInfo> = ArrayList()
            var deleteSize: Long = 0
            var patchSize: Long = 0

            companion object {
                @JvmStatic
                fun getShowSize(info: SelectInfo): Long {
                    LOG.info("showSize: " + info.deleteSize + " patch: " + info.patchSize
                    )
                    var delete: Long = info.deleteSize
                    if (delete != 0L) {
                        val patch: Long = info.patchSize
                        if (patch != 0L && patch != delete) {
                            delete = patch
                        }
                    }
                    return delete
                }
            }
        }

        /**
         * Compares updateDate as plain strings, with a missing app or date counting as "", so the
         * order follows string order rather than parsed dates.
         */
        class UpdateDateComparator : Comparator<Any?> {
            override fun compare(obj: Any?, obj2: Any?): Int {
                val adapterItem = obj as AppManageItem
                val adapterItem2 = obj2 as AppManageItem
                val updateInfo1 = adapterItem.appDetail
                val updateInfo2 = adapterItem2.appDetail
                val str = updateInfo1?.updateDate ?: ""
                return str.compareTo((updateInfo2?.updateDate ?: ""))
            }
        }

        /**
         * Orders rows by rank, then by update date when ranks are equal; refreshItems uses it
         * reversed. installChecker must be set for rows that carry an app, because rank reads it
         * with !!.
         */
        class AppUpdateComparator(private val installChecker: AppInstallChecker?) :
            Comparator<Any?> {

            private val dateComparator: UpdateDateComparator = UpdateDateComparator()

            // ad cards first in reverse order, then ignored apps, then pending updates
            fun rank(adapterItem: AppManageItem?): Int {
                if (adapterItem == null) {
                    return 0
                }
                if (adapterItem.type == AppManageItem.ItemType.AppCard) {
                    return -2
                }

                val updateInfo = adapterItem.appDetail
                if (updateInfo != null) {
                    val digest = AppProtoBufUpdateService.IgnoreAppDigest(
                        updateInfo.packageName, updateInfo.versionCode
                    )

                    return if (this.installChecker!!.isIgnored(digest)) -1 else 1
                }
                return 0
            }

            /**
             * Different ranks decide alone; for example an ignored app (-1) sorts below a pending
             * one (1) whatever their dates.
             */
            override fun compare(obj: Any?, obj2: Any?): Int {
                val adapterItem = obj as AppManageItem?
                val adapterItem2 = obj2 as AppManageItem?
                val a = rank(adapterItem)
                val a2 = rank(adapterItem2)
                val compareTo = if (a == a2) {
                    dateComparator.compare(adapterItem, adapterItem2)
                } else {
                    a.compareTo(a2)
                }
                return compareTo
            }
        }

        companion object {
            @JvmStatic
            fun openAppDetail(adapter: AppDetailsRecyclerAdapter, view: View, updateInfo: AppDetailInfoProtos.AppDetailInfo?) {
                if (updateInfo != null) {
                    val item = SimpleDisplayInfo.create(
                        updateInfo.title,
                        updateInfo.icon.original.url,
                        updateInfo.packageName
                    )
                    item.setVersionCode(updateInfo.versionCode.toString())
                    AppNavigator.openAppDetail(view.context, item, null, null)
                }
            }

            @JvmStatic
            fun hasPatch(info: AppDetailInfoProtos.AppDetailInfo?, result: UpdateResult?): Boolean {
                if (info != null) {
                    val asset = info.asset
                    if (asset != null) {
                        val size = asset.size
                        if (size != 0L && result != null) {
                            val patchSize = result.patchSize
                            if (patchSize != 0L && size != patchSize) {
                                return true
                            }
                        }
                    }
                }
                return false
            }
        }
    }

    companion object {
        @JvmField
        val LOG = Logger2("AppUpdatesFragmentLog")

        /**
         * Creates the fragment through AbstractPageFragment.newInstance with this class and the
         * page config.
         */
        @JvmStatic
        fun newInstance(pageConfig: PageConfig): AbstractPageFragment {
            return AbstractPageFragment.newInstance(AppUpdatesFragment::class.java, pageConfig)
        }

        /** The colour resource as "#RRGGBB" for the totals' HTML font tag. */
        @JvmStatic
        fun themeColorHex(context: Context, colorRes: Int): String =
            String.format("#%06X", 0xFFFFFF and androidx.core.content.ContextCompat.getColor(context, colorRes))

        /**
         * Does nothing if the fragment is detached. It resolves the theme's button_color attribute
         * to a resource id and uses that colour in the HTML totals. It then sets the totals text,
         * the button label and state, and the struck-through full size, and updates the tab badge
         * when the app count changes. Called through the adapter's data observer.
         */
        @JvmStatic
        fun updateSelectionUi(fragment: AppUpdatesFragment, context: Context, adapter: AppDetailsRecyclerAdapter) {
            if (!fragment.isAdded) {
                return
            }
            val value = TypedValue()
            fragment.hostActivity.theme.resolveAttribute(R.attr.button_color, value, true)
            val selectInfo = adapter.buildSelectInfo()
            val totalTextView = fragment.totalTextView!!
            val updateAllButton = fragment.updateAllButton!!
            // With nothing selected the totals read zero and the button is disabled with a count
            // of 0.
            if (selectInfo.selectedItems.isEmpty()) {
                totalTextView.text = Html.fromHtml(
                    context.resources.getString(
                        R.string.total_zero_app,
                        themeColorHex(fragment.hostActivity, value.resourceId)
                    )
                )
                updateAllButton.isEnabled = false
                updateAllButton.text = context.getString(R.string.update___count__, 0)
            } else {
                // If the plural resource is missing, an HTML string with the same colour, count
                // and size is built in its place.
                val quantityString: String = try {
                    context.resources.getQuantityString(
                        R.plurals.total__count__apps__size_,
                        selectInfo.selectedItems.size,
                        themeColorHex(fragment.hostActivity, value.resourceId),
                        selectInfo.selectedItems.size,
                        com.google.firebase.b_2.h(AppDetailsRecyclerAdapter.SelectInfo.getShowSize(selectInfo), "%.2f")
                    )
                } catch (e: Resources.NotFoundException) {
                    val color = themeColorHex(fragment.hostActivity, value.resourceId)
                    val size = selectInfo.selectedItems.size
                    val showSize = com.google.firebase.b_2.h(AppDetailsRecyclerAdapter.SelectInfo.getShowSize(selectInfo), "%.2f")
                    StringBuilder().apply {
                        append("Total: <b><font color=\"")
                        append(color)
                        append("\">")
                        append(size)
                        append("</font></b> apps, <b><font color=\"")
                        append(color)
                        append("\">")
                        append(showSize)
                        append("</font></b>")
                    }.toString()
                }
                totalTextView.text = Html.fromHtml(quantityString)
                updateAllButton.isEnabled = true

                // Example: with 2 of 3 apps selected the button shows the count 2; with all 3 it
                // shows "update all" or "pause all" depending on pauseAll.
                if (selectInfo.selectedItems.size != selectInfo.allItems.size) {
                    updateAllButton.text =
                        context.getString(R.string.update___count__, selectInfo.selectedItems.size)
                } else {
                    updateAllButton.setText(if (!fragment.pauseAll) R.string.update_all else R.string.pause_all)
                }

                LOG.debug("showDeleteSizeView: " + selectInfo.deleteSize + " patch: " + selectInfo.patchSize)
                LOG.info("deleteShowSize: " + selectInfo.deleteSize + " patch: " + selectInfo.patchSize)

                // the full size is shown struck through only when a smaller patch replaces it
                var deleteSize = selectInfo.deleteSize
                // Example: deleteSize 18 and patchSize 11 show 18 struck through; a patchSize of
                // 18 or 0 hides the view.
                val showDeleteView = !(deleteSize == 0L || selectInfo.patchSize == 0L || selectInfo.patchSize == deleteSize)
                if (!showDeleteView) {
                    deleteSize = 0L
                }
                val patchSizeTextView = fragment.patchSizeTextView!!
                if (deleteSize == 0L) {
                    patchSizeTextView.visibility = View.GONE
                } else {
                    patchSizeTextView.visibility = View.VISIBLE
                    patchSizeTextView.paint.flags = patchSizeTextView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    patchSizeTextView.text = com.google.firebase.b_2.h(deleteSize, "%.2f")
                }
            }

            // The badge is touched only when the count of non-ignored apps changes, which keeps
            // rebinds caused by selection from redrawing it.
            if (fragment.updateCount != selectInfo.allItems.size) {
                fragment.updateCount = selectInfo.allItems.size
                val allAppsCount = if (selectInfo.allItems.isEmpty()) 0 else selectInfo.allItems.size

                // Under ManagerActivity the badge sits at the tab given by the "index" page
                // argument, which must parse as an integer; under AppManagerActivity it is always
                // tab 0.
                if (fragment.activity != null && fragment.activity is ManagerActivity
                    && !TextUtils.isEmpty(fragment.getPageArgument("index"))
                ) {
                    val indicator = fragment.activity as ManagerActivity
                    if (allAppsCount == 0) {
                        val pageIndex = Integer.parseInt(fragment.getPageArgument("index"))
                        ViewUtils.hideBadge(indicator, pageIndex, indicator.magicIndicator)
                    } else {
                        indicator.updateIndicatorState(Integer.parseInt(fragment.getPageArgument("index")), allAppsCount)
                    }
                } else if (fragment.activity != null && fragment.activity is AppManagerActivity) {
                    val indicator = fragment.activity as AppManagerActivity
                    if (allAppsCount == 0) {
                        ViewUtils.hideBadge(indicator, 0, indicator.tabMagicIndicator)
                    } else {
                        ViewUtils.showBadgeCount(indicator, 0, allAppsCount.toLong(), indicator.tabMagicIndicator)
                    }
                }
            }
        }

        /**
         * status is 1 for a started task, 0 for an updated one and -1 for a removed or failed one.
         * Finished or missing tasks, and tasks whose userData gives no AppDigest, change nothing.
         * Only tasks whose package matches a selected app are tracked.
         */
        @JvmStatic
        fun onDownloadStatusChanged(fragment: AppUpdatesFragment, task: DownloadTask, status: Int) {
            if (task.isSuccess || task.isMissing) {
                return
            }

            val digest = AppDigest.parse(task.userData) ?: return
            val adapter1 = fragment.recyclerView?.adapter as AppDetailsRecyclerAdapter? ?: return
            adapter1.buildSelectInfo()
            for (q in adapter1.buildSelectInfo().selectedItems) {
                if (TextUtils.equals(q.packageName, digest.packageName)) {
                    val tasks = fragment.completedTasks
                    // A task already in the list is not added again, so listSize is recorded only
                    // when a new task first arrives.
                    if (!tasks.contains(task) && (status == 1 || status == 0)) {
                        tasks.add(task)
                        fragment.listSize = adapter1.buildSelectInfo().selectedItems.size
                    } else if (status == -1 && !tasks.isEmpty()) {
                        tasks.remove(task)
                    }

                    val previous = fragment.pauseAll
                    // Example: with 3 selected apps and all 3 tasks started, the sizes match and
                    // pauseAll turns true, so the button reads pause all. A single removal or
                    // failure sets it back to false.
                    if ((status == 1 || status == 0) && fragment.listSize == tasks.size) {
                        fragment.pauseAll = true
                    } else if (status == -1) {
                        fragment.pauseAll = false
                    }

                    // The label is posted to the main handler only when pauseAll actually changed.
                    if (previous != fragment.pauseAll) {
                        MainHandler.handler().post {
                            fragment.updateAllButton!!.setText(if (!fragment.pauseAll) R.string.update_all else R.string.pause_all)
                        }
                    }
                }
            }
        }
    }

    /**
     * Set by onVisible and cleared by onInvisible; it gates the interstitial registration and the
     * call that pairs with onVisible's.
     */
    var resumed = false
}
