package com.brilatia.aegon.garbage.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.room.l_2
import androidx.room.o_2
import app.garbage.ResultPageRunnable as CleanFinishRunnable
import cleanpage.NegativeCallback
import app.garbage.CleanFinishPageView as NewFinishPage
import app.garbage.GarbageCleanResultViewWithAd as OldAdFinishPage
import app.garbage.GarbageCleanResultVLView as OldFinishPage
import app.garbage.DataPermissionClickListener as OpenPermissionListener
import app.garbage.CleanUpdateCallback
import collect.TouchEventCollector
import com.synetix.components.clientupdatev2.LogHelper
import com.brilatia.aegon.app.client.PermissionGrantedCallback
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.launcher.Launcher
import com.brilatia.aegon.main.mainfragment.MyFragment
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.utils.PageJumpUtils
import com.brilatia.aegon.utils.RomUtils
import com.brilatia.aegon.utils.StoragePermissionUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.GFragmentDialogBuilder
import com.brilatia.clean.activity.CancelClickListener
import com.brilatia.clean.activity.CleanMode as CleanFinishCallback
import com.zendedex.community.R
import tmsdk.fg.module.cleanV2.ICleanTaskCallBack
import com.google.android.gms.internal.ads.nc1
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config3.RainbowConfigManager
import garbage.GarbageCleaner
import garbage.GarbageCache
import garbage.GarbageCleanTracker
import garbage2.GarbagePrefs
import garbage2.GarbageSizeUtils
import kotlin.jvm.internal.Ref
import app.util2.LocaleUtils
import logging.Logger
import permission.PermissionRequest
import report.ReportPolicy
import statusbar.StatusBarUtils
import system.OsDetector
import tasks.ActivityRunnable
import threads.MainHandler
import tmsdk.common.utils.SAFPermUtil
import java.util.Locale

class GarbageCleanActivity : BaseActivity() {

  var pageFlipper: ViewFlipper? = null
  var permissionPage: GarbagePermissionPage? = null
  var scanningPage: GarbageScanningPage? = null
  var cleaningPage: GarbageCleaningPage? = null
  var finishPageContainer: FrameLayout? = null
  var errorPage: GarbageErrorPage? = null
  var lastEffectTime: Long = 0L
  var permissionChecked = false
  var pendingCleanFinishRunnable: Runnable? = null
  var permissionRequested = false
  val handler = Handler()
  val commentParams = LinkedHashMap<String, String>()
  var permissionType = ""
  var appCards: List<AppCardData> = emptyList()
  val showScanPageRunnable: Runnable = ActivityRunnable(this, 1)

  override fun getLayoutId(): Int = R.layout.activity_garbage_clean

  override fun collectDtParams() {
    intent?.let {
      // A missing extra gives 0, but a non-numeric value makes toLong() throw
      // NumberFormatException.
      lastEffectTime = intent.getStringExtra("last_effect_time")?.toLong() ?: 0L
      commentParams["garbage_cleaning_source_type"] = intent.getStringExtra("garbage_cleaning_source_type").orEmpty()
      commentParams["source_type"] = intent.getStringExtra("source_type").orEmpty()
      commentParams["source_pop_type"] = intent.getStringExtra("source_pop_type").orEmpty()
      commentParams["source_push_type"] = intent.getStringExtra("source_push_type").orEmpty()
      commentParams["recommend_id"] = intent.getStringExtra("recommend_id").orEmpty()
    }
    val sdcardSize = GarbageSizeUtils.getStorageSizes()
    commentParams["storage_total_size"] = sdcardSize[0].toString()
    // The second size element is subtracted from the first, so a result of [64000, 20000] reports
    // 44000 as available.
    commentParams["storage_available_size"] = (sdcardSize[0] - sdcardSize[1]).toString()
    commentParams["rom"] = RomUtils.getRomInfo()?.name ?: ""
  }

  override fun initViews() {
    pageFlipper = findViewById(R.id.garbage_page)
    permissionPage = findViewById(R.id.garbage_permission_page)
    scanningPage = findViewById(R.id.garbage_scanning_page)
    cleaningPage = findViewById(R.id.garbage_cleaning_page)
    finishPageContainer = findViewById(R.id.garbage_clean_finish_page_container)
    findViewById<GarbageNotJunkPage>(R.id.garbage_not_junk_page)
    errorPage = findViewById(R.id.garbage_error_page)

    scanningPage?.setOnCleanClickListener {
      startCleaning()
    }

    errorPage?.setOnRetryClickListener {
      startScanning()
    }
  }

