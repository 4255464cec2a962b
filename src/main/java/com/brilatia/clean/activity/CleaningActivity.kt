/*
 * Runs one cleaning pass on its own screen: CleaningLauncher stores the chosen files in a static
 * field and starts the activity, and initData takes them over and either deletes them on the IO
 * dispatcher or, for notification cleaning, invokes CleanNotificationsLambda. A ViewFlipper shows
 * the cleaning page as child 0 and the finish page as child 1. onDeleteFinished prunes the
 * big-file scan cache and, two seconds later, calls showFinishPage with the deleted size. The
 * source mode, parsed from the intent, and finishPageShown together choose the page id used in
 * analytics, and reportDisplay switches from scene reporting to finish-page button reporting once
 * the finish page is in place.
 */
package com.brilatia.clean.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.service.notification.StatusBarNotification
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity
import com.brilatia.aegon.garbage.activity.GarbageCleaningPage
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.deleteFiles
import com.brilatia.clean.SubBigfileInfo
import com.brilatia.clean.picturevideoclean.CleanSizeRecorder
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import file2.FileEntry
import file2.FileEntryFactory
import app.filetools.CleanAdUtil
import garbage2.GarbageSizeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.quavirix.AppEventHub
import app.quavirix.AppEventType
import statusbar.StatusBarUtils
import tracking.ClickTracker

class CleaningActivity : BaseActivity() {
    /**
     * Read from the intent in initData and passed straight to deleteFiles.
     */
    private var moveToRecycleBin = false

    fun setStatusBarTransparent() {
        StatusBarUtils.setTransparent(this, true)
    }

