/*
 * Hosts the cleaning hub page: a gallery with a cleaning card and a battery card, a two-column
 * grid of tool entries, and a background chosen from the last stored junk total. A disk scan runs
 * through GarbageCleaner with a ScanCallback. That callback sums found sizes into totalSize, posts
 * each new total to the cleaning card on the main thread, and stores the final total in
 * CleanStats.totalSize. Scanning depends on storage permission: onResume scans once when allowed,
 * otherwise it asks once and keeps the scan pending. The static instance is set in onCreate and
 * cleared in onDestroy, and the callbacks reach the card through it.
 */
package com.brilatia.clean.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.AigcPopupHelper
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.PermissionDialogHelper
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.GalleryView
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.IFileScanCallback
import com.brilatia.clean.SubBigfileInfo
import com.brilatia.clean.appcleaner.core.CleanRule
import com.brilatia.clean.appcleaner.core.RubbishDefinition
import com.brilatia.clean.appcleaner.core.RubbishGroup
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.brilatia.clean.appcleaner.core.ScanListener
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.comments.CleanFunctionAdapter
import file2.FileEntry
import app.filetools.CleanStats
import app.filetools.FileSizeFormatter
import garbage.BatteryItemView
import garbage.CleanItemView
import garbage.GarbageCleaner
import garbage.RubbishQueue
import app.handler.MainHandler
import app.ui.mypage.MyPageDrawableHelper
import permission.PermissionResultListener
import app.shell.ShellSettings
import statusbar.StatusBarUtils
import theme.ThemeStyle
import tmsdk.fg.module.cleanV2.RubbishEntity
import tmsdk.fg.module.cleanV2.RubbishHolder
import tracking.ClickTracker

