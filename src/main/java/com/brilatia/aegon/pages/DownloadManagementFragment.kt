/*
 * Shows the app's download tasks in a RecyclerView whose header doubles as the empty and error
 * view, and keeps that list current as downloads and packages change. onCreate reads the page
 * arguments and caches the DownloadManager; onCreateView builds the list and adapter, then either
 * calls registerReceivers at once or, while InstalledAppManager is not yet initialized, registers
 * an AppManagerInitialReceiver instead. registerReceivers loads the list and wires download,
 * package and adapter listeners, several of which end in another loadDownloadList. Each load
 * replaces the adapter contents and appends ads, and updateBadge turns the count of unfinished
 * tasks into the host activity's tab badge. unregisterViewReceivers removes every listener, both
 * before a new view is built and on destroy.
 */
package com.brilatia.aegon.pages

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.manage.ad.AppManageAdListener
import app.manage.ad.AppManageAdManager
import app.manage.ad.AppManageItem
import app.booster.task.InstalledAppManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import tracking.ClickTracker
import com.brilatia.aegon.app.activity.ManagerActivity
import com.brilatia.aegon.app.activity.MultiCallbackHandler
import com.brilatia.aegon.app.client.ErrorMapper
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.app.event.SystemPackageEvent
import com.brilatia.aegon.cms.activity.MiscActionClickListener
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.event.receiver.AppManagerInitialReceiver
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.main.launcher.PageConfig
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ConditionEvaluator
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.zendedex.community.R
import app.config3.RainbowConfigManager
import app.download.list.DownloadManageAdapter
import app.error.ServiceException
import fentatia.FragmentHooks
import app.handler.MainHandler
import download.DownloadingViewHolder
import app.comment.DownloadListLoader
import app.log.LogUtils
import app.page.PageType
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Most fields stay null until onCreate or onCreateView assigns them, and the methods below
 * dereference them with !!, so they expect onCreateView to have run first.
 */
open class DownloadManagementFragment : AbstractPageFragment() {
    @JvmField
    var bearIpAnimationView: BearIpAnimationView? = null
    @JvmField
    var systemPackageReceiver: SystemPackageEvent.Receiver? = null
    /**
     * Holds the "source_key" page argument: "2" sets isSource2, which hides the all-history link
     * in the empty view; "5" sets isSource5; "3" makes registerReceivers scroll further down the
     * list after a short delay.
     */
    @JvmField
    var sourceKey: String? = null
    @JvmField
    var appManagerInitialReceiver: AppManagerInitialReceiver.Receiver? = null
    @JvmField
    var adapter: DownloadManageAdapter? = null
    /**
     * Read only by the source "3" scroll in registerReceivers, which targets the row after its
     * last element; while it is null no scroll is made.
     */
    @JvmField
    var items: ArrayList<DownloadTask>? = null
    /**
     * Compared against adapter.maxCollapsedCount in the download callbacks to decide whether the
     * show-more row should be enabled.
     */
    @JvmField
    var position = 0
    @JvmField
    var adapterDataObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * True between onVisible and onInvisible; the download callbacks only expand a collapsed list
     * while it is set.
     */
    @JvmField
    var isResumed = false
    @JvmField
    var isSource2 = false
    @JvmField
    var isSource5 = false
    @JvmField
    var downloadManager: DownloadManager? = null
    /**
     * The "index" page argument; updateBadge passes it to Integer.parseInt, so when it is
     * non-empty it must be a decimal number.
     */
    @JvmField
    var pageIndex: String? = null
    @JvmField
    var rootView: View? = null
    @JvmField
    var adBannerRoot: ViewGroup? = null
    @JvmField
    var packageReceiver: PackageEvent.Receiver? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var layoutManager: LinearLayoutManager? = null
    @JvmField
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    @JvmField
    var downloadReceiver: DownloadEvent.Receiver? = null