    private val handler = Handler()
    val flipper: ViewFlipper by lazy { findViewById<ViewFlipper>(R.id.view_flipper) }
    val cleaningPage: GarbageCleaningPage by lazy { findViewById<GarbageCleaningPage>(R.id.gcp) }
    private val resultContainer: FrameLayout by lazy { findViewById<FrameLayout>(R.id.fl_result_container) }
    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.tool_bar) }

    private lateinit var files: List<FileEntry>
    /**
     * Filled only in NOTIFICATION_CLEAN mode, from pendingNotifications; it stays null for every
     * other source.
     */
    var notifications:List<StatusBarNotification>? =null
    lateinit var source: CleanMode
    /**
     * Becomes true in showFinishPage and then switches both getPageId and reportDisplay to their
     * finish-page branches.
     */
    private var finishPageShown = false
    private lateinit var title: String
    private val cleanRunnable = Runnable {
        reportDisplay()
    }
    private var finishRunnable: Runnable? = null

    override fun getPageName() = "page_garbage_cleaning_more5"

    override fun getLayoutId() = R.layout.activity_cleaning

    override fun initViews() {
    }

    /**
     * The id depends on both the source and the phase. For example, IMAGE_CLEAN reports 6215 while
     * cleaning and 6210 after the finish page. NORMAL_CLEAN reports -1 until the finish page
     * appears and 6196 after it, while NONE reports -1 in both phases.
     */
    override fun getPageId(): Long = when {
        !finishPageShown -> when (source) {
            CleanMode.DUPLICATE -> 6189L
            CleanMode.APP_CLEAN -> 6178L
            CleanMode.BIG_FILE_CLEAN -> 6184L
            CleanMode.BATTERY_OPT_IMMEDIATE, CleanMode.BATTERY_OPT -> 6180L
            CleanMode.NORMAL_CLEAN, CleanMode.NONE -> -1L
            CleanMode.IMAGE_CLEAN -> 6215L
            CleanMode.VIDEO_CLEAN -> 6216L
            CleanMode.AUDIO_CLEAN -> 6217L
            CleanMode.NOTIFICATION_CLEAN -> 6218L
        }
        else -> when (source) {
            CleanMode.DUPLICATE -> 6190L
            CleanMode.APP_CLEAN -> 6179L
            CleanMode.BIG_FILE_CLEAN -> 6185L
            CleanMode.BATTERY_OPT_IMMEDIATE, CleanMode.BATTERY_OPT -> 6181L
            CleanMode.NORMAL_CLEAN -> 6196L
            CleanMode.IMAGE_CLEAN -> 6210L
            CleanMode.VIDEO_CLEAN -> 6211L
            CleanMode.AUDIO_CLEAN -> 6214L
            CleanMode.NONE -> -1L
            CleanMode.NOTIFICATION_CLEAN -> 6213L
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The tracker sees each event twice: first before dispatch, with a false result and a
        // leading flag set, then after dispatch with the real result.
        ClickTracker.instance.onDispatchTouchEvent(this,window, ev, false, true)
        val res = super.dispatchTouchEvent(ev)
        ClickTracker.instance.onDispatchTouchEvent(this,window, ev, res, false)
        return res
    }

    override fun initStatusBar() {
        setStatusBarTransparent()
        ThemeUtils.applyNavigationBarTheme(this)
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.setLightStatusBar(this)
        }
    }

    override fun onBackPressed() {
        // Child 0 is the cleaning page, so back is ignored until the finish page has been flipped
        // in.
        if (flipper.displayedChild == 0) {
            log("清理中返回, 忽略")
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.instance.onConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, and enumValueOf throws for any name that
        // matches no constant, which maps to NONE. For example, "VIDEO_CLEAN" gives VIDEO_CLEAN,
        // and no extra gives NONE.
        val s = intent.getStringExtra(KEY_SOURCE).orEmpty()
        // source is lateinit and is read by getPageId and initData, so it is assigned before
        // super.onCreate runs any base-class setup.
        source = try {
            enumValueOf<CleanMode>(s)
        } catch (ignore: Exception) {
            CleanMode.NONE
        }
        super.onCreate(savedInstanceState)
        initToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending callbacks keeps a delayed showFinishPage from running after the
        // activity is destroyed.
        handler.removeCallbacks(cleanRunnable)
        finishRunnable?.let { handler.removeCallbacks(it) }
    }

    override fun initData() {
        moveToRecycleBin = intent.getBooleanExtra(KEY_MOVE_TO_RECYCLE_BIN, false)

        // The static handoff is cleared as soon as it is read, so a later launch cannot reuse this
        // list.
        files = pendingFiles.orEmpty().also { pendingFiles = null }

        title = intent.getStringExtra(KEY_TITLE).orEmpty()
        log("initDate, paths: ${files.size}")

        if(source == CleanMode.NOTIFICATION_CLEAN){
            notifications = pendingNotifications
            pendingNotifications = null
        }else{
            // With nothing to delete, the finish page is shown at once with size 0. The code below
            // still runs, so deleteFiles receives an empty array.
            if (files.isEmpty()) {
                showFinishPage(0L)
            }
        }

        fileList.addAll(files)

        // Notification cleaning deletes no files here: it clears the notifications, and the finish
        // page shows their count as its size, 0 when there are none.
        if(source == CleanMode.NOTIFICATION_CLEAN){
            lifecycleScope.launch {
                CleanNotificationsLambda(this@CleaningActivity)()
            }
        }else{
            lifecycleScope.launch(Dispatchers.IO) {
                // deleteFiles gets a copy of fileList taken at launch, so later changes to
                // fileList do not reach it.
                deleteFiles(fileList.toTypedArray(), CleaningActivityListener(this@CleaningActivity), 1, moveToRecycleBin)
            }
        }

        reportDisplay()
    }


    /**
     * Removes from the big-file scan cache every entry whose first path was in this pass, then
     * saves video and image sizes from the entries that remain.
     */
    private fun cleanBigFileCache() {
        log( "start delete scan cache.")
        if (BigFileScanner.getInstance().mBigFileCache.isEmpty()) return
        // The cache is copied first so that entries can be removed from the live cache while the
        // copy is indexed.
        val subBigfileInfolist = ArrayList<SubBigfileInfo>()
        subBigfileInfolist.addAll(BigFileScanner.getInstance().mBigFileCache)
        for (i in 0 until BigFileScanner.getInstance().mBigFileCache.size) {
            val subBigfileInfo = subBigfileInfolist[i]
            val path = subBigfileInfo.pathList?.first().orEmpty()
            val fileList = files

            // Entries whose first path was deleted are dropped from the scan cache
            if (fileList.any { it.path == path }) {
                BigFileScanner.getInstance().mBigFileCache.remove(subBigfileInfolist[i])
            }
        }
        val afterCleanLen = BigFileScanner.getInstance().mBigFileCache.size
        CleanSizeRecorder.saveVideoSize(BigFileScanner.getInstance().mBigFileCache)
        CleanSizeRecorder.saveImageSize(BigFileScanner.getInstance().mBigFileCache)
        // For example, 10 cached entries with 3 deleted paths log an origin length of 10, an after
        // length of 7 and an effective delete length of 3.
        log( "origin len: ${subBigfileInfolist.size}, after len: ${afterCleanLen}," +
                " effective delete len: ${subBigfileInfolist.size - afterCleanLen}")
    }

    fun showFinishPage(size: Long) {
        // The app bar and title are set on every call, even when the early return below then skips
        // the rest.
        findViewById<View>(R.id.app_bar_layout).setVisibility(View.VISIBLE)
        val tb = findViewById<Toolbar>(R.id.tool_bar)
        tb.setTitle(title)
        log("displayGarbageCleanFinishPage: ${GarbageSizeUtils.formatSize(size, "0.#")}")

        // Child 1 already holds the finish page, so a repeat call builds nothing new.
        if (flipper.displayedChild == 1) {
            return
        }

        val ad = CleanAdUtil.loadRecommendAds()
        val fp = GarbageCleanActivity.GarbageFinishPage.GarbageFinishPageFactory.create(
            context, ad)

        fp.showFinishPage(size, ad, source)
        cleaningPage.setVisibility(View.GONE)
        // Any earlier content is cleared, so the container holds only this finish page, which
        // reportDisplay reads as child 0.
        resultContainer.removeAllViews()
        resultContainer.addView(fp as View)
        // The flag is set before reportDisplay so that it takes the finish branch and getPageId
        // returns a finish-page id.
        finishPageShown = true
        reportDisplay()

        // showNext is posted to run on a later pass of the flipper's message queue rather than
        // inside this call.
        flipper.post {
            flipper.showNext()
        }
        AppEventHub.dispatch(AppEventType.GARBAGE_CLEAN_FINISH)
    }

    val fileList = mutableListOf<FileEntry>()

    object CleaningLauncher {
        @JvmStatic
        fun startCleaningFromPaths(
            activity: Activity,
            paths: Array<String>,
            title: String,
            source: CleanMode,
            finishCurrent: Boolean = true,
            moveToRecycleBin: Boolean = false
        ) {
            // Paths for which FileEntryFactory returns null are dropped, so the list passed on can
            // be shorter than paths.
            val files = paths.map { path ->
                FileEntryFactory.fromPath(activity, path)
            }.filterNotNull()
            startCleaning(activity, files, title, source, finishCurrent, moveToRecycleBin)
        }

        fun startCleaning(
            activity: Activity,
            paths: List<FileEntry>,
            title: String,
            source: CleanMode,
            finishCurrent: Boolean,
            moveToRecycleBin: Boolean
        ) {
            // An empty list is only logged, and the activity is still started; initData then shows
            // the finish page with size 0.
            if (paths.isEmpty()) {
                log("清理数据为空, 请注意")
            }
            // The list travels through this static field rather than in the intent. Only the
            // title, source name and recycle-bin flag go in as extras.
            pendingFiles = paths
            Intent(activity, CleaningActivity::class.java).also {
                it.putExtra(KEY_TITLE, title)
                it.putExtra(KEY_SOURCE, source.name)
                it.putExtra(KEY_MOVE_TO_RECYCLE_BIN, moveToRecycleBin)
                log("startCleaning, paths: ${paths.size}, title: $title, source: $source")
                activity.startActivity(it)
                // The caller is finished only after startActivity has been called.
                if (finishCurrent) {
                    activity.finish()
                }
            }
        }
    }

    companion object {
        private const val TAG = "CleaningActivityLog"

        // Set by startCleaning and taken over in initData
        @JvmField var pendingFiles: List<FileEntry>? = null
        @JvmStatic
        var pendingNotifications: List<StatusBarNotification>? = null
        private const val KEY_TITLE = "key_title"
        private const val KEY_SOURCE = "key_source"
        private const val KEY_MOVE_TO_RECYCLE_BIN = "key_move_to_recycle_bin"

        private fun log(msg: String) {
            z0_2.b(TAG, msg)
        }


        /**
         * alreadyDeleted becomes the size shown on the finish page, and the success flag is only
         * logged.
         */
        fun onDeleteFinished(activity: CleaningActivity, it:Boolean, alreadyDeleted: Long){
            val s = "deleteFinish, success: $it, alreadyDeleted: ${alreadyDeleted}"
            log(s)
            val size = alreadyDeleted
            activity.apply {
                try {
                    cleanBigFileCache()
                } catch (ex: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
                // The runnable is kept in finishRunnable so that onDestroy can cancel it if the
                // activity closes within the 2000 ms delay.
                finishRunnable = Runnable { showFinishPage(size) }.also {
                    handler.postDelayed(it, 2000L)
                }
            }
        }

    }

    /**
     * Any Throwable raised while reporting is caught and printed, so analytics errors cannot crash
     * the screen.
     */
    private fun reportDisplay() {
        try {
            if (!finishPageShown) {
                DTReportUtils.reportScene(cleaningPage, getPageId())
            }
            if (finishPageShown && resultContainer.childCount > 0) {
                // The back button is the toolbar's mNavButtonView field, read through
                // FieldPathReader by its name. It is used as the anchor for all three finish-page
                // reports.
                val now = FieldPathReader.getFieldByPath(toolbar, "mNavButtonView") as View
                DatongTracker.reportCollectButton(now, "back", false)
                DatongTracker.reportOpenInstallButton(now, resultContainer.getChildAt(0))
                DatongTracker.reportRecommendCard(now)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
