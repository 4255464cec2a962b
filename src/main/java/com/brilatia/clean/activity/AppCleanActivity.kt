package com.brilatia.clean.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.clean.adapter.appclean.AppCleanAdapter
import com.brilatia.clean.appcleaner.AppCleanInfo
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.clean.appcleaner.core.CleanRule
import com.brilatia.clean.appcleaner.core.RubbishDefinition
import com.brilatia.clean.appcleaner.core.RubbishGroup
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.brilatia.clean.appcleaner.core.ScanListener
import com.brilatia.clean.appcleaner.core.StoragePermissions
import com.zendedex.community.R
import file2.FileEntry
import kotlinx.coroutines.launch
import tmsdk.common.utils.SAFPermUtil

/**
 * The app cleaner: the apps whose data it knows how to clean (AppCleanerManager.appTargets),
 * installed ones first, each with the size of its garbage once scanned. Cleaning an app opens its
 * scan screen (AppCleanScanActivity); where the app's Android/data folder needs a storage grant
 * first, the grant is asked for one pending app after the other.
 */
class AppCleanActivity : BaseActivity(), ScanListener {

    val adapter = AppCleanAdapter()

    /** True while a scan or a storage grant request is under way. */
    @JvmField
    var permissionRequesting = false

    /** The apps still waiting for their storage grant, in order. */
    @JvmField
    val pendingItems = ArrayList<AppCleanInfo>()

    /** The app whose grant is asked for now. */
    @JvmField
    var pendingItem: AppCleanInfo? = null

    val rootView: View by lazy { findViewById<View>(R.id.root_layout) }

    private val packageReceiver by lazy { PackageEvent.Receiver(this, PackageChangeReceiver(this)) }

    override fun getLayoutId(): Int = R.layout.activity_app_clean

    override fun getPageId(): Long = 6175L

    override fun getPageName(): String = "page_garbage_cleaning_more2"

    override fun initViews() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.itemClickListener = PermissionPopFunction(this)
        adapter.setNewData(AppCleanerManager.appTargets.sortedWith(InstalledFirstComparator(this)))
        findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener { finish() }
        packageReceiver.register()
        lifecycleScope.launch { PreScanCoroutine(this@AppCleanActivity, true).run() }
    }

    override fun onDestroy() {
        packageReceiver.unregister()
        super.onDestroy()
    }

    /** Opens the scan screen of [item], where its garbage is listed and cleaned. */
    fun reportAppCleanItem(item: AppCleanInfo) {
        startActivity(
            Intent(this, AppCleanScanActivity::class.java)
                .putExtra("package_name", item.packageName)
                .putExtra("app_name", item.name)
        )
    }

    /**
     * Takes the next pending app: without a needed storage grant its scan screen opens at once;
     * otherwise the Android/data grant is asked for and the answer continues in onActivityResult.
     */
    fun requestNextRulePermission() {
        if (pendingItems.isEmpty()) {
            pendingItem = null
            return
        }
        val item = pendingItems.removeAt(0)
        pendingItem = item
        if (StoragePermissions.canAccessAndroidData(item.packageName) &&
            !StoragePermissions.hasStorageAccess(this, item.packageName)
        ) {
            permissionRequesting = true
            SAFPermUtil.requestAndroidDataPerm(this)
        } else {
            reportAppCleanItem(item)
            requestNextRulePermission()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != SAFPermUtil.REQUEST_CODE) return
        SAFPermUtil.onActivityResult(this, requestCode, resultCode, data)
        permissionRequesting = false
        val item = pendingItem
        if (item != null && StoragePermissions.hasStorageAccess(this, item.packageName)) {
            reportAppCleanItem(item)
        }
        requestNextRulePermission()
    }

    override fun onScanStateChanged(state: Boolean) {
        permissionRequesting = state
    }

    override fun onPathScanned(path: String) {}

    override fun onRuleStarted(rule: CleanRule) {}

    override fun onItemFound(rule: CleanRule, rubbish: RubbishNode, progress: Int) {}

    /** A scanned app's garbage size goes into its row (the rule id is the package name). */
    override fun onGroupFound(rule: CleanRule, group: RubbishGroup) {
        adapter.garbageSizes[group.ruleID] = group.getTotalSize()
        adapter.refreshItemByPackage(group.ruleID)
    }

    override fun onFileScanned(rule: CleanRule, define: RubbishDefinition, file: FileEntry, progress: Int) {}

    override fun onScanCompleted() {}

    /** An app installed or removed while the list shows: its row is drawn again. */
    class PackageChangeReceiver(private val activity: AppCleanActivity) : PackageEvent.PackageListener {
        override fun onPackageAdded(context: Context, packageName: String) {
            activity.adapter.refreshItemByPackage(packageName)
        }

        override fun onPackageRemoved(context: Context, packageName: String) {
            activity.adapter.refreshItemByPackage(packageName)
        }
    }
}
