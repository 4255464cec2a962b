/*
 * Shows the device's local APK-type files in a RecyclerView, with an empty-state header and ad
 * footers. onLoadData registers download and delete broadcast receivers whose events feed
 * openApkFile, starts APKManagementLoadRunnable on ExecutorHolder, and can open a file passed in
 * the page arguments. Load results reach setAssetInfos through ApkAssetLoadCallback, which posts
 * its work to mainHandler. onCreateView must build the adapter before anything reads adapter or
 * its header, because several calls there use adapter!!. The download, delete and package
 * receivers are all released in onDestroyView.
 */
package com.brilatia.aegon.pages

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.app.event.ApkManageEvent
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.app.model.AssetInfo
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.main.launcher.PageConfig
import com.brilatia.aegon.pages.app_manage.adapter.AppManageAdapter
import com.brilatia.aegon.pages.app_manage.adapter.BaseViewHolder2
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.brilatia.aegon.app.newcard.impl.ActionClickListener
import app.card.grid.ViewInflater
import com.brilatia.aegon.statistics.datong.DatongTracker
import app.analytics.AnalyticsLogger
import app.manage.ad.AppManageAdManager
import app.manage.ad.AppManageAdListener
import app.manage.ad.AppManageEmptyView
import app.manage.ad.AppManageItem
import app.booster.task.ExecutorHolder
import app.image.ImageLoader
import logging.Logger2
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.PermissionDialogHelper
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.google.firebase.b_2
import fentatia.FragmentHooks
import params.SearchParams
import app.listeners.ThrottledClickListener
import java.util.Locale

/**
 * The page's lifecycle callbacks own the receivers, the adapter and the load flags; the inner
 * adapter and view holder read the fragment's sceneId and the adapter's selectable flag.
 */
class APKManagementFragment : AbstractPageFragment() {

    companion object {
        @JvmField val logger = Logger2("APKManagementFragmentLog")
        /**
         * Passed as the flag to packageReceiver.register in onCreateView.
         */
        private const val defaultFlag: Int = 0

        @JvmStatic
        fun newInstance(pageConfig: PageConfig): AbstractPageFragment {
            return AbstractPageFragment.newInstance(APKManagementFragment::class.java, pageConfig)
        }

        @JvmStatic
        fun openApkFile(fragment: APKManagementFragment, context: Context, str: String, fromApkManage: Boolean) {
            if (fragment.isAdded) {
                ExecutorHolder.getInstance().execute(AssetRefreshTask(fragment, context, str, fromApkManage))
            }
        }
    }

    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var adapter: AssetInfosRecyclerAdapter? = null
    /**
     * Must be set before loading starts, because ApkAssetLoadCallback.onStart dereferences it with
     * !!; onDestroy clears the static AssetFileManager.running flag only when it is non-null.
     */
    @JvmField var assetManager: AssetFileManager? = null
    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null
    @JvmField var bearIpAnimationView: BearIpAnimationView? = null
    @JvmField var loadFailedRefreshButton: Button? = null
    var downloadReceiver: DownloadEvent.Receiver? = null
    var packageReceiver: PackageEvent.Receiver? = null
    var apkManageReceiver: ApkManageEvent.Receiver? = null
    /**
     * Guards onResume so that it starts at most one load for each view; onCreateView resets it
     * from the storage permission state.
     */
    var hasLoaded = false
    /**
     * Bound to the main looper; ApkAssetLoadCallback posts its show, load and error tasks here so
     * that view updates run on the UI thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The inner adapter's pageId returns this same value.
     */
    override fun getSceneId(): Long = 6081L

    override fun getPageId(): String = "page_app_arrange"