    /**
     * Asks for confirmation before clearing history. The checkbox starts checked, and its state at
     * the moment Remove is pressed is passed to removeTask for each task.
     */
    fun showDeleteDialog() {
        val adb = HtmlAlertDialogBuilder(this.appContext, true)
        val string = adb.context2.getString(R.string.delete_downloaded_file)
        val checkbox = adb.checkBox
        if (string != null) {
            checkbox.text = string
            checkbox.isChecked = true
            checkbox.visibility = View.VISIBLE
        } else {
            checkbox.visibility = View.GONE
        }
        adb.setTitle(this.appContext.getString(R.string.delete_all_download_history))
        adb.setHtmlMessage(null)
        adb.setHtmlPositiveButtonRes(R.string.remove, DialogInterface.OnClickListener { dialogInterface, _ ->
            val isCheckBoxChecked = HtmlAlertDialogBuilder.isCheckBoxChecked(dialogInterface)
            val fragment = this@DownloadManagementFragment
            val tasks = fragment.downloadManager!!.getAllTasks()
            // A null task list is handled as an empty one, so nothing is removed.
            for (task in tasks ?: CopyOnWriteArrayList()) {
                // Only tasks that are finished (isSuccess) or missing are removed; a task in any
                // other state stays in the list.
                if (!task.isSuccess() && !task.isMissing()) {
                    continue
                }
                DownloadManager.getInstance(fragment.appContext).removeTask(task.getAsset(), isCheckBoxChecked)
                DownloadManager.getInstance(fragment.appContext)
                val packageName = task.getSimpleDisplayInfo().getPackageName()
                DownloadManager.deleteRecord(packageName)
            }
            // Reloads once after the loop, so the list reflects all removals together.
            fragment.loadDownloadList()
        })
        adb.setHtmlNegativeButtonRes(android.R.string.cancel, null)
        adb.create().show()
    }

    /**
     * Each call starts a fresh load. Loading runs on the io scheduler and results
     * arrive on the main thread, so both callbacks can touch views directly.
     */
    fun loadDownloadList() {
        val loader = DownloadListLoader(this)
        val observeOn = io.reactivex.internal.operators.observable.ObservableCreate(loader)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val scheduler = io.reactivex.schedulers.Schedulers.io()
        val subscribeOn = observeOn.unsubscribeOn(scheduler)
        val context = this.appContext
        val errorMapper = ErrorMapper(context)
        // If the chain fails, the first error is replaced by the observable that ErrorMapper,
        // built from the app context, returns for that throwable.
        val mapped = io.reactivex.internal.operators.observable.ObservableOnErrorNext(subscribeOn, errorMapper, false)
        val consumer = FragmentCallbackAdapter(this)
        // FragmentCallbackAdapter receives the subscription as the chain is subscribed, before any
        // result is delivered.
        mapped.doOnSubscribe(consumer)
            .subscribe(object : androidx.datastore.preferences.protobuf.n_2() {
                // Receives a ServiceException; it logs it and, only while the fragment is still
                // added, stops the refresh spinner and shows the empty view in its error form.
                override fun b(exception: ServiceException) {
                    LogUtils.LOGGER.error(LogUtils.formatMessage("DownloadManagementFragment", "get download list failed"))
                    LogUtils.logException(exception)
                    val fragment = this@DownloadManagementFragment
                    if (fragment.isAdded) {
                        // Pull-to-refresh is enabled only while the first load is pending
                        // (onCreateView turns it on); each outcome turns it off again.
                        fragment.swipeRefreshLayout!!.isEnabled = false
                        fragment.swipeRefreshLayout!!.isRefreshing = false
                        showEmptyView(fragment, true)
                        updateBadge(fragment)
                    }
                }

                // The unchecked cast means a list holding another element type would fail only
                // later, when its items are used.
                override fun c(o: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    val list = o as List<AppManageItem>
                    val fragment = this@DownloadManagementFragment
                    if (fragment.isAdded) {
                        fragment.swipeRefreshLayout!!.isEnabled = false
                        fragment.swipeRefreshLayout!!.isRefreshing = false
                        // An empty result shows the "no download" text rather than the error text,
                        // because isError is false.
                        if (list.isEmpty()) {
                            showEmptyView(fragment, false)
                        } else {
                            val adapter = fragment.adapter!!
                            adapter.clear()
                            adapter.clearFooters()
                            adapter.addAll(list)
                            // Ads are inserted only after the items are in place, because
                            // filterAndAppendAds is given both the adapter and the same list.
                            AppManageAdManager.filterAndAppendAds(adapter, list)
                            val footerItems = adapter.footerItems
                            // The list is expanded only when no footer items exist once ads have
                            // been appended; otherwise it keeps its current collapsed state.
                            if (footerItems == null || footerItems.isEmpty()) {
                                adapter.expand()
                            }
                            fragment.swipeRefreshLayout!!.visibility = View.VISIBLE
                            DatongTracker.reportExposure(fragment.recyclerView)
                        }
                        // The badge is recomputed for both empty and non-empty results.
                        updateBadge(fragment)
                    }
                }
            })
    }