class CleanMainActivity : BaseActivity(), IFileScanCallback, ScanListener,
    PermissionResultListener {
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    private lateinit var functionsAdapter: CleanFunctionAdapter

    private lateinit var myThem: MyPageDrawableHelper
    /**
     * Set from the intent extra "1", from a denial, or from the request's rejection lambda. Once
     * true, onResume stops asking for permission.
     */
    @JvmField var hasRejectedPermission = false

    /**
     * Starts true so the first onResume that has permission runs a scan; it is set true again
     * whenever permission is requested.
     */
    private var pendingScan = true

    /**
     * Running byte total of the current scan. ScanCallback resets and adds to it, and
     * onFileListFound shows it.
     */
    private var totalSize = 0L

    lateinit var itemViewClean: CleanItemView

    /**
     * The same instance goes to scanDisk and to removeObserver, so the observer that is removed is
     * the one registered.
     */
    private val scanCallback by lazy { ScanCallback(this) }

    override fun getLayoutId() = R.layout.activity_clean_main

    override fun getPageName() = "page_garbage_cleaning_more10"

    override fun getPageId() = 6174L

    /**
     * itemViewClean is assigned only here, inside apply. ScanCallback and onFileListFound read it,
     * so this must run before their posted updates.
     */
    override fun initView() {
        val galleryView = findViewById<GalleryView>(R.id.recycler_gallery)
        val views = arrayListOf<View>(
            CleanItemView(this).apply {
                itemViewClean = this
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            },
            BatteryItemView(this@CleanMainActivity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        )
        galleryView.setItems(views, true, true)
        galleryView.setMaxTime(4)
    }

    override fun initStatusBar() {
        applyStatusBarStyle()
        ThemeUtils.applyNavigationBarTheme(this)
        if (!ThemeUtils.isNightMode(this)) {
            StatusBarUtils.setLightStatusBar(this)
        }
    }

    class ScanCallback(
        private val owner: CleanMainActivity
    ) : RubbishQueue() {

        /**
         * A null entity adds 0. The total is captured before posting, so each update shows the sum
         * at that moment; with finds of 3 MB then 5 MB the card gets 3 MB, then 8 MB. If instance
         * is null the size is still added but nothing is posted.
         */
        override fun onRubbishFound(entity: RubbishEntity?, totalFiles: Int) {
            owner.totalSize += entity?.size ?: 0L
            val thisTotal = owner.totalSize
            val target = instance ?: return
            val itemView = target.itemViewClean
            AppLogger.log()
            MainHandler.get().post {
                itemView.updateForSize(thisTotal)
            }
        }

        override fun onScanStarted() {
            owner.totalSize = 0L
            MainHandler.get().post {
                // The item shows zero while the scan runs; found sizes come through updateForSize.
                owner.itemViewClean.updateForSize(0L)
            }
        }

        /**
         * The stored total is what onCreate reads next time to pick the page background. The card
         * is then marked selected and its button text changed.
         */
        override fun onScanFinished(filesScanned: Int, rubbishHolder: RubbishHolder?) {
            CleanStats.totalSize = owner.totalSize
            val target = instance ?: return
            val itemView = target.itemViewClean
            AppLogger.log()
            MainHandler.get().post {
                itemView.apply {
                    setSelected(true)
                    findViewById<TextView>(R.id.click_now).setText(R.string.play_clean_now)
                }
            }
        }
    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy; the scan callbacks return early while it is
         * null.
         */
        @JvmField
        var instance: CleanMainActivity? = null
    }



    fun applyStatusBarStyle() {
        StatusBarUtils.setTransparent(this, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the exact string "1" counts as an earlier rejection; a missing extra gives false.
        hasRejectedPermission = intent.getStringExtra("hasRejectedPermission") == "1"
        instance = this

        myThem = MyPageDrawableHelper(this, findViewById<View>(R.id.container))
        initToolbar()
        // The page scans through GarbageCleaner (onResume, onPermissionsGranted); like the garbage
        // cleaner's screen it sets the cleaner up itself, as a link can open it before the Me page.
        GarbageCleaner.initCleaner()
        recyclerView.layoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean = false
        }
        functionsAdapter = CleanFunctionAdapter(this)
        functionsAdapter.updateTips(this)
        recyclerView.adapter = functionsAdapter
        recyclerView.isNestedScrollingEnabled = false

        // Each view is looked up with a safe call, so a layout that lacks one of the six titles is
        // skipped.
        if (ThemeUtils.getThemeMode(this) == ThemeStyle.Night) {
            val textView1 = findViewById<TextView>(R.id.text_title_1)
            textView1?.setTextColor(resources.getColor(MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(this))))
            val textView2 = findViewById<TextView>(R.id.text_title_2)
            textView2?.setTextColor(resources.getColor(MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(this))))
            val textView3 = findViewById<TextView>(R.id.text_title_3)
            textView3?.setTextColor(resources.getColor(MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(this))))
            val textView4 = findViewById<TextView>(R.id.text_title_4)
            textView4?.setTextColor(resources.getColor(MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(this))))
            val textViewAllSize = findViewById<TextView>(R.id.all_size)
            textViewAllSize?.setTextColor(resources.getColor(MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(this))))
            val textViewSizeRight = findViewById<TextView>(R.id.size_right)
            textViewSizeRight?.setTextColor(resources.getColor(MyPageDrawableHelper.getTextColor(ThemeUtils.isNightMode(this))))
        }
        val container = findViewById<View>(R.id.container)
        val bgRes = if (ThemeUtils.isNightMode(CommunityApplicationLike.getContext())) {
            R.color.window_background_night
        } else {
            // Background colour follows the amount of junk found: 10 MB, 500 MB and 1 GB steps
            val junkSize = CleanStats.totalSize
            // Example: 300 MB is 314572800 bytes, which is not 0 and not below 10485760, but is
            // below 524288000, so the green drawable is used.
            when {
                junkSize == 0L -> R.color.window_background_list
                junkSize < 10485760L -> R.drawable.bg_clean_main_activity_blue
                junkSize < 524288000L -> R.drawable.bg_clean_main_activity_green
                junkSize < 1073741824L -> R.drawable.bg_clean_main_activity_yellow
                else -> R.drawable.bg_clean_main_activity_red
            }
        }
        container.setBackgroundResource(bgRes)
        // Used space is total minus free space, and both are sent as strings.
        val datongMapForMainPage = mapOf<String, Any>(
            "scene" to getPageId(), "dt_pgid" to getPageId(),
            "used_space" to (FileSizeFormatter.getTotalSpace() - FileSizeFormatter.getFreeSpace()).toString(),
            "free_space" to FileSizeFormatter.getFreeSpace().toString()
        )
        DatongTracker.reportParams(findViewById<View>(R.id.container), datongMapForMainPage)
        DatongTracker.reportCollectButton(findViewById<View>(R.id.container), "scene", false)
        DTReportUtils.reportScene((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0),
            getPageId())
        AigcPopupHelper.reportTabButtonClick(2, findViewById<View>(R.id.click_for_scan_result))
        AigcPopupHelper.reportTabButtonClick(3, findViewById<View>(R.id.mask_1))
        AigcPopupHelper.reportTabButtonClick(4, findViewById<View>(R.id.mask_2))
        AigcPopupHelper.reportTabButtonClick(5, findViewById<View>(R.id.mask_3))
        AigcPopupHelper.reportTabButtonClick(6, findViewById<View>(R.id.mask_4))
        ShellSettings.putData(this, "more_tools_show_show", true)
        // Paired with removeListener in onDestroy.
        BigFileScanner.getInstance().addListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.trackConfiguration(this, newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        BigFileScanner.getInstance().removeListener(this)
        instance = null

        // Only Error is caught here, and it is recorded to Crashlytics instead of ending the
        // process.
        try {
            GarbageCleaner.removeObserver(scanCallback)
        } catch (e: Error) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.instance
        tracker.trackTouch(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        tracker.trackTouch(this, window, ev, result, false)
        return result
    }

    /**
     * Supplies no binder; the listener is registered in-process through
     * BigFileScanner.addListener.
     */
    override fun asBinder(): IBinder? {
        return null
    }

    override fun onResume() {
        super.onResume()
        // With permission, a pending scan (the first one, or one deferred by an earlier request)
        // runs once and the flag is cleared.
        if (PermissionDialogHelper.hasStoragePermission()) {
            if (pendingScan) {
                GarbageCleaner.scanDisk(scanCallback, 0L)
                pendingScan = false
            }
        } else if (!hasRejectedPermission) {
            // The activity is both the context and the result listener, so the outcome arrives in
            // onPermissionsDenied or onPermissionsGranted.
            CleanStats.requestStoragePermission(this, this) {
                hasRejectedPermission = true
            }
            // Keeps the scan pending, so a later onResume that finds permission granted will start
            // it.
            pendingScan = true
        }
        // Tips are refreshed on every resume, not only in onCreate.
        functionsAdapter.updateTips(this)
    }

    override fun onScanStateChanged(isScanning: Boolean) {
    }

    override fun onPathScanned(ruleID: String) {
    }

    override fun onBigfileFound(index: Long, info: SubBigfileInfo?) {
        AppLogger.log()
    }

    override fun onGroupFound(rule: CleanRule, rubbishGroup: RubbishGroup) {
    }

    override fun onRuleStarted(rule: CleanRule) {
    }

    override fun onItemFound(rule: CleanRule, rubbish: RubbishNode, totalFiles: Int) {
    }

    override fun onCleanFinished() {
    }

    /**
     * Reads totalSize on the calling thread and posts the display update to the main thread.
     */
    override fun onFileListFound(
        size: Int,
        files: MutableList<Any?>?
    ) {
        AppLogger.log()
        MainHandler.get().post {
            itemViewClean.updateForSize(totalSize)
        }
    }

    override fun onFileScanned(
        rule: CleanRule,
        rubbishDefine: RubbishDefinition,
        file: FileEntry,
        totalFiles: Int
    ) {
    }

    override fun onScanProgress(percent: Int) {
    }

    override fun onScanCompleted() {
    }

    /**
     * Stops onResume from asking again while this page lives.
     */
    override fun onPermissionsDenied(
        requestCode: Int,
        grantPermissions: ArrayList<String>,
        granted: Boolean
    ) {
        hasRejectedPermission = true
    }

    /**
     * The scan starts here, and clearing pendingScan means that if this runs before the next
     * onResume, that resume sees permission but no pending scan and does not scan a second time.
     */
    override fun onPermissionsGranted(
        requestCode: Int,
        grantPermissions: List<String>,
        granted: Boolean
    ) {
        GarbageCleaner.scanDisk(scanCallback, 0L)
        pendingScan = false
    }
}
