/*
 * Runs one junk-clean session as a set of pages in a ViewFlipper: a storage permission page, a
 * scanning page, a cleaning page and an error page, switched by child index. onResume checks
 * permissions and runs handlePermissionResult once per instance; that may first ask for
 * Android/data access and then calls startScanning, which resets the scanning page and resolves
 * the language for the cleaner's rule change. The scanning page's clean button leads to
 * startCleaning, whose callback moves to the cleaning or error page and posts a finish runnable
 * two seconds after success. Every statistics report merges commentParams, and the handler,
 * permission flags and pending runnable are shared across these steps until onDestroy clears them.
 */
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
import app.garbage.ResultPageRunnable as CleanFinishRunnable
import app.garbage.CleanFinishPageView as NewFinishPage
import app.garbage.GarbageCleanResultViewWithAd as OldAdFinishPage
import app.garbage.GarbageCleanResultVLView as OldFinishPage
import app.garbage.DataPermissionClickListener as OpenPermissionListener
import app.garbage.CleanUpdateCallback
import android.app.AlertDialog
import android.os.Environment
import app.filetools.CleanStats
import app.garbage.ExternalStorageClickListener
import app.garbage.WriteStoragePermissionClickListener
import tracking.ClickTracker
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.main.mainfragment.MyFragment
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.setViewReportPolicy
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.clean.activity.CleanMode as CleanFinishCallback
import com.brilatia.clean.activity.ConfirmClickListener
import com.zendedex.community.R
import tmsdk.fg.module.cleanV2.ICleanTaskCallBack
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config3.RainbowConfigManager
import garbage.GarbageCleaner
import garbage2.GarbageStatistics
import garbage2.GarbagePrefs
import garbage2.GarbageSizeUtils
import kotlin.jvm.internal.Ref
import app.settings.SettingsManager
import logging.Logger
import permission.PermissionRequest
import permission.PermissionResultListener
import report.ReportPolicy
import statusbar.StatusBarUtils
import utils.RomChecker
import app.handler.MainHandler
import tmsdk.common.utils.SAFPermUtil
import java.util.Locale

class GarbageCleanActivity : BaseActivity() {

  /**
   * Child index picks the visible page: 0 is the permission page (PERMISSION_PAGE_INDEX), 1
   * scanning, 2 cleaning and 5 the error page, as set in startScanning and the clean callback.
   */
  var pageFlipper: ViewFlipper? = null
  var permissionPage: GarbagePermissionPage? = null
  var scanningPage: GarbageScanningPage? = null
  var cleaningPage: GarbageCleaningPage? = null
  var finishPageContainer: FrameLayout? = null
  var errorPage: GarbageErrorPage? = null
  /**
   * Parsed from a string extra in initParams; an absent extra leaves 0, and a present one must
   * parse as a Long or toLong throws.
   */
  var lastEffectTime: Long = 0L
  /**
   * Set the first time onResume finds permissions satisfied, so handlePermissionResult runs at
   * most once from onResume per activity instance.
   */
  var permissionChecked = false
  /**
   * Holds the finish runnable posted in onCleanFinished so onDestroy can remove it if the
   * two-second delay has not run yet.
   */
  var pendingCleanFinishRunnable: Runnable? = null
  /**
   * Set when onResume launches a permission request or the settings screen; because
   * permissionChecked ORs it in, the next onResume proceeds as if permissions were met. Cleared
   * again once scanning starts.
   */
  var permissionRequested = false
  /**
   * Created with the no-argument constructor, so it posts to the looper of the thread that builds
   * the activity.
   */
  val handler = Handler()
  /**
   * Insertion-ordered source, storage and ROM values collected in initParams and merged into each
   * exposure, click and cleanup report.
   */
  val commentParams = LinkedHashMap<String, String>()
  /**
   * Which permission the permission page is waiting on; it stays empty unless the runtime request
   * or the DATA_DIR dialog set it, and onDestroy and onBackPressed report it.
   */
  var permissionType = ""
  var appCards: List<AppCardData> = emptyList()
  val showScanPageRunnable: Runnable = Runnable { startScanning() }

  override fun getLayoutId(): Int = R.layout.activity_garbage_clean

