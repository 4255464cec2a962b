/*
 * Lists the user-installed apps that are not system or core apps in a RecyclerView and keeps that
 * list in step with install and uninstall events. onCreateView builds AppInfosRecyclerAdapter,
 * registers two package-event receivers and starts ScanAppTask. That task clears the adapter
 * before loading, reads and sorts the apps off the main thread, then either fills the list or
 * shows the empty state held in the adapter's header view, and appends ads as footers. The install
 * listener and the task both change the same adapter, and only the listener takes lock.
 * onDestroyView unregisters the receivers that onCreateView registered.
 */
package com.brilatia.aegon.pages

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.app.activity.ManagerActivity
import com.brilatia.aegon.app.appmanager.AppInfo
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.app.model.TextHolder
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.main.launcher.PageConfig
import com.brilatia.aegon.pages.app_manage.adapter.AppManageAdapter
import com.brilatia.aegon.pages.app_manage.adapter.BaseViewHolder2
import com.brilatia.aegon.pages.other.AppSourceConfig
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.google.firebase.b_2
import app.analytics.AnalyticsLogger
import app.booster.task.AppUtils
import app.manage.ad.AppManageAdListener
import app.manage.ad.AppManageAdManager
import app.manage.ad.AppManageEmptyView
import app.manage.ad.AppManageItem
import params.SearchParams
import tracking.ClickTracker
import fentatia.FragmentHooks
import app.image.ImageLoader
import app.card.grid.ViewInflater
import app.listeners.ThrottledClickListener
import logging.Logger2
import java.util.Collections

open class AppManagementFragment : AbstractPageFragment() {
    /**
     * Monitor that the package-event listener holds around its adapter removals and inserts;
     * ScanAppTask's adapter calls run without it.
     */
    val lock = Any()

    var recyclerView: RecyclerView? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     * ScanAppTask and the package listener both use it.
     */
    lateinit var adapter: AppInfosRecyclerAdapter

    /**
     * Both views are taken from adapter.headerView, so they can only be set after the adapter
     * exists.
     */
    lateinit var bearIpAnimationView: BearIpAnimationView
    lateinit var loadFailedRefreshButton: Button
    /**
     * Created and registered in onCreateView, and unregistered in onDestroyView.
     */
    var installReceiver: PackageEvent.Receiver? = null
    var updateReceiver: PackageEvent.Receiver? = null

    /**
     * Same scene id as AppInfosRecyclerAdapter.pageId; change both together.
     */
    final override fun getSceneId(): Long = 6080L
    final override fun getPageId(): String = "page_app_arrange"

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = activity
        AnalyticsUtils.logScreenView(activity, "app_uninstall", null)

