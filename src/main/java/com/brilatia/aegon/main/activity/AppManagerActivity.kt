/*
 * Shows a two-tab app management screen and handles notification or install-pop launches that
 * should open the download tab and install a finished download. In onCreate, handleIntent stores
 * the push extras and rewrites tabParam to "download". readIntentParams then turns tabParam into
 * tabPosition, which initViews uses to pick the first page and decide whether to install.
 * onNewIntent repeats this push handling for a running instance. onBackPressed chooses a deep
 * link, a delayed return to the community main screen, or the default back.
 */
package com.brilatia.aegon.main.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.app.client.AppClientEvent
import com.brilatia.aegon.app.client.AppClientStats
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.installtips.InstallTipsPopManager
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.widgets.viewpager.CustomViewPager
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import adapter.FragmentsAdapter
import tracking.ClickTracker
import app.report.event.UnitedTechEventReporter
import app.handler.MainHandler
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class AppManagerActivity : BaseActivity() {

    @Suppress("UNCHECKED_CAST")
    val fragments by lazy { MainTabLazyFactory(0).invoke() as Array<Fragment> }
    private var tabPosition = 0
    /**
     * Reports the scene id of the fragment on the current tab; a fragment that is not an
     * AbstractPageFragment, or a tabPosition outside the array, gives 6000L.
     */
    override fun getPageId(): Long = fragments.getOrNull(tabPosition)?.let {
        when (it) {
            is AbstractPageFragment -> it.sceneId
            else -> 6000L
        }
    } ?: 6000L

    private lateinit var toolBar: Toolbar
    lateinit var tabMagicIndicator: MagicIndicator
    lateinit var customViewPager: CustomViewPager
    @Suppress("UNCHECKED_CAST")
    val tabNames by lazy { MainTabDefaultsFactory(0).invoke() as List<Int> }
    /**
     * Filled by handleIntent from the "package_name" and "status" extras and left unchanged when
     * they are absent, so a later intent without them keeps the earlier values.
     */
    private var pushPackageName:String = ""
    private var pushDownloadStatus:String = ""

    override fun getLayoutId() = R.layout.activity_app_management

    override fun getPageName() = "page_app_arrange"

    override fun initViews() {
        val appBarLayout: AppBarLayout = findViewById(R.id.appbar_layout)
        toolBar = findViewById(R.id.tool_bar)
        tabMagicIndicator = findViewById(R.id.tab_magic_indicator)
        customViewPager = findViewById(R.id.main_vp_container)

        // White filler view at the bottom of the window, sized from the window insets
        val statusBarView = View(this).apply {
            setBackgroundColor(Color.WHITE)
            layoutParams = FrameLayout.LayoutParams(-1, 0, Gravity.BOTTOM)
        }

        (window.decorView as ViewGroup).addView(statusBarView)
        // Each inset dispatch resizes the filler to the bottom navigation-bar inset; reassigning
        // layoutParams requests a new layout, and the insets are returned unconsumed so other
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
            statusBarView.layoutParams = statusBarView.layoutParams.apply {
                height = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            }
            insets
        }
        toolBar.setTitle(R.string.main_app_management)
        toolBar.navigationIcon = AttrUtils.getVectorDrawable(R.drawable.ic_arrow_back_white_svg, context)


        toolBar.setNavigationOnClickListener { onBackPressed() }
        ThemeUtils2.applyToolbarTheme(toolBar, this)


        customViewPager.adapter = FragmentsAdapter(
            supportFragmentManager, fragments
        )
        customViewPager.offscreenPageLimit = fragments.size
        customViewPager.currentItem = tabPosition
        AppLogger.d("onReceiveNotification","---------customViewPagerdefaultVpPosition-2--------$tabPosition")
        setupMagicIndicator()

        AppLogger.d("onReceiveNotification","---------defaultVpPosition-1--------$tabPosition")

        // When the screen opens on the download tab and a push supplied a package name, the
        // finished download is installed straight away.
        if(tabPosition == 1){
            if (pushPackageName.isNotEmpty()){
                installDownloadedPackage(pushPackageName)
            }
        }

    }

    /**
     * "download" maps to page 1; "update", any other value and a missing extra all map to 0.
     */
    fun readIntentParams() {
        val param = intent.getStringExtra("tabParam")
        tabPosition = when (param) {
            "update" -> 0
            "download" -> 1
            else -> 0
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The click tracker is notified before dispatch, then again with the result that super
        // returned.
        ClickTracker.Holder.INSTANCE.onDispatchTouchEvent(this, window, ev, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        ClickTracker.Holder.INSTANCE.onDispatchTouchEvent(this, window, ev, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    private fun setupMagicIndicator() {
        val commonNavigator = CommonNavigator(context).apply {
            isAdjustMode = true
            setReselectWhenLayout(false)
        }
        commonNavigator.adapter = AppManagerTabAdapter(this, commonNavigator)
        ViewPagerHelper.bind(tabMagicIndicator, customViewPager)
        tabMagicIndicator.setBackgroundColor(AttrUtils.getThemeColor(R.attr.window_light_background, commonNavigator.context))
        tabMagicIndicator.navigator = commonNavigator
    }

    override fun onBackPressed() {
        // A non-empty "backLink" extra takes priority: the activity tries that deep link and falls
        // back to the default back only when jumpToPage returns false.
        if (!intent.getStringExtra("backLink").isNullOrEmpty()) {
            DeepLinkHandler.LinkRequest(intent.getStringExtra("backLink")!!).apply {
                sourceStats = this@AppManagerActivity.searchParams
            }.let {
                if (!DeepLinkHandler.jumpToPage(context, it, false)) {
                    super.onBackPressed()
                }
            }
        } else if (intent != null && "true" == intent.getStringExtra("is_from_push")) {
            // For a push launch the community main screen opens first, and the default back action
            // runs 2000 ms later on the main handler.
            AppNavigator.openCommunityMain(this)
            MainHandler.getHandler().postDelayed({
                super.onBackPressed()
            }, 2000L)
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        AppLogger.d("onReceiveNotification","--onCreate---")

        // handleIntent must run before readIntentParams because it rewrites tabParam to "download"
        // for push intents; for example, an intent with action "click" and a package_name ends
        // with tabPosition 1.
        handleIntent(getIntent())
        readIntentParams()
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        AppLogger.d("onReceiveNotification","--onNewIntent---")
        // For a download push on a running instance, the new intent becomes the screen's, its
        // pushed package is installed as at creation, and onResume is posted so it runs again
        // after the new intent is handled.
        val isDownload = handleIntent(intent)
        super.onNewIntent(intent)
        // setIntent comes before installDownloadedPackage so that its "source_pop_type" check
        // reads the new intent.
        setIntent(intent)
        if (isDownload) {
            if (pushPackageName.isNotEmpty()) {
                installDownloadedPackage(pushPackageName)
            }
            MainHandler.getHandler().post { onResume() }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    object IntentFactory {
        /**
         * Copies the map entries as extras and then sets tabParam, so a "tabParam" key in the map
         * is overwritten. Assigning flags replaces any earlier flags with FLAG_ACTIVITY_NEW_TASK,
         * which lets a non-activity context start the screen.
         */
        @JvmStatic
        fun createIntent(mContext: Context, tabPosition: String?, map: Map<String, String?>?) =
            Intent(mContext, AppManagerActivity::class.java).apply {
                map?.forEach {
                    putExtra(it.key, it.value)
                }
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("tabParam", tabPosition)
            }
    }

    private fun handleIntent(intent: Intent?): Boolean {
        AppLogger.d("onReceiveNotification","onReceive")

        // True only when "source_push_id" equals InstallTipsPopManager.sourcePushId as a string; a
        // null intent makes the left side null and the result false.
        val isDownload =
            intent?.getStringExtra("source_push_id") == "${InstallTipsPopManager.sourcePushId}"
        val action = intent?.getAction()
        // Returns false for a null intent; when the push id does not match, it also returns false
        // for an empty action or for any action other than "click". Action "click" or a matching
        // push id both continue and return true.
        if (intent != null && (!TextUtils.isEmpty(action) || isDownload)) {
            val notificationId = intent.getIntExtra("notification_id", -1)
            AppLogger.d("onReceiveNotification","onReceive: action=$action ,notificationId=$notificationId")

            if ("click" != action && !isDownload) {
                return false
            }
            val extra = intent.getStringExtra("content")
            if (intent.getStringExtra("status") != null) {
                pushDownloadStatus= intent.getStringExtra("status")!!
            }

            if (intent.getStringExtra("package_name") != null) {
                pushPackageName= intent.getStringExtra("package_name")!!
            }

            AppLogger.d("onReceiveNotification","onReceive: startActivity----1:"+"packageDownloadStatus:"+pushDownloadStatus+
                    ", packageNameFromPush:"+pushPackageName+", popContent:"+extra)


            AppClientStats.report(AppClientEvent.NOTIFICATION_DOWNLOAD)
            // 修改点击通知，进入列表页直接定位到下载 tab
            intent.putExtra("tabParam", "download")
            // Unless the launch came from the install pop, the switch to page 1 is posted to the
            // main handler, so it runs after the current callback returns instead of during it.
            if ("INSTALL_POP" != intent.getStringExtra("source_pop_type")) {
                if (extra != null) {
                    MainHandler.getHandler().post { customViewPager.currentItem = 1 }
                } else {
                    MainHandler.getHandler().post { customViewPager.currentItem = 1 }
                }
            }
            return true
        }
        return false
    }

    /**
     * Acts only on a task that exists and reports isSuccess; otherwise nothing is installed and no
     * event is reported.
     */
    private fun installDownloadedPackage(packageName: String) {

        val downloadManager = DownloadManager.getInstance(this)
        val task = downloadManager.getTask(packageName)

        var popTypeFinal= ""

        // The pop type passed to the installer records the launch source: "DeskPop" for an
        // install-pop intent, "NotificationClick" for any other.
        if("INSTALL_POP" == intent.getStringExtra("source_pop_type")){
            popTypeFinal="DeskPop"
        }else{
            popTypeFinal="NotificationClick"
        }

        if (task != null && task.isSuccess) {
            val msg = getString(
                R.string.install_downloaded_app_hint, task.getSimpleDisplayInfo().displayName
            )
            UnitedTechEventReporter.reportEventInternal(20, "show", null)
            // installWithStats, which also takes the package name, is used only when the task
            // carries both statInfo and simpleDisplayInfo; otherwise the plain install runs.
            if (task.statInfo != null && task.simpleDisplayInfo != null) {
                AssetFileManager.installWithStats(
                    this,
                    task.downloadFilePath,
                    packageName,
                    popTypeFinal
                )
            } else {
                AssetFileManager.install(this, task.downloadFilePath, popTypeFinal)
            }
            UnitedTechEventReporter.reportEventInternal(20, "install", null)
        }

    }

}
