/*
 * Hosts a mini-game detail web page inside a fragment, routes back navigation through that page's
 * history, and counts plays to decide when to offer a home-screen shortcut. initView decodes
 * protobuf and intent extras into fields. initViews relies on openConfig from initView to create
 * and attach the fragment, then tracks exposure, primes the quit dialog for the game and arms
 * pendingPlayCount. onResume calls maybeShowShortcutDialog, which consumes that flag, so one
 * arming leads to at most one count update. The MiniGameDialog singleton and MiscPrefs hold state
 * that is shared beyond this activity.
 */
package com.brilatia.aegon.minigames

import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.pm.ShortcutManagerCompat
import com.brilatia.aegon.cms.activity.DurationActivity
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.helper.prefs.MiscPrefs
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.minigames.dialog.DialogCountRecord
import com.brilatia.aegon.minigames.dialog.MiniGameDialog
import com.brilatia.aegon.minigames.dialog.MiniGameDialogType
import com.brilatia.aegon.minigames.dialog.TimeCountRecord
import com.brilatia.aegon.minigames.shortcut.MiniGameDetailShortcutDialog
import com.brilatia.aegon.minigames.shortcut.ShortcutConfig
import com.brilatia.aegon.pages.NativeWebPageFragment
import com.brilatia.aegon.pages.WebAgentFragment
import com.brilatia.aegon.pages.WebPageFragment
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import app.analytics.AnalyticsLogger
import app.globals.ActivityStack
import app.log.LogUtils
import app.webview.WebViewThemeConfig
import tracking.ClickTracker
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class GameDetailWebViewActivity : DurationActivity() {

    var openConfig: OpenConfigProtos.OpenConfig? = null
    var currentFragment: PageOneFragment? = null
    var gameInfo: GameInfo? = null
    /**
     * When false, onBackPressed goes straight to the default behaviour. Only a non-null useBackBtn
     * in the URL's wv_conf can change it.
     */
    var webViewBackHandled = false
    /**
     * The JVM getter is renamed because a property named pageName would otherwise produce a
     * getPageName() that clashes with the override below.
     */
    @get:JvmName("pageNameValue")
    var pageName: String? = null

    var relatedMiniGameName: String? = null
    var technicalFramework: String? = null
    /**
     * Stays 0 until initView runs with an intent, and becomes -1 when the extra is missing.
     */
    var relatedGameId: Long = 0L
    /**
     * When true, onStop finishes the activity.
     */
    var shortcut: Boolean = false
    /**
     * Adds the three mini-game fields to the base report parameters, using whatever values
     * initView has set so far.
     */
    override fun getReportParams(): HashMap<String, Any?> {
        val params = super.getReportParams()
        params["related_mini_game_name"] = relatedMiniGameName
        params["technical_framework"] = technicalFramework
        params["related_game_id"] = relatedGameId
        return params
    }

    override fun getLayoutId(): Int = R.layout.activity_game_detail_webview

    override fun getPageName(): String = pageName ?: "page_default"

    override fun initView() {
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                val pageOneConfigBytes = extras.getByteArray("pageOneConfigBytes")
                val gameInfoByteArray = extras.getByteArray("game_info_byte")
                // Both parses share one try block. If the OpenConfig bytes are malformed, the
                // GameInfo parse is skipped as well, and gameInfo stays null, which blocks the
                // shortcut check.
                try {
                    if (pageOneConfigBytes != null) {
                        openConfig = OpenConfigProtos.OpenConfig.parseFrom(pageOneConfigBytes)
                        openConfig?.url?.let { url ->
                            applyWebViewConfigFromUrl(url)
                        }
                    }
                    if (gameInfoByteArray != null) {
                        gameInfo = GameInfo.parseFrom(gameInfoByteArray)
                    }
                } catch (e: Exception) {
                    // malformed extras are ignored
                }
            }

            // Set only when an intent exists. Otherwise getPageName falls back to "page_default".
            pageName = "page_mini_game_detail"
            relatedMiniGameName = intent.getStringExtra("related_mini_game_name")
            technicalFramework = intent.getStringExtra("technical_framework")
            
            relatedGameId = intent.getLongExtra("related_game_id", -1L)
            shortcut = intent.getBooleanExtra("shortcut", false)
        }
    }

    override fun getPageId(): Long = 6142

    /**
     * Without openConfig, currentFragment stays null, and the menu and back handlers fall through
     * to the superclass.
     */
    override fun initViews() {
        openConfig?.let { config ->
            currentFragment = AppNavigator.createFragment(config)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.frame_layout, currentFragment!!)
            transaction.commit()
        }
        
        val frameLayout = findViewById<FrameLayout>(R.id.frame_layout)
        // Carries the same fields as getReportParams, plus a scene value equal to getPageId.
        val trackerParams = HashMap<String, Any?>(4).apply {
            put("scene", 6142L)
            put("related_mini_game_name", relatedMiniGameName)
            put("technical_framework", technicalFramework)
            put("related_game_id", relatedGameId)
        }
        DatongTracker.trackExposure(frameLayout, "scene", trackerParams, false)

        val miniGameDialog = MiniGameDialog.getInstance()
        // Loads quit-dialog data for this game, which onBackPressed and onKeyDown later check with
        // hasDataToShow.
        miniGameDialog.updateDialogData(MiniGameDialogType.QuitDetail, relatedGameId)
        // Arms a single play count and shortcut check for the next maybeShowShortcutDialog call.
        pendingPlayCount = true
    }

    override fun reportPageView() {
        val screenName = getString(R.string.prv_screen_cms_browser_class)
        // TextUtils.isEmpty(null) returns true, so screenClass is always "".
        val screenClass = if (TextUtils.isEmpty(null)) "" else null
        AnalyticsLogger.logScreen(context, screenName, screenClass)
    }

    var pendingPlayCount: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val clickTracker = ClickTracker.getInstance()
        // Tracks the touch twice: before dispatch with a false result and the flag set, then after
        // dispatch with the real result.
        clickTracker.trackTouch(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        clickTracker.trackTouch(this, window, ev, result, false)
        return result
    }

    override fun buildEventInfo(): HashMap<String, Any?> {
        val name = AppPreferences(context).getEventId()
        return HashMap<String, Any?>().apply {
            // The id is always reported as null, and the type is always "CMS".
            val id = null
            val type = "CMS"
            put("id", id)
            put("name", name)
            put("type", type)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = currentFragment
        // Only a WebAgentFragment receives activity results.
        if (fragment is WebAgentFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Order of handling: default back if web back handling is off, then the fragment's web
     * history, then the quit dialog, then the default. The quit dialog is shown only while this
     * activity is on top of the stack.
     */
    override fun onBackPressed() {
        if (!webViewBackHandled) {
            super.onBackPressed()
            return
        }
        val fragment = currentFragment
        if (fragment is WebAgentFragment && fragment.canGoBack()) {
            fragment.goBack()
            return
        }
        // An attached WebPageFragment consumes the back press whether or not it has history.
        if (fragment is WebPageFragment && fragment.isWebViewAttached()) {
            fragment.handleGoBack()
            return
        }
        if (fragment is NativeWebPageFragment && fragment.canGoBack()) {
            fragment.goBack()
            return
        }
        val dialog = MiniGameDialog.getInstance()
        if (dialog.hasDataToShow(MiniGameDialogType.QuitDetail) && ActivityStack.getInstance().topActivity === this) {
            dialog.showQuitDialog(MiniGameDialogType.QuitDetail, supportFragmentManager)
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.getInstance().trackOnConfigurationChanged(this, newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val fragment = currentFragment
        if (fragment != null) {
            fragment.onCreateOptionsMenu(menu, menuInflater)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        MiniGameDialog.getInstance().isLoaded = false
    }

    /**
     * Runs regardless of webViewBackHandled. A WebAgentFragment is asked about every key code, not
     * just back, and its answer ends the method. The quit-dialog branch here does not check the
     * top activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = currentFragment
            if (fragment is WebPageFragment) {
                if (fragment.isWebViewAttached()) {
                    fragment.handleGoBack()
                    return true
                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = currentFragment
            if (fragment is NativeWebPageFragment) {
                if (fragment.canGoBack()) {
                    fragment.goBack()
                    return true
                }
            }
        }
        val fragment = currentFragment
        if (fragment is WebAgentFragment) {
            if (fragment.onBackKeyPressed(keyCode)) {
                return true
            } else {
                return super.onKeyDown(keyCode, event)
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val dialog = MiniGameDialog.getInstance()
            if (dialog.hasDataToShow(MiniGameDialogType.QuitDetail)) {
                dialog.showQuitDialog(MiniGameDialogType.QuitDetail, supportFragmentManager)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home triggers back handling but then still forwards the item to the fragment.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        val fragment = currentFragment
        if (fragment != null) {
            fragment.onOptionsItemSelected(item)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val fragment = currentFragment
        if (fragment != null) {
            fragment.onPrepareOptionsMenu(menu)
            return true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Shortcut-check failures are reported to Crashlytics instead of breaking the resume.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(null)) {
            val appPreferences = AppPreferences(context)
            throw NullPointerException()
        }
        try {
            maybeShowShortcutDialog()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onStop() {
        super.onStop()
        if (shortcut) {
            finish()
        }
    }

  /**
   * Only the wv_conf query parameter matters here. A URL that does not parse, a missing parameter
   * or a null useBackBtn all leave webViewBackHandled unchanged, for example false stays false.
   * Parse errors are caught and logged.
   */
  fun applyWebViewConfigFromUrl(url: String) {
    try {
      val httpUrl = url.toHttpUrlOrNull()
      val wvConf = httpUrl?.queryParameter("wv_conf")
      val wvConfig = if (wvConf != null) WebViewThemeConfig.parse(wvConf) else null
      if (wvConfig != null) {
        val useBackBtn = wvConfig.useBackBtn
        if (useBackBtn != null) {
          webViewBackHandled = useBackBtn
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
      LogUtils.logNotice(
        "GameDetailWebViewActivity",
        "extractWebViewConfigFromUrl failed." + e.localizedMessage
      )
    }
  }

  /** 当日累计游玩或该游戏累计游玩 ≥2 次时弹窗提示添加快捷方式 */
  fun maybeShowShortcutDialog() {
    // Exits early when the launcher cannot pin shortcuts, before the pending flag is consumed.
    if (!ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
      return
    }
    val dialog = MiniGameDialog.getInstance()
    if (dialog.isLoaded) return
    if (!pendingPlayCount) return
    // Cleared before the remaining checks, so a later resume does not count the same visit again
    // even if this call returns early.
    pendingPlayCount = false

    val info: GameInfo = gameInfo ?: return

    // Uses the numeric game id as the key. "0" means no id was set.
    val gameName = info.gameId.toString()
    if (gameName == "0") return

    val today = DateUtils.getTodayDate()
    if (today.isEmpty()) return

    val miscPrefs = MiscPrefs.InstanceHolder.instance
    // A stored record from another day, or JSON that fails to parse, counts as 0, which resets the
    // daily play count. For example, a record for yesterday with count 3 gives newCount 1.
    val currentCount: Int = try {
      if (today.length > 0) {
      
        val json = miscPrefs.getString2("key_pre_game_detail_today_play_count_json", "")
        if (json.length > 0) {
          val record = JsonUtils.fromJson(TimeCountRecord::class.java, json)
          if (record != null && record.time == today) record.count else 0
        } else 0
      } else {
      0
      }
    } catch (e: Exception) {
      0
    }
    val newCount = currentCount + 1

    val currentMap: MutableMap<String, Int> = if (gameName.length > 0) {
    
      miscPrefs.getPreGameDetailPlayCountMap().toMutableMap()
    } else {
      mutableMapOf()
    }
    // The per-game count is never reset by date and keeps growing across days.
    val currentGameCount = currentMap[gameName] ?: 0
    val newGameCount = currentGameCount + 1
    // Both counts are saved before the shortcut-map and threshold checks, so every play is
    // recorded even when no dialog is shown.
    if (today.length > 0) {
      val json = JsonUtils.toJsonWithExpose(TimeCountRecord(today, newCount))
      miscPrefs.putString2("key_pre_game_detail_today_play_count_json", json)
    }
    if (gameName.length > 0 && newGameCount > 0) {
      currentMap[gameName] = newGameCount
      val json = JsonUtils.toJsonWithExpose(currentMap)
      miscPrefs.putString2("key_pre_game_detail_play_count_json", json)
    }

    val isInShortcutMap = if (gameName.length > 0) {
    
      // A game already in the shortcut map never gets the dialog.
      miscPrefs.getPreGameDetailShortcutMap().containsKey(gameName)
    } else {
      false
    }
    if (isInShortcutMap) {
      return
    }

    // Example: a game's first play today with one earlier play gives newCount 1 and newGameCount
    // 2, so the dialog shows. A second play today of any game gives newCount 2, so it also shows.
    val shouldShowDialog = newCount >= 2 || newGameCount >= 2
    if (!shouldShowDialog) {
      return
    }

    // Uses the same date rule as the play count: another day's record or unreadable JSON means 0
    // dialogs today.
    val dialogCountToday: Int = try {
      if (today.length > 0) {
      
        val json = miscPrefs.getString2("key_pre_game_detail_today_dialog_count_json", "")
        if (json.length > 0) {
          val dialogCountRecord = JsonUtils.fromJson(DialogCountRecord::class.java, json)
          if (dialogCountRecord != null && dialogCountRecord.time == today) dialogCountRecord.count else 0
        } else 0
      } else {
      0
      }
    } catch (e: Exception) {
      0
    }

    // 检查是否已达到每日弹窗次数上限
    val maxDailyHintCount = ShortcutConfig.hintCounts.second
    if (dialogCountToday >= maxDailyHintCount) {
      return
    }

    MiniGameDetailShortcutDialog(info).show(supportFragmentManager)
    // 更新弹窗计数
    val newDialogCount = dialogCountToday + 1
    if (today.length > 0) {
      val json = JsonUtils.toJsonWithExpose(DialogCountRecord(today, newDialogCount))
      miscPrefs.putString2("key_pre_game_detail_today_dialog_count_json", json)
    }
  }
}