        val view = inflater.inflate(R.layout.fragment_app_management, container, false)
        reportSourceParams(view)
        recyclerView = view.findViewById(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(recyclerView!!.context)
        recyclerView!!.layoutManager = layoutManager
        // activity!! throws if the fragment is not attached. With selectable false, bind draws the
        // split line and a 16 dp title margin on the first row.
        adapter = AppInfosRecyclerAdapter(activity!!)
        adapter.selectable = false
        recyclerView!!.adapter = adapter
        // With no item animator, the notifyItemChanged calls made after removals and inserts
        // redraw rows without change animations.
        recyclerView!!.itemAnimator = null
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        // Stays disabled until ScanAppTask.onPostExecute finds at least one app.
        swipeRefreshLayout?.isEnabled = false
        ViewUtils.setRefreshColors(hostActivity, swipeRefreshLayout)
        bearIpAnimationView = adapter.headerView.loadFailedTv
        loadFailedRefreshButton = adapter.headerView.loadFailedRefreshButton

        loadFailedRefreshButton.setOnClickListener(OnRetryClickListener(this, activity))

        val installReceiverListener: PackageEvent.Listener = object : PackageEvent.Listener {

            // Scans adapter.size entries and stops at the first match, so one event removes at
            // most one row. removeAt gets the index shifted down by the header count: a match at i
            // = 3 with one header item removes index 2. The entry is flagged uninstalled before
            // removal, and any holder still bound to it hides its uninstall button.
            override fun onPackageRemoved(context: Context, packageName: String?) {
                if (packageName == null) {
                    return
                }
                val currentAdapter = recyclerView?.adapter as AppInfosRecyclerAdapter? ?: return
                synchronized(lock) {
                    for (i in 0 until currentAdapter.size) {
                        val item = currentAdapter.items[i] as AppManageItem?
                        if (item != null &&
                            item.appInfo != null &&
                            item.appInfo.packageName == packageName
                        ) {
                            item.appInfo.isUninstalled = true
                            currentAdapter.removeAt(i - currentAdapter.headerItems.size)
                            if (!currentAdapter.items.isEmpty()) {
                                // Rebinds the position just past the header items, so the row that
                                // now comes first is bound again and can draw the title that bind
                                // shows only at position 0.
                                currentAdapter.notifyItemChanged(currentAdapter.headerItems.size)
                            }

                            break
                        }
                    }
                }
            }

            override fun onPackageChanged(context: Context, packageName: String?) {}

            // A null package name, an unreadable AppInfo, or a system or core app ends the call
            // without any change. Otherwise any older rows for the package are removed, and a new
            // Installed row goes in at index 0.
            override fun onPackageAdded(context: Context, packageName: String?) {
                if (packageName == null) {
                    return
                }
                val currentAdapter = recyclerView?.adapter as AppInfosRecyclerAdapter? ?: return
                var newAppInfo = AppUtils.getAppInfo(context, packageName)
                if (newAppInfo != null &&
                    (newAppInfo.isSystemApp || newAppInfo.isCoreApp)
                ) {
                    newAppInfo = null
                }
                if (newAppInfo == null) {
                    return
                }
                // Drop any existing entry of the same package before inserting it at the top
                for (i in currentAdapter.size - 1 downTo 0) {
                    val item = currentAdapter.items[i] as AppManageItem?
                    val appInfo = item?.appInfo
                    if (appInfo != null && appInfo.packageName == newAppInfo.packageName) {
                        synchronized(lock) { currentAdapter.removeItem(item) }
                    }
                }
                synchronized(lock) {
                    currentAdapter.add(
                        0,
                        AppManageItem(AppManageItem.ItemType.Installed, newAppInfo)
                    )
                    // With more than one entry, the old first row has moved down one place.
                    // Rebinding position headerItems.size + 1 (2 with one header item) lets it
                    // hide the title that it drew at position 0.
                    if (currentAdapter.size > 1) {
                        currentAdapter.notifyItemChanged(currentAdapter.headerItems.size + 1)
                    }
                }
            }
        }
        // Both receivers are registered before the scan starts. Their events can change the
        // adapter while ScanAppTask runs, and onPostExecute then clears and refills the adapter.
        installReceiver =
            PackageEvent.Receiver(activity, installReceiverListener).apply { register(0) }
        updateReceiver =
            PackageEvent.Receiver(activity, AppManageAdListener(adapter)).apply { register(0) }

        // AsyncTask.execute runs onPreExecute right away on this thread, which clears the adapter.
        // The loading then continues on a background thread.
        ScanAppTask(activity).execute()
        FragmentHooks.onViewCreated(this, view)
        return view

    }

    /**
     * Unregisters both receivers before super.onDestroyView, so the listeners stop touching
     * recyclerView and the adapter once the view is gone.
     */
    final override fun onDestroyView() {
        if (null != installReceiver) {
            installReceiver?.unregister()
        }
        if (null != updateReceiver) {
            updateReceiver?.unregister()
        }
        super.onDestroyView()
    }

    final override fun onResume() {
        super.onResume()
        AnalyticsUtils.logActivityEvent(activity, "app_uninstall", "AppManagementFragment")
    }