  /**
   * Runs before the views are bound; extras that are missing become empty strings, so every key in
   * commentParams always has a value.
   */
  override fun initParams() {
    intent?.let {
      lastEffectTime = intent.getStringExtra("last_effect_time")?.toLong() ?: 0L
      commentParams["garbage_cleaning_source_type"] = intent.getStringExtra("garbage_cleaning_source_type").orEmpty()
      commentParams["source_type"] = intent.getStringExtra("source_type").orEmpty()
      commentParams["source_pop_type"] = intent.getStringExtra("source_pop_type").orEmpty()
      commentParams["source_push_type"] = intent.getStringExtra("source_push_type").orEmpty()
      commentParams["recommend_id"] = intent.getStringExtra("recommend_id").orEmpty()
    }
    val sdcardSize = GarbageSizeUtils.getStorageSizes()
    commentParams["storage_total_size"] = sdcardSize[0].toString()
    // Index 0 is taken as total and index 1 as used space, so available is their difference; for
    // example sizes 128 and 100 give an available value of 28.
    commentParams["storage_available_size"] = (sdcardSize[0] - sdcardSize[1]).toString()
    commentParams["rom"] = RomChecker.currentRom().name
  }

  /**
   * Binds the pages from the layout and wires the clean and retry actions.
   */
  override fun initViews() {
    pageFlipper = findViewById(R.id.garbage_page)
    permissionPage = findViewById(R.id.garbage_permission_page)
    scanningPage = findViewById(R.id.garbage_scanning_page)
    cleaningPage = findViewById(R.id.garbage_cleaning_page)
    finishPageContainer = findViewById(R.id.garbage_clean_finish_page_container)
    findViewById<GarbageNotJunkPage>(R.id.garbage_not_junk_page)
    errorPage = findViewById(R.id.garbage_error_page)

    // The clean button on the scanning page is the only path into startCleaning.
    scanningPage?.setOnCleanClickListener {
      startCleaning()
    }

    // The retry type the error page passes is ignored; every retry rescans from the start.
    errorPage?.onRetryClickListener = object : GarbageErrorPage.OnRetryClickListener {
      override fun onRetry(type: Int) {
        startScanning()
      }
    }
  }