  /**
   * The collector sees each event twice: once before dispatch, with a false result and a true
   * flag, and once after, with the real result.
   */
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    val collector = TouchEventCollector.Holder.INSTANCE
    collector.onDispatchTouchEvent(this, window, ev, false, true)
    val result = super.dispatchTouchEvent(ev)
    collector.onDispatchTouchEvent(this, window, ev, result, false)
    return result
  }

  override fun getPageName(): String = "page_garbage_cleaning_process"

  override fun checkStoragePermission() {
    ThemeUtils.applyStatusBar(this)
    if (!ThemeUtils.isNightMode(pageContext)) {
      StatusBarUtils.setLightMode(this)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (requestCode == 1111) {
      // 1111 is the request code for the SAF grant. Scanning starts only if the grant is now
      // present.
      SAFPermUtil.onActivityResult(this, requestCode, resultCode, data)

      if (SAFPermUtil.hasAndroidDataPerm(this)) {
        startScanning()
      }
    }
  }

  override fun showPermissionGuide() {
    StatusBarUtils.setTranslucent(this, true)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // When inflation failed, finish() has already been called and no views exist, so all setup is
    // skipped.
    if (!contentViewFailed) {
      GarbageCleanTracker.reportedList.clear()
      initToolbar()
      GarbageCleaner.initCleaner()
    }
  }

  fun startScanning() {
    // The page is reset only when it is not already shown, so a repeated call keeps its current
    // progress and list.
    if (pageFlipper?.displayedChild != 1) {
      pageFlipper?.displayedChild = 1
      val page = scanningPage
      if (page != null) {
        page.sizeView?.setRubbishSize(0L)
        val cleanButton = page.cleanButton
        cleanButton?.isClickable = false
        cleanButton?.isSelected = true
        val progressBar = page.progressBar
        progressBar?.progress = 100
        progressBar?.visibility = View.VISIBLE
        cleanButton?.text = page.context.getString(R.string.garbage_loading)
        val adapter = page.rubbishAdapter
        // Only a change of status triggers a full list refresh.
        if (adapter != null && adapter.status != 1) {
          adapter.status = 1
          adapter.notifyDataSetChanged()
        }
      }
    }

    val appLocale = LocaleUtils.getAppLocale()
    var language: String? = appLocale?.language
    if (language.isNullOrEmpty()) {
      // get(0) is null for an empty locale list, and !! then throws into the fallback below.
      val systemLocale: Locale = try {
        ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)!!
      } catch (e: Exception) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          LocaleList.getDefault().get(0)
        } else {
          Locale.getDefault()
        }
      }
      language = systemLocale.language
    }
    // The resolved language goes to the rule change that precedes the scan.
    val ruleLanguage = if (language.isNullOrEmpty()) "en" else language
    val scanCallback = CleanUpdateCallback(this)
    try {
      GarbageCleaner.changeLanguage(GarbageCleaner.cleanManager, ruleLanguage, scanCallback)
    } catch (e: Exception) {
      LogHelper.log("Pre change rule language error. ", e.message, GarbageCleaner.logger)
    }
  }

  fun startCleaning() {
    val selectedRubbishesSize = scanningPage?.selectedRubbishesSize
      ?: throw NullPointerException()
    if (selectedRubbishesSize <= 0) return

    // The same LongRef goes to CleanFinishRunnable, so every duration is measured from one start.
    // The durations are in whole seconds: 3500 ms gives 3.
    val startCleanTime = Ref.LongRef()
    startCleanTime.element = System.currentTimeMillis()
    val rubbishHolder = scanningPage?.selectedRubbishes
    rubbishHolder?.let { rubbish ->
      val callback = object : ICleanTaskCallBack {
        override fun onCleanStarted() {
          // Flipper indices follow the layout child order: 2 is the cleaning page and 5 is the
          // error page. The guard stops the animation from restarting on repeated callbacks.
          if (pageFlipper?.displayedChild != 2) {
            cleaningPage?.cleaningView?.startAnimation()
            pageFlipper?.displayedChild = 2
          }
          DTReportUtils.reportEvent("garbage_clean_start", LinkedHashMap<String, Any>())
        }

        override fun onCleanProcessChange(position: Int, currentRubbishPath: String?) {
          cleaningPage?.setCleanProcess(rubbish)
        }

        override fun onCleanError(cleanError: Int) {
          if (pageFlipper?.displayedChild != 5) {
            errorPage?.setRetryType(4)
            pageFlipper?.displayedChild = 5
          }
          GarbageCleanTracker.reportCleanResult(
            rubbish.cleanRubbishFileSize,
            (System.currentTimeMillis() - startCleanTime.element) / 1000,
            cleanError
          )
          GarbageCleanTracker.reportFinishPageStatus(
            finishPageContainer,
            scanningPage?.allRubbishFileSize,
            rubbish.cleanRubbishFileSize,
            (System.currentTimeMillis() - startCleanTime.element) / 1000,
            cleanError,
            commentParams
          )
        }

        override fun onCleanFinished() {
          // commit() writes synchronously, so both stored sizes are 0 before the finish page is
          // scheduled.
          GarbagePrefs.prefs.edit().putLong("garbage_size", 0L).commit()
          GarbagePrefs.prefs.edit().putLong("suggest_garbage_size", 0L).commit()
          GarbageCleanTracker.reportCleanResult(
            rubbish.cleanRubbishFileSize,
            (System.currentTimeMillis() - startCleanTime.element) / 1000,
            0
          )
          "2136".toLong()

          val finishRunnable = CleanFinishRunnable(
            this@GarbageCleanActivity,
            rubbish,
            startCleanTime
          )
          // Kept so onDestroy can cancel it if the activity closes within the 2-second delay.
          pendingCleanFinishRunnable = finishRunnable
          handler.postDelayed(finishRunnable, 2000L)
        }
      }
      // Set before cleanRubbish is called, so it is already true when the callbacks run.
      MyFragment.garbageCleaned = true
      GarbageCleaner.cleanManager.cleanRubbish(rubbish, callback)
    }
  }

  override fun onDestroy() {
    super.onDestroy()

    GarbageCleanTracker.reportedList.clear()
    GarbageCache.cache.clear()

    // Leaving while still on the permission page counts as a permission result.
    if (pageFlipper?.displayedChild == PERMISSION_PAGE_INDEX) {
      val params = LinkedHashMap<String, Any>()
      params["permission_type"] = permissionType
      DTReportUtils.reportEvent("permission_result", params)
    }

    // Both posts are removed so they cannot run against a destroyed activity.
    handler.removeCallbacks(showScanPageRunnable)
    pendingCleanFinishRunnable?.let {
      handler.removeCallbacks(it)
    }
  }

  override fun onResume() {
    super.onResume()
    // 检查权限
    if (permissionChecked(this)) {
      if (!permissionChecked) {
        permissionChecked = true
        handlePermissionResult(100, false)
      }
      return
    }
    val params = HashMap<String, Any>()
    params["scene"] = "2133"
    params.putAll(commentParams)
    DTReportUtils.setElementParams(permissionPage, "scene", params, false)
    DTReportUtils.reportExposure(permissionPage, null)
    // Set before requesting so the next onResume takes the early branch instead of asking again.
    permissionRequested = true
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      StoragePermissionUtils.requestManageStoragePermission(this, PermissionGrantedCallback(this), l_2())
    } else {
      permissionType = "WRITE_EXTERNAL_STORAGE"
      PermissionRequest().apply {
        addPermission("android.permission.INTERNET")
        addPermission("android.permission.ACCESS_NETWORK_STATE")
        addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
        addPermission("android.permission.GET_PACKAGE_SIZE")
        callback = nc1(this@GarbageCleanActivity)
      }.request(pageNameContext, 100)
    }
  }

  fun handlePermissionResult(requestCode: Int, hasPermission: Boolean) {
    when (requestCode) {
      100 -> {
        // Calls from onResume pass false, so the allow report is sent only by callbacks that pass
        // true.
        if (hasPermission) {
          GarbageCleanTracker.reportAllowPopup(permissionPage, commentParams)
          val params = HashMap<String, Any>()
          params["scene"] = "2133"
          params["pop_type"] = "WRITE_EXTERNAL_STORAGE"
          params.putAll(commentParams)
          DTReportUtils.setElementParams(permissionPage, "allow_popups_button", params, false)
          DTReportUtils.reportClick(permissionPage, null)
        }
        // From Android R through S_V2, reading the app data folders needs the separate SAF grant
        // checked below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
          if (OsDetector.osNames[0] != OsDetector.current().name) {
            try {
              // This throws when the class is absent, and only then is the SAF grant enforced.
              // When it loads, execution falls through to the scan.
              Class.forName("ohos.utils.system.SystemCapability")
            } catch (e: Exception) {
              if (SAFPermUtil.hasAndroidDataPerm(this)) {
                startScanning()
                permissionRequested = false
              } else {
                permissionType = "DATA_DIR"
                val dialogBuilder = GFragmentDialogBuilder(pageNameContext)
                dialogBuilder.cancelable = true
                dialogBuilder.canceledOnTouchOutside = false
                dialogBuilder.content(R.string.garbage_sdk_permission_tips)
                dialogBuilder.negativeText(R.string.garbage_open_permission_cancel, CancelClickListener(this, 1))
                dialogBuilder.positiveText(R.string.garbage_open_permission_to_open, OpenPermissionListener(this))
                  .onNegative(NegativeCallback(this))
                  .show()
                GarbageCleanTracker.reportPermissionPopup(permissionPage, "DATA_DIR", commentParams)
              }
              // Returning here keeps the shared startScanning call below from running a second
              // time or before the grant.
              return
            }
          }
          LOG.info("Current system is Harmony Os.")
        } else {
          LOG.info("Current sdk int [${Build.VERSION.SDK_INT}]")
        }
        startScanning()
        permissionRequested = false
      }
    }
  }

  override fun onBackPressed() {
    if (pageFlipper?.displayedChild == PERMISSION_PAGE_INDEX) {
      val params = HashMap<String, Any>()
      params["scene"] = "2133"
      params["pop_type"] = permissionType
      params.putAll(commentParams)
      DTReportUtils.setElementParams(permissionPage, "back", params, false)
      o_2.l(permissionPage, ReportPolicy.REPORT_NONE)
      DTReportUtils.reportClick(permissionPage, null)
    }

    val backLinkUrl = intent.getStringExtra("backLink")
    if (!backLinkUrl.isNullOrEmpty()) {
      val backLink = Launcher.Link(intent.getStringExtra("backLink")!!)
      backLink.appPush = appPush
      // When the back link cannot be opened, the default back behaviour applies.
      if (!Launcher.open(pageContext, backLink, false)) {
        super.onBackPressed()
      }
    } else if (intent != null && "true" == intent.getStringExtra("is_from_push")) {
      PageJumpUtils.openMainPage(this)
      MainHandler.get().postDelayed({
        finish()
      }, 2000L)
    } else {
      super.onBackPressed()
    }
  }

  override fun setContentView(layoutResId: Int) {
    try {
      super.setContentView(layoutResId)
      contentViewFailed = false
    } catch (th: Throwable) {
      th.printStackTrace()
      FirebaseCrashlytics.getInstance().recordException(th)
      finish()
      contentViewFailed = true
    }
  }

  override fun onConfigurationChanged(configuration: Configuration) {
    super.onConfigurationChanged(configuration)
    TouchEventCollector.Holder.INSTANCE.onConfigurationChanged(this, configuration)
  }

  /**
   * && binds tighter than ||, so this is true whenever permissionRequested is set, even with
   * nothing granted. The storage part passes with WRITE_EXTERNAL_STORAGE below Android R, or with
   * manage-storage access on any level.
   */
  private fun permissionChecked(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(context, "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED &&
        (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R || StoragePermissionUtils.hasManageStoragePermission()) &&
        ContextCompat.checkSelfPermission(context, "android.permission.GET_PACKAGE_SIZE") == PackageManager.PERMISSION_GRANTED ||
        permissionRequested
  }

  interface GarbageFinishPage {
    fun showFinishPage(
      lastEffectTime: Long,
      appCards: List<AppCardData>,
      garbageData: CleanFinishCallback
    )

    class GarbageFinishPageFactory {
      companion object {
        fun create(context: Context, appCards: List<AppCardData>): GarbageFinishPage {
          val useOld = RainbowConfigManager.getConfig("useOldGarbageFinishPage")
          // Any value other than "1", including no value, selects the new page. The old page is
          // shown with ads only when there are app cards.
          return if (useOld != "1") {
            NewFinishPage(context)
          } else {
            if (appCards.isEmpty()) OldFinishPage(context) else OldAdFinishPage(context)
          }
        }
      }
    }
  }

  companion object {
    /**
     * The permission page is the first child of the flipper.
     */
    private const val PERMISSION_PAGE_INDEX = 0
    @JvmField
    val LOG = Logger("Garbage|GarbageCleanActivity")
    var contentViewFailed: Boolean = false
  }
}