    /**
     * Inner task that holds the fragment. onPreExecute resets the list, doInBackground builds the
     * sorted AppInfo list, and onPostExecute turns it into adapter rows or the empty state.
     */
    inner class ScanAppTask(val activity: Context) :
        AsyncTask<Any, Any, Any>() {
        @JvmField val fragment: AppManagementFragment = this@AppManagementFragment

        /**
         * First sorts with the reverse of AppUpdateTimeComparator. It then merges source configs
         * from the shared cache, and finally re-sorts as the existing comment describes.
         */
        override fun doInBackground(vararg params: Any): Any {
            val appInfos = AppUtils.getNonSystemAppInfos(activity)
            Collections.sort(appInfos, Collections.reverseOrder(AppUpdateTimeComparator()))

            val sourceConfigCache: HashMap<String, AppDetailInfoProtos.AppDetailInfo>? =
                AppSourceConfig.sourceConfigCache
            // A null or empty cache skips the merge. In that case no sourceConfig or
            // lastUpdateTime is changed.
            if (sourceConfigCache != null && !sourceConfigCache.isEmpty()) {
                // Null list entries are skipped here but stay in the list. Each app with a
                // non-null cache entry gets that entry's sourceConfig, and its lastUpdateTime is
                // overwritten with the current time before the final sort.
                for (appInfo in appInfos.filterNotNull()) {
                    if (sourceConfigCache.containsKey(appInfo.packageName)) {
                        val appInfo2 = sourceConfigCache.get(appInfo.packageName)
                        if (appInfo2 != null) {
                            appInfo.sourceConfig = appInfo2.sourceConfig
                            appInfo.lastUpdateTime = System.currentTimeMillis()
                        }
                    }
                }
            }

            // Final ordering: the reverse of AppUpdateTimeComparatorCopy. Collections.sort is stable, so apps that
            // tie under it keep their order from the first sort.
            Collections.sort(appInfos, Collections.reverseOrder(AppUpdateTimeComparatorCopy()))

            return appInfos
        }

        /**
         * The result is cast without a check. A null or empty list enables the empty state: footer
         * on, the empty text, retry button visible and the header resized.
         */
        override fun onPostExecute(appInfos: Any?) {
            val activity = activity
            val packageInfos = appInfos as List<AppInfo?>?
            if (packageInfos != null && packageInfos.size > 0) {
                swipeRefreshLayout?.isEnabled = true
            } else {
                swipeRefreshLayout?.isEnabled = false
                adapter.setHasFooter(true)
                bearIpAnimationView.setText(R.string.load_failed_empty)
                bearIpAnimationView.updateState(0, -10)
                loadFailedRefreshButton.visibility = View.VISIBLE
                val layoutParams = adapter.headerView.layoutParams
                // -1 is the value of LayoutParams.MATCH_PARENT, so with no footer items the header
                // fills the list height. Otherwise its height is 188 dp converted to pixels.
                val dpHeight: Int = if (adapter.footerItems.size == 0) -1 else ViewUtils.contextDpToPx(
                    activity, 188.0f
                )
                if (layoutParams == null) {
                    adapter.headerView.layoutParams =
                        RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpHeight)
                } else {
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    layoutParams.height = dpHeight
                }
            }
            // The list is rebuilt from scratch. Each AppInfo becomes an Installed item, a null
            // AppInfo becomes a null entry in the same place, and a null list adds nothing.
            adapter.clear()
            adapter.clearFooters()
            adapter.addAll(packageInfos?.let {
                val appManageItems = ArrayList<AppManageItem?>(it.size)
                for (appInfo in it) {
                    var b: AppManageItem?
                    if (appInfo != null) {
                        b = AppManageItem(AppManageItem.ItemType.Installed, appInfo)
                    } else {
                        b = null
                    }
                    appManageItems.add(b)
                }
                appManageItems
            } ?: ArrayList())
            // Ads go into the footer after the rows are added. expand is called only when there
            // are apps and the footer is still empty after that.
            AppManageAdManager.appendAdsToFooter(adapter)
            if (packageInfos != null && !packageInfos.isEmpty() && (adapter.footerItems == null || adapter.footerItems.isEmpty())) {
                adapter.expand()
            }
            val unusedSourceConfigs =
                AppSourceConfig.getUnusedSourceConfigs(activity)
            // The unused source configs are computed here on the main thread. Handler() binds to
            // this thread's Looper, so ScanResultRunnable runs on the main thread after
            // onPostExecute returns.
            Handler().post(
                ScanResultRunnable(
                    this,
                    unusedSourceConfigs
                )
            )
            DatongTracker.reportExposure(recyclerView)
        }