  /**
   * Notifies the click tracker twice, once before dispatch and once after with the real dispatch
   * result, so the tracker sees both sides of each touch.
   */
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    val collector = ClickTracker.Holder.INSTANCE
    collector.onDispatchTouchEvent(this, window, ev, false, true)
    val result = super.dispatchTouchEvent(ev)
    collector.onDispatchTouchEvent(this, window, ev, result, false)
    return result
  }

  override fun getPageName(): String = "page_garbage_cleaning_process"

  /**
   * Makes the status bar translucent first, then applies the navigation bar theme and status bar
   * mode.
   */
  override fun initStatusBar() {
    showPermissionGuide()
    checkStoragePermission()
  }

  /**
   * Applies the navigation bar theme and switches the status bar to light mode only outside night
   * mode; no permission is checked here.
   */
  fun checkStoragePermission() {
    ThemeUtils.applyNavigationBarTheme(this)
    if (!ThemeUtils.isNightMode(this)) {
      StatusBarUtils.setLightMode(this)
    }
  }

  /**
   * Only request code 1111 is handled: the result goes to SAFPermUtil first, and scanning starts
   * only if Android/data access is held afterwards.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (requestCode == 1111) {
      SAFPermUtil.onActivityResult(this, requestCode, resultCode, data)

      if (SAFPermUtil.hasAndroidDataPerm(this)) {
        startScanning()
      }
    }
  }

  fun showPermissionGuide() {
    StatusBarUtils.setTranslucent(this, true)
  }

  /**
   * contentViewFailed is set by the setContentView override below; when it is true the activity
   * has already called finish, so cleaner setup is skipped.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (!contentViewFailed) {
      // Cleared on create and again in onDestroy so report keys from an earlier session don't
      // carry into this one.
      GarbageStatistics.reportedKeys.clear()
      initToolbar()
      GarbageCleaner.initCleaner()
    }
  }

  /**
   * Safe to call again: the page reset runs only when the flipper is not already on the scanning
   * page, while the language step runs on every call.
   */
  fun startScanning() {
    // Resets the scanning page to its loading state: size 0, clean button not clickable but
    // selected, a full visible progress bar and loading text.
    if (pageFlipper?.displayedChild != 1) {
      pageFlipper?.displayedChild = 1
      val page = scanningPage
      if (page != null) {
        page.garbageSizeView?.rubbishSize = 0L
        val cleanButton = page.cleanButton
        cleanButton?.isClickable = false
        cleanButton?.isSelected = true
        val progressBar = page.progressBar
        progressBar?.progress = 100
        progressBar?.visibility = View.VISIBLE
        cleanButton?.text = page.context.getString(R.string.garbage_loading)
        val adapter = page.adapter
        // The adapter is refreshed only when its item mode actually changes, which avoids a
        // needless full rebind.
        if (adapter.itemMode != 1) {
          adapter.itemMode = 1
          adapter.notifyDataSetChanged()
        }
      }
    }

    // The language falls back in steps: the app's own locale, then the system configuration's
    // first locale, then the platform default, then "en".
    val appLocale = SettingsManager.getAppLocale()
    var language: String? = appLocale?.language
    if (language.isNullOrEmpty()) {
      val systemLocale: Locale = try {
        // The non-null assertion throws when the locale list has no first entry; that case is
        // caught below and falls back to the default locale.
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
    // The callback gets this activity so that progress from the cleaner can reach it.
    val scanCallback = CleanUpdateCallback(this)
    // A failure here is logged and swallowed, so the page stays on scanning with its loading text.
    try {
      GarbageCleaner.changeLanguage(GarbageCleaner.cleanManager, ruleLanguage, scanCallback)
    } catch (e: Exception) {
      GarbageCleaner.logger.error("Pre change rule language error. " + e.message)
    }
  }

  /**
   * Cleans only what the user selected; a null scanning page or size throws NullPointerException,
   * and a size of zero or less returns at once.
   */
  fun startCleaning() {
    val selectedRubbishesSize = scanningPage?.getSelectedRubbishesSize()
      ?: throw NullPointerException()
    if (selectedRubbishesSize <= 0) return

    // LongRef lets the callback and the finish runnable share one start time, so every duration is
    // measured from the same moment.
    val startCleanTime = Ref.LongRef()
    startCleanTime.element = System.currentTimeMillis()
    val rubbishHolder = scanningPage?.getSelectedRubbishes()
    rubbishHolder?.let { rubbish ->
      val callback = object : ICleanTaskCallBack {
        // The animation starts before the flip, and the page check keeps repeated start events
        // from restarting it.
        override fun onCleanStarted() {
          if (pageFlipper?.displayedChild != 2) {
            cleaningPage?.garbageCleaningView?.startCleaningAnimation()
            pageFlipper?.displayedChild = 2
          }
          DatongTracker.reportEvent("garbage_clean_start", LinkedHashMap<String, Any>())
        }

        // Position and path are ignored; the cleaning page reads progress from the whole rubbish
        // holder.
        override fun onCleanProcessChange(position: Int, currentRubbishPath: String?) {
          cleaningPage?.setCleanProcess(rubbish)
        }

        // Shows the error page with retry type 4, then reports the result and a summary; durations
        // are whole seconds by integer division, so 2500 ms counts as 2.
        override fun onCleanError(cleanError: Int) {
          if (pageFlipper?.displayedChild != 5) {
            errorPage?.retryType = 4
            pageFlipper?.displayedChild = 5
          }
          GarbageStatistics.reportCleanResultEvent(
            rubbish.cleanRubbishFileSize,
            (System.currentTimeMillis() - startCleanTime.element) / 1000,
            cleanError
          )
          GarbageStatistics.reportCleanupSummary(
            finishPageContainer,
            scanningPage?.getAllRubbishFileSize(),
            rubbish.cleanRubbishFileSize,
            (System.currentTimeMillis() - startCleanTime.element) / 1000,
            cleanError,
            commentParams
          )
        }

        override fun onCleanFinished() {
          // Both stored sizes are zeroed with commit, which writes synchronously before the result
          // event is reported.
          GarbagePrefs.prefs.edit().putLong("garbage_size", 0L).commit()
          GarbagePrefs.prefs.edit().putLong("suggest_garbage_size", 0L).commit()
          // Error code 0 marks a successful clean in the result event.
          GarbageStatistics.reportCleanResultEvent(
            rubbish.cleanRubbishFileSize,
            (System.currentTimeMillis() - startCleanTime.element) / 1000,
            0
          )
          "2136".toLong()

          // The finish page is not shown at once; the runnable gets the cleaned holder and the
          // shared start time and runs two seconds later.
          val finishRunnable = CleanFinishRunnable(
            this@GarbageCleanActivity,
            rubbish,
            startCleanTime
          )
          pendingCleanFinishRunnable = finishRunnable
          handler.postDelayed(finishRunnable, 2000L)
        }
      }
      // The flag is set before cleaning begins, so it stays true even if the clean later reports
      // an error.
      MyFragment.garbageCleaned = true
      GarbageCleaner.cleanManager.cleanRubbish(rubbish, callback)
    }
  }

  /**
   * If the user leaves while still on the permission page, the pending permission type is reported
   * as the permission result.
   */
  override fun onDestroy() {
    super.onDestroy()

    GarbageStatistics.reportedKeys.clear()

    if (pageFlipper?.displayedChild == PERMISSION_PAGE_INDEX) {
      val params = LinkedHashMap<String, Any>()
      params["permission_type"] = permissionType
      DatongTracker.reportEvent("permission_result", params)
    }

    // Both runnables are removed so nothing posted by this instance runs after it is destroyed.
    handler.removeCallbacks(showScanPageRunnable)
    pendingCleanFinishRunnable?.let {
      handler.removeCallbacks(it)
    }
  }

  override fun onResume() {
    super.onResume()
    // 检查权限
    if (permissionChecked(this)) {
      // Only the first satisfied onResume proceeds, with a not-granted flag, so no allow-click is
      // reported on this path.
      if (!permissionChecked) {
        permissionChecked = true
        handlePermissionResult(100, false)
      }
      return
    }
    // Reaching here means permissions are missing and nothing has been requested yet, so the
    // permission page exposure is reported.
    val params = HashMap<String, Any>()
    params["scene"] = "2133"
    params.putAll(commentParams)
    DatongTracker.bindElement(permissionPage, "scene", params, false)
    DatongTracker.reportExposure(permissionPage, null)
    permissionRequested = true
    // On Android 11 and later the all-files access screen replaces the runtime request; earlier
    // versions request four permissions with code 100.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // All-files access is granted on the system settings screen; the next onResume goes on.
      CleanStats.openStorageSettings(this)
    } else {
      permissionType = "WRITE_EXTERNAL_STORAGE"
      PermissionRequest().apply {
        addPendingPermission("android.permission.INTERNET")
        addPendingPermission("android.permission.ACCESS_NETWORK_STATE")
        addPendingPermission("android.permission.WRITE_EXTERNAL_STORAGE")
        addPendingPermission("android.permission.GET_PACKAGE_SIZE")
        callback = object : PermissionResultListener {
          // The result is forwarded with the same request code, and handlePermissionResult acts
          // only on 100.
          override fun onPermissionsGranted(requestCode: Int, pendingPermissions: List<String>, isPermissionDeniedBefore: Boolean) {
            handlePermissionResult(requestCode, true)
          }

          // A refusal asks again through the storage permission dialog: cancel leaves, open goes
          // to the settings.
          override fun onPermissionsDenied(requestCode: Int, deniedPermissions: ArrayList<String>, isPermissionDeniedBefore: Boolean) {
            AlertDialog.Builder(this@GarbageCleanActivity)
              .setCancelable(false)
              .setMessage(R.string.external_storage_permission_denied)
              .setNegativeButton(R.string.garbage_open_permission_cancel, WriteStoragePermissionClickListener(this@GarbageCleanActivity))
              .setPositiveButton(R.string.garbage_open_permission_to_open, ExternalStorageClickListener(this@GarbageCleanActivity))
              .show()
            // The pop report follows the dialog so it counts the denial prompt.
            permissionPage?.let { GarbageStatistics.reportStoragePermissionPop(it, commentParams) }
          }
        }
      }.requestPermissions(this, 100)
    }
  }

  /**
   * Only request code 100 is handled; a granted result reports the allow click first, and then the
   * Android version and ROM decide whether Android/data access must be asked for before scanning.
   */
  fun handlePermissionResult(requestCode: Int, hasPermission: Boolean) {
    when (requestCode) {
      100 -> {
        if (hasPermission) {
          permissionPage?.let { GarbageStatistics.reportStoragePermissionPop(it, commentParams) }
          val params = HashMap<String, Any>()
          params["scene"] = "2133"
          params["pop_type"] = "WRITE_EXTERNAL_STORAGE"
          params.putAll(commentParams)
          DatongTracker.bindElement(permissionPage, "allow_popups_button", params, false)
          DatongTracker.reportClick(permissionPage, null)
        }
        // The Android/data step applies only on API 30 to 32 and only when the ROM is not the
        // first entry in RomChecker.ROM_NAMES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
          if (RomChecker.ROM_NAMES[0] != RomChecker.currentRom().name) {
            try {
              // If this class loads, the device is treated as Harmony and skips the Android/data
              // step; only the exception path goes on to check it.
              Class.forName("ohos.utils.system.SystemCapability")
            } catch (e: Exception) {
              // With Android/data access already held, scanning starts and the method returns;
              // otherwise a dialog asks for it and scanning waits, for example on API 31 without
              // that access.
              if (SAFPermUtil.hasAndroidDataPerm(this)) {
                startScanning()
                permissionRequested = false
              } else {
                permissionType = "DATA_DIR"
                val dialogBuilder = AlertDialog.Builder(this)
                dialogBuilder.setCancelable(true)
                dialogBuilder.setMessage(R.string.garbage_sdk_permission_tips)
                dialogBuilder.setNegativeButton(R.string.garbage_open_permission_cancel, ConfirmClickListener(this, 1))
                dialogBuilder.setPositiveButton(R.string.garbage_open_permission_to_open, OpenPermissionListener(this))
                  .show()
                  .setCanceledOnTouchOutside(false)
                permissionPage?.let { GarbageStatistics.reportPopExposure(it, "DATA_DIR", commentParams) }
              }
              // Both branches return here, so the shared startScanning call below runs only on the
              // other paths.
              return
            }
          }
          // Reached when the ROM is the first listed one or the class loaded.
          LOG.info("Current system is Harmony Os.")
        } else {
          LOG.info("Current sdk int [${Build.VERSION.SDK_INT}]")
        }
        // Every path that falls through starts scanning and clears the request flag, so a later
        // onResume can check permissions again.
        startScanning()
        permissionRequested = false
      }
    }
  }

  override fun onBackPressed() {
    // A back press on the permission page reports a back click; the view's report policy is set to
    // none before that click report.
    if (pageFlipper?.displayedChild == PERMISSION_PAGE_INDEX) {
      val params = HashMap<String, Any>()
      params["scene"] = "2133"
      params["pop_type"] = permissionType
      params.putAll(commentParams)
      DatongTracker.bindElement(permissionPage, "back", params, false)
      permissionPage?.setViewReportPolicy(ReportPolicy.REPORT_NONE)
      DatongTracker.reportClick(permissionPage, null)
    }

    val backLinkUrl = intent.getStringExtra("backLink")
    if (!backLinkUrl.isNullOrEmpty()) {
      // A back link takes priority: the default back runs only if the jump to the linked page
      // fails.
      val backLink = DeepLinkHandler.LinkRequest(intent.getStringExtra("backLink")!!)
      backLink.sourceStats = searchParams
      if (!DeepLinkHandler.jumpToPage(this, backLink, false)) {
        super.onBackPressed()
      }
    } else if (intent != null && "true" == intent.getStringExtra("is_from_push")) {
      // Opened from a push, back opens the community main screen and finishes this one two seconds
      // later instead of using the default back.
      AppNavigator.openCommunityMain(this)
      MainHandler.getHandler().postDelayed({
        finish()
      }, 2000L)
    } else {
      super.onBackPressed()
    }
  }

  /**
   * Any Throwable from inflating the layout is caught, recorded and turned into finish instead of
   * a crash.
   */
  override fun setContentView(layoutResId: Int) {
    try {
      super.setContentView(layoutResId)
      // contentViewFailed lives in the companion object, so it is shared by all instances and each
      // call overwrites it.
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
    ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, configuration)
  }

  /**
   * Operator precedence groups this as all four grants together, or permissionRequested. Storage
   * counts as granted by WRITE_EXTERNAL_STORAGE below API 30, or by all-files access from API 30
   * on; for example, on API 33 the WRITE permission is ignored.
   */
  private fun permissionChecked(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(context, "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED &&
        (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager())) &&
        ContextCompat.checkSelfPermission(context, "android.permission.GET_PACKAGE_SIZE") == PackageManager.PERMISSION_GRANTED ||
        permissionRequested
  }

  /**
   * A finish page shows the cleaned size together with app cards, and the factory below picks
   * which implementation to use.
   */
  interface GarbageFinishPage {
    fun showFinishPage(
      size: Long,
      ads: List<AppCardData>,
      source: CleanFinishCallback
    )

    class GarbageFinishPageFactory {
      companion object {
        fun create(context: Context, appCards: List<AppCardData>): GarbageFinishPage {
          // Any config value other than "1", including a missing one, selects the new finish page;
          // "1" picks the old page, in its ad variant only when app cards exist.
          val useOld = RainbowConfigManager.getConfig("useOldGarbageFinishPage")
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
     * Matches the flipper child of the permission page, which onDestroy and onBackPressed test
     * before reporting.
     */
    private const val PERMISSION_PAGE_INDEX = 0
    @JvmField
    val LOG = Logger("Garbage|GarbageCleanActivity")
    var contentViewFailed: Boolean = false
  }
}