    /**
     * Builds a TitleBar item titled with string resource i. When z is true the item also carries
     * the search_history label and a click handler that opens the download history between the
     * ClickTracker before and after calls; otherwise both link fields are null.
     */
    fun buildTitleBar(i: Int, z: Boolean): AppManageItem {
        val title = getString(i)
        if (z) {
            val lnk = this.appContext.getString(R.string.search_history)
            val onClickListener = View.OnClickListener { view ->
                val traceTag = ClickTracker.TRACE_TAG
                val tracker = ClickTracker.ClickTrackerHolder.instance
                tracker.beforeClick(view)
                AppNavigator.openDownloadHistory(this@DownloadManagementFragment.appContext)
                tracker.afterClick(view)
            }
            return AppManageItem(AppManageItem.ItemType.TitleBar, null, null, null, AppManageItem.TitleInfo(title, lnk, onClickListener), null, null, 110)
        }
        return AppManageItem(AppManageItem.ItemType.TitleBar, null, null, null, AppManageItem.TitleInfo(title, null, null), null, null, 110)
    }

    final override fun getPageId(): String {
        return "page_app_arrange"
    }

    final override fun getSceneId(): Long {
        return 6079L
    }

    /**
     * Loads the list first and then wires the listeners. It uses adapter and recyclerView with !!,
     * so it must run after onCreateView has created them.
     */
    fun registerReceivers() {
        loadDownloadList()
        this.downloadReceiver = DownloadEvent.Receiver(this.appContext, object : DownloadEvent.DownloadListener2 {
            override fun onDownloadEventOne(context: Context, downloadTask: DownloadTask?) {
                val fragment = this@DownloadManagementFragment
                // A null task or a null statInfo gives a null id, which skips the lookup below.
                val downloadId: String? = if (downloadTask != null && downloadTask.statInfo != null) {
                    downloadTask.statInfo.downloadId
                } else {
                    null
                }
                val adapter = fragment.adapter
                if (adapter != null) {
                    // A task that is already listed only needs the list reloaded
                    if (!TextUtils.isEmpty(downloadId)) {
                        for (item in adapter.items) {
                            val task = (item as AppManageItem).downloadTask
                            if (task != null && task.statInfo != null && task.statInfo.downloadId == downloadId) {
                                fragment.loadDownloadList()
                                return
                            }
                        }
                    }
                    // While the page is visible, a collapsed list that has no show-more row
                    // (showMoreIndex below 0) is expanded before the reload.
                    if (fragment.isResumed) {
                        if (adapter.collapsing && adapter.showMoreIndex < 0) {
                            adapter.expand()
                            fragment.loadDownloadList()
                            return
                        }
                    }
                    // While collapsed with a show-more row, the row is enabled once position
                    // reaches maxCollapsedCount: with a maximum of 3, position 3 enables it and
                    // position 2 disables it. The row is redrawn only when that value actually
                    // changes.
                    if (adapter.collapsing) {
                        val showMoreIndex = adapter.showMoreIndex
                        if (showMoreIndex >= 0) {
                            val showMore = fragment.position >= adapter.maxCollapsedCount
                            if (showMore != adapter.showMoreEnabled) {
                                adapter.showMoreEnabled = showMore
                                if (showMoreIndex >= 0) {
                                    adapter.notifyItemChanged(showMoreIndex)
                                }
                            }
                        }
                    }
                }
                // Every path through this callback ends in exactly one reload, either through an
                // early return or here.
                fragment.loadDownloadList()
            }

            override fun onDownloadEventFour(context: Context, downloadTask: DownloadTask?) {
                val fragment = this@DownloadManagementFragment
                val adapter = fragment.adapter
                // Disables show-more only when position is exactly maxCollapsedCount + 1, for
                // example 4 with a maximum of 3; the reload below runs in every case.
                if (adapter != null && fragment.position == adapter.maxCollapsedCount + 1) {
                    if (adapter.showMoreEnabled) {
                        adapter.showMoreEnabled = false
                        val showMoreIndex = adapter.showMoreIndex
                        if (showMoreIndex >= 0) {
                            adapter.notifyItemChanged(showMoreIndex)
                        }
                    }
                }
                fragment.loadDownloadList()
            }

            override fun onDownloadEventTwo(context: Context, downloadTask: DownloadTask?) {
                // Redraws every row. Any exception, including one from a null adapter, is caught
                // and the callback simply returns.
                try {
                    this@DownloadManagementFragment.adapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                    val logger = AppLogger.logger
                }
            }

            // Rebinds in place only those visible rows that use a DownloadingViewHolder and whose
            // task has the same downloadId as the event's task, instead of redrawing the whole
            // list.
            override fun onDownloadEventThree(context: Context, downloadTask: DownloadTask?) {
                val fragment = this@DownloadManagementFragment
                if (fragment.adapter != null) {
                    val recyclerView = fragment.recyclerView
                    if (recyclerView != null && recyclerView.layoutManager != null && downloadTask != null && downloadTask.statInfo != null) {
                        val layoutManager = fragment.recyclerView!!.layoutManager as LinearLayoutManager
                        // When no row is visible, both calls return RecyclerView.NO_POSITION (-1),
                        // findViewByPosition(-1) finds no view, and nothing is rebound.
                        var index = layoutManager.findFirstVisibleItemPosition()
                        val lastIndex = layoutManager.findLastVisibleItemPosition()
                        while (index <= lastIndex) {
                            val view = layoutManager.findViewByPosition(index)
                            if (view != null) {
                                val viewHolder = fragment.recyclerView!!.getChildViewHolder(view)
                                if (viewHolder is DownloadingViewHolder) {
                                    val appManageItem = fragment.adapter!!.getItemAt(index)
                                    if (appManageItem != null) {
                                        val task = appManageItem.downloadTask
                                        if (task != null && task.statInfo != null
                                            && task.statInfo.downloadId == downloadTask.statInfo.downloadId) {
                                            viewHolder.bind(appManageItem, index)
                                        }
                                    }
                                }
                            }
                            index++
                        }
                    }
                }
            }
        })
        // Keeps the badge and the empty view in step when rows are removed outside a full reload.
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                val fragment = this@DownloadManagementFragment
                updateBadge(fragment)
                // Once the adapter holds no items, the empty view replaces the list. The badge is
                // recomputed on every removal.
                if (fragment.adapter!!.items.isEmpty()) {
                    showEmptyView(fragment, false)
                }
            }
        }
        this.adapterDataObserver = observer
        // The observer is also stored in a field so that unregisterViewReceivers can detach this
        // exact instance later.
        this.adapter!!.registerAdapterDataObserver(observer)
        this.systemPackageReceiver = SystemPackageEvent.Receiver(this.appContext, object : SystemPackageEvent.PackageListener {
            // Reloads only when the added or removed package belongs to a known download task;
            // other packages are ignored.
            override fun onPackageRemoved(context: Context?, str: String?) {
                val fragment = this@DownloadManagementFragment
                if (fragment.downloadManager!!.findTaskByPackage(str) != null) {
                    fragment.loadDownloadList()
                }
            }

            override fun onPackageReplaced(context: Context?, str: String?) {
            }

            override fun onPackageAdded(context: Context?, str: String?) {
                val fragment = this@DownloadManagementFragment
                if (fragment.downloadManager!!.findTaskByPackage(str) != null) {
                    fragment.loadDownloadList()
                }
            }
        })
        this.downloadReceiver!!.register()
        this.systemPackageReceiver!!.register(999)
        // With 4 items, this puts position 5 at the top of the list 200 ms after the post.
        if ("3" == this.sourceKey) {
            this.recyclerView!!.postDelayed(Runnable {
                val fragment = this@DownloadManagementFragment
                val items = fragment.items
                if (items != null) {
                    fragment.layoutManager!!.scrollToPositionWithOffset(items.size + 1, 0)
                }
            }, 200L)
        }
    }

    companion object {
        @JvmStatic
        fun updateBadge(fragment: DownloadManagementFragment) {
            if (fragment.activity is ManagerActivity && !TextUtils.isEmpty(fragment.pageIndex)) {
                val activity = fragment.activity as ManagerActivity
                var count = 0
                @Suppress("UNCHECKED_CAST")
                for (item in fragment.adapter!!.items as ArrayList<AppManageItem>) {
                    val task = item.downloadTask
                    if (task == null || task.isSuccess()) {
                        continue
                    }
                    count++
                }
                if (count == 0) {
                    val index = Integer.parseInt(fragment.pageIndex)
                    ViewUtils.hideBadge(activity, index, activity.magicIndicator)
                } else {
                    activity.updateIndicatorState(Integer.parseInt(fragment.pageIndex), count)
                }
            }
        }

        @JvmStatic
        fun showEmptyView(fragment: DownloadManagementFragment, isError: Boolean) {
            if (fragment.activity != null && fragment.isAdded) {
                fragment.bearIpAnimationView!!.setText(fragment.getString(if (isError) R.string.load_failed_error else R.string.no_download))
                fragment.bearIpAnimationView!!.updateState(if (isError) 1002 else 0, -10)
                val adapter = fragment.adapter!!
                adapter.clear()
                adapter.setHasFooter(true)
                adapter.clearFooters()
                AppManageAdManager.appendAdsToFooter(adapter)
                fragment.swipeRefreshLayout!!.visibility = View.VISIBLE
                val height = if (adapter.footerItems.size == 0) -1 else -2
                var layoutParams = adapter.getHeaderView().layoutParams
                if (layoutParams == null) {
                    layoutParams = RecyclerView.LayoutParams(-1, height)
                } else {
                    layoutParams.width = -1
                    layoutParams.height = height
                }
                adapter.getHeaderView().layoutParams = layoutParams
                val loadFailedAllHistoryTv = adapter.getHeaderView().loadFailedAllHistoryTv
                // 8 and 0 are View.GONE and View.VISIBLE, so the all-history link is hidden only
                // for source "2".
                loadFailedAllHistoryTv.visibility = if (fragment.isSource2) 8 else 0
                loadFailedAllHistoryTv.setOnClickListener(MiscActionClickListener(fragment, 1))
            }
        }

        @JvmStatic
        fun newInstance(config: PageConfig): AbstractPageFragment {
            return AbstractPageFragment.newInstance(DownloadManagementFragment::class.java, config)
        }

        @JvmStatic
        fun newInstance(i: Int): AbstractPageFragment {
            val config = PageConfig(0)
            val status = i.toString()
            if (PageConfig.getArguments(config) == null) {
                PageConfig.setArguments(config, LinkedHashMap<String, String>())
            }
            PageConfig.getArguments(config)!!.put("source_key", status)
            return AbstractPageFragment.newInstance(DownloadManagementFragment::class.java, config)
        }
    }

    final override fun onVisible() {
        super.onVisible()
        com.google.android.gms.internal.ads.m1_2.m(PageType.AppManageDownload)
        this.isResumed = true
    }

    final override fun onInvisible() {
        // The call below runs only if onVisible set the flag first; an extra hide only clears the
        // flag.
        if (this.isResumed) {
            com.google.android.gms.internal.ads.m1_2.n(PageType.AppManageDownload)
        }
        this.isResumed = false
    }

    final override fun onLoadData() {
        // The first load is deferred by one second on the main handler, not run at once.
        MainHandler.get().postDelayed(DelayedRunnable(this, 0), 1000L)
    }

    /**
     * downloadManager must be set here, because showDeleteDialog and the package listeners
     * dereference it with !!.
     */
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.pageIndex = getPageArgument("index")
        this.sourceKey = getPageArgument("source_key")
        this.downloadManager = DownloadManager.getInstance(this.appContext)
        this.isSource2 = "2" == this.sourceKey
        this.isSource5 = "5" == this.sourceKey
    }

    /**
     * Each receiver is unregistered and then set to null, so a second call does nothing. The
     * initial receiver is unregistered from LocalBroadcastManager only while its registered flag
     * is set, and that flag is cleared first.
     */
    private fun unregisterViewReceivers() {
        val observer = this.adapterDataObserver
        if (observer != null) {
            this.adapter?.unregisterAdapterDataObserver(observer)
        }
        this.adapterDataObserver = null
        this.downloadReceiver?.unregister()
        this.downloadReceiver = null
        this.systemPackageReceiver?.unregister()
        this.systemPackageReceiver = null
        val initialReceiver = this.appManagerInitialReceiver
        if (initialReceiver != null && initialReceiver.registered) {
            initialReceiver.registered = false
            LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(initialReceiver)
        }
        this.appManagerInitialReceiver = null
        this.packageReceiver?.unregister()
        this.packageReceiver = null
    }

    /**
     * Drops any listeners left from an earlier view before building a new one. After that, the
     * adapter and header view must exist before registerReceivers runs, because that method uses
     * both.
     */
    final override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, bundle: Bundle?): View? {
        unregisterViewReceivers()
        AnalyticsUtils.logScreenView(this.appContext, "download_management", null)
        val vInflate = inflater.inflate(R.layout.fragment_download_management, parent, false)
        this.rootView = vInflate
        reportSourceParams(vInflate)
        val refreshLayout = vInflate.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        this.swipeRefreshLayout = refreshLayout
        ViewUtils.setRefreshColors(hostActivity, refreshLayout)
        val recyclerView = vInflate.findViewById<View>(R.id.recycler_view) as RecyclerView
        this.recyclerView = recyclerView
        val context = recyclerView.context
        val linearLayoutManager = LinearLayoutManager(context, 1, false)
        this.layoutManager = linearLayoutManager
        recyclerView.layoutManager = linearLayoutManager
        val context2 = this.appContext
        val downloadManageAdapter = DownloadManageAdapter(context2)
        this.adapter = downloadManageAdapter
        // The adapter starts expanded; the download callbacks may later collapse and expand it.
        downloadManageAdapter.expand()
        downloadManageAdapter.selectable = false
        recyclerView.adapter = downloadManageAdapter
        recyclerView.setHasFixedSize(true)
        // With no item animator, progress rebinds and reloads replace rows without change
        // animations.
        recyclerView.itemAnimator = null
        this.bearIpAnimationView = downloadManageAdapter.getHeaderView().loadFailedTv
        downloadManageAdapter.getHeaderView().loadFailedRefreshButton.setOnClickListener(ViewClickHandler(this, 0))
        if (activity != null && isAdded) {
            refreshLayout.visibility = View.VISIBLE
            downloadManageAdapter.setHasFooter(false)
            refreshLayout.isRefreshing = true
            refreshLayout.isEnabled = true
        }
        InstalledAppManager.getInstance(this.appContext)
        // When InstalledAppManager is not yet initialized, registerReceivers is not called here;
        // an AppManagerInitialReceiver is registered with a MultiCallbackHandler instead.
        if (InstalledAppManager.initialized) {
            registerReceivers()
        } else {
            val initialReceiver = AppManagerInitialReceiver.Receiver(this.appContext, MultiCallbackHandler(this))
            this.appManagerInitialReceiver = initialReceiver
            initialReceiver.register()
        }
        // This package receiver is registered whether or not InstalledAppManager is ready, and it
        // passes events to an AppManageAdListener bound to this adapter.
        val receiver = PackageEvent.Receiver(this.appContext, AppManageAdListener(downloadManageAdapter))
        this.packageReceiver = receiver
        receiver.register(0)
        this.adBannerRoot = vInflate.findViewById<View>(R.id.ad_banner_root) as ViewGroup
        // A missing config value is evaluated as an empty condition string.
        if (ConditionEvaluator.evaluateConditions(RainbowConfigManager.getConfig("appManageBannerFloatCondition") ?: "")) {
            this.appContext.resources.getDimensionPixelSize(R.dimen.aegon_dp_12)
            this.appContext.resources.getDimensionPixelSize(R.dimen.aegon_dp_16)
            this.appContext.resources.getDimensionPixelOffset(R.dimen.aegon_dp_8)
            AppManageFloatBanner.show(hostActivity, this.adBannerRoot, "appManagementUpdatePlugin")
        }
        FragmentHooks.afterCreateView(this, vInflate)
        return vInflate
    }

    final override fun onDestroy() {
        // Listeners are released before the superclass teardown runs.
        unregisterViewReceivers()
        super.onDestroy()
    }
}