        /**
         * Runs on the thread that called execute. It hides the footer and empties both the rows
         * and the footers before the background work begins, then posts ScanStartRunnable to run
         * afterwards.
         */
        override fun onPreExecute() {
            swipeRefreshLayout?.visibility = View.VISIBLE
            adapter.setHasFooter(false)
            adapter.clear()
            adapter.clearFooters()
            Handler().post(ScanStartRunnable(this))
        }
    }

    /**
     * Adapter whose single headerView instance is returned for every header, which lets the
     * fragment reach the empty-state text and retry button. The adapter is built with a
     * FragmentActivity, so the casts of context to FragmentActivity in the click handlers hold.
     */
    inner class AppInfosRecyclerAdapter(activity: FragmentActivity) :
        AppManageAdapter() {

        val context: Context = activity
        @JvmField val fragment: AppManagementFragment = this@AppManagementFragment
        val headerView = AppManageEmptyView(activity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
            // Only view type 12100 gets the app-row layout. Every other type, such as headers,
            // footers or ads, is created by AppManageAdapter.
            when (viewType) {
                12100 -> return ViewHolder(
                    ViewInflater.inflate(
                        parent,
                        R.layout.list_item_app_management,
                        parent,
                        false
                    )
                )
                else -> return super.onCreateViewHolder(parent, viewType)
            }
        }

        override fun onCreateHeaderView(parent: ViewGroup): View = headerView

        override val pageId: Long get() = 6080L

        /**
         * Looks up every child view once per holder. init sizes the uninstall button and tags the
         * option views for DatongTracker, and bind fills in the row data and resets all click
         * listeners for the bound AppInfo.
         */
        inner class ViewHolder(itemView: View) : BaseViewHolder2(itemView) {
            @JvmField val adapter: AppInfosRecyclerAdapter = this@AppInfosRecyclerAdapter
            val labelTextView: TextView = itemView.findViewById(R.id.label_text_view)
            val iconImageView: ImageView = itemView.findViewById(R.id.icon_image_view)
            val versionTextView: TextView = itemView.findViewById(R.id.version_text_view)
            val sizeTextView: TextView = itemView.findViewById(R.id.size_text_view)
            val uninstallButton: Button = itemView.findViewById(R.id.uninstall_button)
            val optionImageView: AppCompatImageView = itemView.findViewById(R.id.option_iv)
            val titleLayout: RelativeLayout = itemView.findViewById(R.id.title_rl)
            val titleMenuTextView: TextView = itemView.findViewById(R.id.title_menu_tv)
            val splitLine: View = itemView.findViewById(R.id.view_split_line)
            val xapkFlagTextView: RoundTextView = itemView.findViewById(R.id.xapk_flag_tv)
            val sourceIconImageView: AppCompatImageView =
                itemView.findViewById(R.id.app_manager_source_icon)
            val sourceTextView: TextView = itemView.findViewById(R.id.app_manager_source_tv)
            val sourceLayout: LinearLayout = itemView.findViewById(R.id.app_manager_source_ll)

            val optionListView: View = itemView.findViewById(R.id.app_management_option_list)
            val openReportView: View =
                itemView.findViewById(R.id.app_management_open_report)
            val uploadApkReportView: View =
                itemView.findViewById(R.id.app_management_upload_apk_report)
            val uploadApkToGroupReportView: View =
                itemView.findViewById(R.id.app_management_upload_apk_to_group_report)
            val uploadXapkReportView: View =
                itemView.findViewById(R.id.app_management_upload_xapk_report)
            val uploadXapkToGroupReportView: View =
                itemView.findViewById(R.id.app_management_upload_xapk_to_group_report)

            init {
                val context = this@AppInfosRecyclerAdapter.context
                // The uninstall button's text size and width come from DownloadButton's
                // measurements. They are set once per holder, not on each bind.
                uninstallButton.textSize = DownloadButton.measureTextWidth(
                    context, context.getString(
                        R.string.uninstall
                    )
                )
                uninstallButton.width =
                    DownloadButton.getButtonWidth().toInt()
                DatongTracker.setElementId(optionListView, "app_management_option_list")
                DatongTracker.setElementId(openReportView, "app_management_open_button")
                DatongTracker.setElementId(uploadApkReportView, "app_management_upload_apk_button")
                DatongTracker.setElementId(
                    uploadApkToGroupReportView,
                    "app_management_upload_apk_to_group_button"
                )
                DatongTracker.setElementId(uploadXapkReportView, "app_management_upload_xapk_button")
                DatongTracker.setElementId(
                    uploadXapkToGroupReportView,
                    "app_management_upload_xapk_to_group_button"
                )
            }

            /**
             * The install-list title and split line appear only at position 0. When selectable is
             * false the line shows with a 16 dp top margin, otherwise the line is hidden with a 4
             * dp margin. A null appInfo returns after this step, so the other views keep what the
             * holder showed before.
             */
            override fun bind(data: AppManageItem, position: Int) {
                val titleLayout = titleLayout
                val splitLine = splitLine
                val adapter = this@AppInfosRecyclerAdapter
                if (position == 0) {
                    titleLayout.visibility = View.VISIBLE
                    titleMenuTextView.setText(R.string.install_list)

                    val params =
                        titleMenuTextView.layoutParams as ViewGroup.MarginLayoutParams
                    if (!selectable) {
                        splitLine.visibility = View.VISIBLE
                        params.topMargin =
                            adapter.context.resources.getDimensionPixelSize(R.dimen.aegon_dp_16)
                    } else {
                        splitLine.visibility = View.GONE
                        params.topMargin =
                            adapter.context.resources.getDimensionPixelSize(R.dimen.aegon_dp_4)
                    }
                } else {
                    titleLayout.visibility = View.GONE
                    splitLine.visibility = View.GONE
                }
                val appInfo = data.appInfo ?: return

                // The source row shows only when sourceConfig is present and its content is
                // non-empty; otherwise it is hidden.
                if (appInfo.sourceConfig == null || TextUtils.isEmpty(appInfo.sourceConfig?.content)) {
                    sourceLayout.visibility = View.GONE
                } else {
                    sourceLayout.visibility = View.VISIBLE
                    val sourceString: String = appInfo.sourceConfig.content
                    sourceTextView.text = sourceString

                    ImageLoader.loadWithOptions(
                        adapter.context, appInfo.sourceConfig.icon, sourceIconImageView, ImageLoader.roundedRequestOptions(
                            ThemeUtils.getDefaultImageResId(
                                1, adapter.context
                            )
                        )
                    )
                    // An empty source URL opens the app detail page through shareApp. Otherwise
                    // the source web page opens. Either way, the clicked id is then stored and
                    // AppCountRunnable is posted 500 ms later on the clicked view.
                    sourceLayout.setOnClickListener { view ->
                        ClickTracker.Holder.instance.onClickStart(view)
                        val url = appInfo.sourceConfig.url
                        if (TextUtils.isEmpty(url)) {
                            adapter.shareApp(appInfo)
                        } else {
                            AppSourceConfig.openSourceWebPage(
                                adapter.context as FragmentActivity,
                                url
                            )
                        }
                        // Store the clicked source id in the comma-separated list of known ids
                        val preferences = AppPreferences(adapter.context)
                        val id = appInfo.sourceConfig.id
                        synchronized(preferences) {
                            // Writes each stored id followed by a comma, then appends the clicked
                            // id only if it is not stored already. An id that does not parse as a
                            // Long is compared as -1. Example: stored [3, 5] with id "7" gives
                            // "3,5,7", and with id "5" gives "3,5,".
                            val ids = preferences.getAppManagerSourceIds()
                            val builder = StringBuilder()
                            for (i in 0 until ids.size) {
                                builder.append(ids[i])
                                builder.append(",")
                            }
                            if (!ids.contains(id.toLongOrNull() ?: -1L)) {
                                builder.append(id)
                            }
                            preferences.putString2("key_app_manager_source", builder.toString())
                        }
                        view.postDelayed(AppCountRunnable(adapter), 500L)
                        ClickTracker.Holder.instance.onClickEnd(view)
                    }
                }

                DatongTracker.setElementParams(sourceLayout, "app_bottom_ad", HashMap<String, Any>(0), false)
                val cardExtras = LinkedHashMap<String, Any>()
                cardExtras["model_type"] = 1052
                cardExtras["position"] = position
                cardExtras["module_name"] = "app_arrange_list"
                // Row tracking params: model type 1052, the bind position and the module name.
                DatongTracker.setElementParams(itemView, "card", cardExtras, false)
                labelTextView.text = appInfo.label

                // The xapk flag shows only when the app has OBB data.
                if (appInfo.isObbExists) {
                    xapkFlagTextView.visibility = View.VISIBLE
                } else {
                    xapkFlagTextView.visibility = View.GONE
                }

                labelTextView.requestLayout()
                // The icon URL is loaded when it is non-empty, or when there is no package name,
                // in which case the rounded default image is the fallback. Otherwise the installed
                // app's icon is loaded by package name.
                if (!TextUtils.isEmpty(appInfo.iconUrl) || TextUtils.isEmpty(appInfo.packageName)) {

                    ImageLoader.loadWithOptions(
                        context,
                        appInfo.iconUrl,
                        iconImageView,
                        ImageLoader.roundedRequestOptions(
                            ThemeUtils.getDefaultImageResId(
                                1, context
                            )
                        )
                    )
                } else {
                    ImageLoader.loadAppIcon(context, TextHolder(appInfo.packageName, 0), iconImageView)
                }

                val versionName = appInfo.versionName
                if (!TextUtils.isEmpty(versionName)) {
                    // Shown with a "V" prefix, so "1.2" becomes "V1.2". An empty version name
                    // clears the text.
                    val format = "V$versionName"
                    versionTextView.text = format
                } else {
                    versionTextView.text = ""
                }

                // The size shown is the APK length plus the OBB size, passed to b_2.h with a
                // two-decimal format pattern.
                val totalSize = appInfo.appLength + appInfo.xApkObbSize
                val formatSize = b_2.h(totalSize, "%.2f")
                sizeTextView.text = formatSize

                // INVISIBLE hides the button for uninstalled entries but keeps its space, so the
                // row layout does not shift.
                uninstallButton.visibility =
                    if (appInfo.isUninstalled) View.INVISIBLE else View.VISIBLE
                uninstallButton.setOnClickListener(BackClickListener(this, appInfo))

                val uninstallExtras = LinkedHashMap<String, Any>()
                uninstallExtras["open_install_params"] = 4
                DatongTracker.setElementParams(uninstallButton, "open_install_button", uninstallExtras, false)

                val optionTitleLayout = itemView.findViewById<View>(R.id.app_management_app_view)
                // Throttled tap on the app area. It records screen info for the package and then
                // opens the detail page through shareApp. createClickEvent supplies the click
                // parameters built from the row and this view.
                optionTitleLayout.setOnClickListener(object : ThrottledClickListener() {
                    override fun onViewClicked(v: View?) {
                        val packageName = appInfo.packageName
                        val fClick = adapter.context.getString(R.string.click_frag_app_manager_item)
                        val packageName2 = adapter.context.getString(R.string.prv_screen_frag_app_manager)
                        AnalyticsLogger.setScreenInfo(packageName, fClick, packageName2)
                        adapter.shareApp(appInfo)
                    }

                    override fun createClickEvent(): SearchParams {
                        return SearchParams.create(
                            false, itemView, optionTitleLayout
                        )

                    }
                })

                val packageName = appInfo.packageName
                val appViewExtras = LinkedHashMap<String, Any>()
                appViewExtras["package_name"] = packageName
                appViewExtras["small_position"] = 1
                DatongTracker.setElementParams(optionTitleLayout, "app", appViewExtras, false)

                // The overflow button gets a listener built from this holder and the bound
                // AppInfo.
                val clickListener = AppItemMenuClickListener(this, appInfo)
                optionImageView.setOnClickListener(clickListener)
                DatongTracker.setElement(optionImageView, "more", false)
            }
        }

        /**
         * Opens the app detail screen for an installed app. It builds a SimpleDisplayInfo from the
         * label and package, sets the version code from the app digest and marks it as a local
         * file. A null appInfo does nothing.
         */
        fun shareApp(appInfo: AppInfo?) {
            val context = context

            if (appInfo != null) {
                val appDigest = appInfo.getAppDigest()
                val displayInfo = SimpleDisplayInfo.newInstance(
                    appInfo.label, null,
                    appInfo.packageName
                )
                displayInfo.setVersionCode(appDigest.getVersionCode().toString())
                displayInfo.markFromLocalFile()
                AppNavigator.openAppDetail(context, displayInfo, null, null)
            }
        }
    }

    companion object {
        @JvmField
        val logger = Logger2("AppManagementFragmentLog")

        @JvmStatic
        fun newInstance(pageConfig: PageConfig): AbstractPageFragment {
            return AbstractPageFragment.newInstance(AppManagementFragment::class.java, pageConfig)
        }

        /**
         * Does nothing unless the fragment is attached to a ManagerActivity and has a non-empty
         * "index" argument. An index of 0 hides that tab's badge, and any other index updates the
         * indicator state. Integer.parseInt throws NumberFormatException if the argument is not
         * numeric.
         */
        @JvmStatic
        fun applyManagerIndex(fragment: AppManagementFragment, index: Int) {
            if (!(fragment.activity != null && fragment.activity is ManagerActivity && !TextUtils.isEmpty(
                    fragment.getPageArgument("index")
                ))
            ) return
            val activity = fragment.activity as ManagerActivity
            if (index == 0) {
                ViewUtils.hideBadge(
                    activity.context,
                    Integer.parseInt(fragment.getPageArgument("index")),
                    activity.magicIndicator
                )
            } else {
                activity.updateIndicatorState(
                    Integer.parseInt(fragment.getPageArgument("index")), index
                )
            }
        }
    }
}