    /**
     * Wires the broadcast receivers first and then starts the background load, so files that
     * appear while the list is loading still reach openApkFile.
     */
    override fun onLoadData() {
        // The receivers use the application context rather than the activity.
        val app = appContext

        downloadReceiver = DownloadEvent.Receiver(app, object : DownloadEvent.DownloadListener2 {
            override fun onDownloadStart(context: Context, task: DownloadTask) {
            }

            override fun onDownloadPause(context: Context, task: DownloadTask) {
            }

            override fun onDownloadFinished(context: Context, task: DownloadTask?) {
                // A null or failed download is ignored; only a successful task's file path is
                // handed on with fromApkManage false.
                if (task == null) return
                if (!task.isSuccess) {
                    return
                }
                val path = task.downloadFilePath
                openApkFile(this@APKManagementFragment, context, path, false)
            }

            override fun onDownloadCancel(context: Context, task: DownloadTask) {
            }

        })
        downloadReceiver?.register()

        val receiver = ApkManageEvent.Receiver(app, object : ApkManageEvent.DeleteListener {
            // The path of the deleted APK goes through the same refresh path as a download, with
            // fromApkManage true.
            override fun onApkDeleted(context: Context, path: String) {
                openApkFile(this@APKManagementFragment, context, path, true)
            }

        })
        apkManageReceiver = receiver
        // Register the receiver for APK management broadcasts only once
        if (!receiver.registered) {
            val actions = arrayOf(ApkManageEvent.ACTION)
            // The registered flag is set right after this call and cleared in onDestroyView after
            // ThemeAndBroadcastUtils.g, so the two calls stay paired.
            ThemeAndBroadcastUtils.d(receiver.appContext, receiver, *actions)
            receiver.registered = true
        }

        // May be null if the fragment is detached; it is passed unchecked to XapkOpenTask.
        val activity = activity
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // This load starts whatever the value of hasLoaded; onResume starts another one only
            // while hasLoaded is false.
            ExecutorHolder.getInstance().execute(APKManagementLoadRunnable(this))
        } else {
            ExecutorHolder.getInstance().execute(APKManagementLoadRunnable(this))
        }
        val action = getPageArgument("action")
        // When the page was opened with action "OPEN_FILE" and a file_path argument, XapkOpenTask
        // runs on the executor for that path; without a path nothing is opened.
        if ("OPEN_FILE" == action) {
            val file_path = getPageArgument("file_path")
            if (file_path != null) {
                ExecutorHolder.getInstance().execute(XapkOpenTask(this@APKManagementFragment, activity, file_path))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Supplies the action_delete_all item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_apk_management, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With permission already granted, hasLoaded is true and onResume starts no second load.
        // Without it, onResume shows the permission dialog instead, and a later resume after the
        // grant starts exactly one load.
        hasLoaded = PermissionDialogHelper.hasStoragePermission()
        val activity = activity
        AnalyticsUtils.logScreenView(activity, "APK_management", null)
        val view: View = inflater.inflate(R.layout.fragment_apk_management, container, false)
        reportSourceParams(view)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView?.also {
            it.layoutManager = LinearLayoutManager(it.context)
            // activity!! throws if the fragment is not attached. Passing a null list creates the
            // adapter and sets only the empty-state footers, before any data arrives.
            it.adapter = setAssetInfos(activity!!, null)
            it.itemAnimator = null
        }
        swipeRefreshLayout = view.findViewById<SwipeRefreshLayout?>(R.id.swipe_refresh_layout).also {
            // Pull-to-refresh is turned off, although the refresh colours are still applied below.
            it?.isEnabled = false
        }
        ViewUtils.setRefreshColors(hostActivity, swipeRefreshLayout)

        // Both views come from the adapter's single AppManageEmptyView header, so they are valid
        // only after setAssetInfos has created the adapter above.
        bearIpAnimationView = adapter?.headerView?.loadFailedTv
        loadFailedRefreshButton = adapter?.headerView?.loadFailedRefreshButton
        loadFailedRefreshButton?.setOnClickListener(ActionClickListener(this, activity))
        // adapter!! relies on the adapter created during the RecyclerView setup. Package events go
        // to an AppManageAdListener bound to that adapter, and the receiver is unregistered in
        // onDestroyView.
        packageReceiver = PackageEvent.Receiver(activity, AppManageAdListener(adapter!!)).also {
            it.register(defaultFlag)
        }
        FragmentHooks.onFragmentViewCreated(this, view)

        return view
    }

    /**
     * Lazily creates the single adapter and returns it on every path. With a null list, existing
     * rows are kept and only the footers are rebuilt. With a list, the rows are replaced: for [a,
     * null, b], the null is skipped and two Apk rows are added. Ads are appended because that list
     * is non-empty, and expand runs only if the footer list is still null or empty afterwards. An
     * empty list [] clears every row and appends ads only when shouldShowEmptyState() is true.
     */
    fun setAssetInfos(context: Context, list: List<AssetInfo?>?): AssetInfosRecyclerAdapter {
        if (adapter == null) {
            adapter = AssetInfosRecyclerAdapter(context)
        }
        var infoData = list
        if (infoData == null) {
            adapter?.clearFooters()
            if (adapter?.shouldShowEmptyState() == true) {
                AppManageAdManager.appendAdsToFooter(adapter!!)
            }
            return adapter!!
        }

        // Clearing first keeps repeated loads from duplicating rows.
        adapter?.clear()
        val itemList = mutableListOf<AppManageItem>()
        infoData.forEach {
            // Null entries are dropped instead of becoming rows with no apkInfo.
            if (it == null) return@forEach

            itemList.add(AppManageItem(AppManageItem.ItemType.Apk, apkInfo = it))
        }
        // Footers are cleared before ads are appended, so repeated calls do not stack ad footers.
        adapter?.clearFooters()
        adapter?.addAll(itemList)
        if (itemList.isNotEmpty() || adapter?.shouldShowEmptyState() == true) {
            AppManageAdManager.appendAdsToFooter(adapter!!)
            adapter?.also {
                val footer = it.footerItems
                if (footer.isNullOrEmpty()) {
                    it.expand()
                }
            }
        }
        adapter?.also {
            // Every non-null list resets the adapter to non-select mode, which decides the divider
            // and padding layout of the first row in bind.
            it.selectable = false
        }
        return adapter!!
    }
    override fun onDestroy() {
        super.onDestroy()
        // AssetFileManager.running is a static flag, so it is cleared only when this fragment has
        // its own asset manager.
        if (assetManager != null) AssetFileManager.running = false
    }

    override fun onDestroyView() {
        // Releases the three receivers registered in onLoadData and onCreateView.
        super.onDestroyView()
        downloadReceiver?.unregister()
        apkManageReceiver?.also {
            // The registered flag keeps this unregister paired with the one registration in
            // onLoadData, so a second onDestroyView does nothing for this receiver.
            if (it.registered) {
                ThemeAndBroadcastUtils.g(it.appContext, it)
                it.registered = false
            }
        }
        packageReceiver?.unregister()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only action_delete_all is handled, and only once the adapter exists; everything else
        // goes to the superclass.
        val itemId = item.itemId
        val adapter = this.adapter
        if (adapter != null) {
            if (itemId == R.id.action_delete_all) {
                // Nothing is deleted until the user confirms; the positive button runs
                // DeleteAssetsClickListener on the adapter, and cancel passes no listener.
                ModalAlertDialogBuilder(adapter.context).also {
                    it.setTitle(R.string.delete_all)
                    it.setMessage(R.string.want_to_delete_all_files)
                    it.setPositiveButtonRes(R.string.delete_all, DeleteAssetsClickListener(adapter))
                    it.setNegativeButtonRes(android.R.string.cancel, null).i()
                }
                // Returning true consumes the menu event.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtils.logActivityEvent(activity, "APK/XAPK_management", "APKManagementFragment")
        // Each resume without storage permission shows the permission dialog again and loads
        // nothing.
        if (!PermissionDialogHelper.hasStoragePermission()) {
            PermissionDialogHelper.showStoragePermissionDialog(activity, null, null)
        } else if (!hasLoaded) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ExecutorHolder.getInstance().execute(APKManagementLoadRunnable(this))
            } else {
                ExecutorHolder.getInstance().execute(APKManagementLoadRunnable(this))
            }
            // Set after the load is queued, so later resumes of this view do not reload.
            hasLoaded = true
        }
    }

    /**
     * Adds an APK row type to AppManageAdapter and uses one AppManageEmptyView as its header.
     */
    inner class AssetInfosRecyclerAdapter(val context: Context) : AppManageAdapter() {

        /**
         * Created once for each adapter and returned by every onCreateHeaderView call, so the
         * fragment's load-failed view and refresh button references stay on the view that is
         * actually shown.
         */
        val headerView: AppManageEmptyView = AppManageEmptyView(context)

        init {
            setHasFooter(false)
        }

        override fun onCreateHeaderView(parent: ViewGroup): View {
            return headerView
        }

        /**
         * Mirrors the fragment's sceneId.
         */
        override val pageId: Long
            get() = sceneId

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
            // View type of an APK asset row
            if (viewType == 12100) {
                val view: View = ViewInflater.inflate(parent, R.layout.list_item_apk_management, parent, false)
                // Rows of view type 12100 get this class's ViewHolder; every other type, including
                // header and footers, is built by the base adapter.
                return ViewHolder(view)
            }
            return super.onCreateViewHolder(parent, viewType)
        }

        /**
         * Looks up all row views once, when the holder is created; bind only updates them, and
         * every lookup may be null if the layout lacks the id.
         */
        inner class ViewHolder(view: View) : BaseViewHolder2(view) {
            @JvmField val adapter: AssetInfosRecyclerAdapter = this@AssetInfosRecyclerAdapter
            val rootView: View? = view
            val smallSplitLine: View? = itemView.findViewById(R.id.small_split_line)
            val splitBigLine: View? = itemView.findViewById(R.id.split_big_line)
            val titleRoot: View? = itemView.findViewById(R.id.title_root)
            val labelTextView: TextView? = itemView.findViewById(R.id.label_text_view)
            val iconImageView: ImageView? = itemView.findViewById(R.id.icon_image_view)
            val versionTextView: TextView? = itemView.findViewById(R.id.version_text_view)
            val sizeTextView: TextView? = itemView.findViewById(R.id.size_text_view)
            val installButton: Button? = itemView.findViewById(R.id.install_button)
            val optionLayout: RelativeLayout? = itemView.findViewById(R.id.option_rl)
            val linerLayout: LinearLayout? = itemView.findViewById(R.id.liner_layout)
            val xapkFlagView: RoundTextView? = itemView.findViewById(R.id.xapk_flag_tv)
            val optionListView: View? = itemView.findViewById(R.id.apk_management_option_list)
            val installObbView: View? = itemView.findViewById(R.id.apk_management_install_OBB_report)
            val installApkView: View? = itemView.findViewById(R.id.apk_management_install_apk_report)
            val deleteView: View? = itemView.findViewById(R.id.apk_management_delete_report)
            val propertyView: View? = itemView.findViewById(R.id.apk_management_property_report)
            val uploadApkView: View? = itemView.findViewById(R.id.apk_management_upload_apk_report)
            val uploadApkToGroupView: View?= itemView.findViewById(R.id.apk_management_upload_apk_to_group_report)
            val uploadXapkView: View?= itemView.findViewById(R.id.apk_management_upload_xapk_report)
            val uploadXapkToGroupView: View? = itemView.findViewById(R.id.apk_management_upload_xapk_to_group_report)

            init {
                installButton?.also {
                    // The text size is set to DownloadButton.measureTextWidth of the install
                    // label, and the width to DownloadButton.getButtonWidth truncated to Int.
                    it.textSize = DownloadButton.measureTextWidth(context, context.getString(R.string.install))

                    val buttonWidth: Int = DownloadButton.getButtonWidth().toInt()
                    it.width = buttonWidth
                }

                // Element ids are tagged once for each holder, since they do not depend on the
                // bound item.
                DatongTracker.setElementId(optionListView, "apk_management_option_list")
                DatongTracker.setElementId(installObbView, "apk_management_install_OBB")
                DatongTracker.setElementId(installApkView, "apk_management_install_apk")
                DatongTracker.setElementId(deleteView, "apk_management_delete")
                DatongTracker.setElementId(propertyView, "apk_management_property")
                DatongTracker.setElementId(uploadApkView, "apk_management_upload_apk_button")
                DatongTracker.setElementId(uploadApkToGroupView, "apk_management_upload_apk_to_group_button")
                DatongTracker.setElementId(uploadXapkView, "apk_management_upload_xapk_button")
                DatongTracker.setElementId(uploadXapkToGroupView, "apk_management_upload_xapk_to_group_button")
            }
            /**
             * Rebinds every listener and tracking parameter on each call, so a recycled holder
             * acts on its current item and not on an earlier one.
             */
            override fun bind(item: AppManageItem, position: Int) {
                val apkInfo = item.apkInfo
                if (apkInfo == null) {
                    // A row with no apkInfo is hidden and gets no listeners.
                    itemView.visibility = View.GONE
                    return
                }

                val map = mutableMapOf<String, Any>()
                map["model_type"] = 1052
                map["position"] = position
                map["module_name"] = "app_arrange_list"
                DatongTracker.bindElementParams(rootView, "card", map, false)

                // Only the first row shows the section header. In select mode (selectable), both dividers
                // are hidden and the title uses the aegon_dp_4 top padding instead of aegon_dp_12.
                if (position == 0) {
                    linerLayout?.visibility = View.VISIBLE
                    if (selectable) {
                        splitBigLine?.visibility = View.GONE
                        smallSplitLine?.visibility = View.GONE
                        titleRoot?.setPadding(titleRoot.paddingLeft,
                            titleRoot.resources.getDimensionPixelSize(R.dimen.aegon_dp_4),
                            titleRoot.paddingRight, titleRoot.paddingBottom)
                    } else {
                        splitBigLine?.visibility = View.VISIBLE
                        smallSplitLine?.visibility = View.VISIBLE
                        titleRoot?.setPadding(titleRoot.paddingLeft,
                            titleRoot.resources.getDimensionPixelSize(R.dimen.aegon_dp_12),
                            titleRoot.paddingRight, titleRoot.paddingBottom)
                    }
                } else {
                    linerLayout?.visibility = View.GONE
                }

                xapkFlagView?.also {
                    // The match ignores case: a type of "xapk" shows the badge "XAPK", while "apk"
                    // or any other type hides it.
                    if (TextUtils.equals(apkInfo.type.uppercase(Locale.getDefault()), "APKS")) {
                        it.visibility = View.VISIBLE
                        it.text = "APKS"
                    } else if (TextUtils.equals(apkInfo.type.uppercase(Locale.getDefault()), "APKM")) {
                        it.visibility = View.VISIBLE
                        it.text = "APKM"
                    } else if (TextUtils.equals(apkInfo.type.uppercase(Locale.getDefault()), "XAPK")) {
                        it.visibility = View.VISIBLE
                        it.text = "XAPK"
                    } else {
                        it.visibility = View.GONE
                    }
                }

                labelTextView?.also {
                    // requestLayout follows the text change so the label's size is measured again.
                    it.text = apkInfo.label
                    it.requestLayout()
                }

                ThemeUtils.getDefaultImageResId(1,
                    context).also {
                    // The icon loads from apkInfo.iconUrl with options sized from the resource id
                    // that ThemeUtils.getDefaultImageResId returns.
                    ImageLoader.loadWithOptions(context, apkInfo.iconUrl,
                        iconImageView, ImageLoader.sizedRequestOptions(it))
                }

                // Left blank when versionName is null or empty.
                versionTextView?.text = null
                apkInfo.versionName?.also {
                    if (!TextUtils.isEmpty(it)) {
                        // For example, versionName "2.3" is shown as "V2.3".
                        val version: String? = "V$it"
                        versionTextView?.text = version
                    }
                }

                val size: String? = b_2.h(apkInfo.size, "%.2f")
                sizeTextView?.text = size

                val installMap = mutableMapOf<String, Any>()
                installMap["open_install_params"] = 2
                DatongTracker.bindElementParams(installButton, "open_install_button", installMap, false)

                // A new AssetInstallClickListener is made on every bind, bound to this holder and
                // the current apkInfo.
                installButton?.setOnClickListener(AssetInstallClickListener(this, apkInfo))

                // Looked up on each bind rather than cached like the other views.
                val appLayout: View? = rootView?.findViewById(R.id.apk_management_app_view)
                appLayout?.setOnClickListener(object : ThrottledClickListener() {
                    // Records screen info for the package, then opens the detail page with a
                    // SimpleDisplayInfo built from the label, icon URL and package name.
                    override fun onViewClicked(view: View) {
                        val adapter = this@AssetInfosRecyclerAdapter

                        val packageName: String? = apkInfo.packageName
                        AnalyticsLogger.setScreenInfo(packageName,
                            adapter.context.getString(R.string.click_frag_apk_manager_item),
                            adapter.context.getString(R.string.prv_screen_frag_apk_manager))
                        val displayInfo: SimpleDisplayInfo = SimpleDisplayInfo.create(apkInfo.label, apkInfo.iconUrl, apkInfo.packageName)
                        // The entry is marked as a local APK before the detail page opens.
                        displayInfo.markFromLocalFile()
                        AppNavigator.openAppDetail(adapter.context, displayInfo, null, null)
                    }

                    // The click event carries the row root and the clicked layout.
                    override fun createClickEvent(): SearchParams? {
                        return SearchParams.create(false, rootView, appLayout)
                    }

                })

                val map2 = mutableMapOf<String, Any?>()
                // The value may be null, which is why this map's values are Any?.
                map2["package_name"] = apkInfo.packageName
                map2["small_position"] = 1
                DatongTracker.bindElementParams(appLayout, "app", map2, false)

                optionLayout?.also {
                    // The "more" options area gets a fresh ApkItemClickListener for the current
                    // apkInfo and is tagged as the "more" element.
                    val listener = ApkItemClickListener(this, apkInfo)
                    it.setOnClickListener(listener)
                    DatongTracker.bindElement(it, "more", false)
                }
            }
        }
    }
}
