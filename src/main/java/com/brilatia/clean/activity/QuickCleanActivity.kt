/*
 * Presents images or videos as swipeable preview pages in a CustomViewPager, with an optional
 * two-step guide overlay on top. start stores the paths in the shared companion field
 * imagePathList and passes the video flag as an intent extra. initData connects the pager and
 * guide callbacks, observes the view model's image list and status, then publishes either the
 * sample files (guide mode) or the view model's preview list. Both observers rebuild the pages
 * through setupImagePages. The reported page name and id depend on whether the guide is pending,
 * so closing the guide reports the scene again under the content id.
 */
package com.brilatia.clean.activity

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.room.o_2
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.widgets.viewpager.CustomViewPager
import com.brilatia.clean.quickclean.QuickCleanGuideView
import com.brilatia.clean.quickclean.QuickCleanImagePreviewData
import com.brilatia.clean.widget.TrashBinEnter
import com.zendedex.community.R
import compat.ColorResolver
import com.brilatia.aegon.utils.ScreenUtils
import clean.quickclean.QuickCleanImagePagerAdapter
import clean.quickclean.QuickCleanImagePreviewFragment
import clean.quickclean.QuickCleanViewModel
import statusbar.StatusBarUtils
import tracking.ClickTracker
import app.clean.ViewUtils.showView

class QuickCleanActivity : BaseActivity() {
    private val toolbar by lazy { findViewById<Toolbar>(R.id.tool_bar) }

    val cleanViewModel: QuickCleanViewModel by lazy {
        ViewModelProvider(this)[QuickCleanViewModel::class.java]
    }
    val viewPager: CustomViewPager by lazy { findViewById<CustomViewPager>(R.id.view_pager) }
    val trashBinEnter: TrashBinEnter by lazy { findViewById<TrashBinEnter>(R.id.trash_bin_enter) }
    private val bottomContainer by lazy { findViewById<View>(R.id.bottom_container) }
    private val statusBarPlaceholder by lazy { findViewById<View>(R.id.status_bar_placeholder) }

    val guideView by lazy { findViewById<QuickCleanGuideView>(R.id.guide_view) }
    /**
     * Becomes true only when the guide's close callback runs; from then on getPageName and
     * getPageId return the content-page values.
     */
    @JvmField var guideCompleted = false

    override fun getPageName(): String {
        // With the guide pending and not yet closed this returns "quick_cleaning_guide_page"; once
        // guideCompleted is true it returns the content name.
        return if (QuickCleanViewModel.shouldShowGuide() && !guideCompleted) "quick_cleaning_guide_page"
        else "cleaning_detial_page"
    }

    override fun getPageId(): Long {
        // The extra is read on each call and a missing intent or extras counts as false. Example:
        // a video with the guide pending gives 6201; after the guide closes the same video gives
        // 6203.
        val isVideo = intent?.extras?.getBoolean("argument_is_video", false) ?: false
        return if (QuickCleanViewModel.shouldShowGuide() && !guideCompleted) {
            if (isVideo) 6201L else 6202L
        } else {
            if (isVideo) 6203L else 6204L
        }
    }

    override fun getLayoutId() = R.layout.activity_qucik_clean

    fun initPageState() {
        initViews()
    }

    override fun initData() {
        viewPager.addOnPageChangeListener(QuickCleanPageChangeListener(this))
        // Closing the guide marks it done before reporting, so the report carries the content id
        // rather than the guide id.
        guideView.setCloseCallback {
            guideCompleted = true
            reportScenePageView()
        }
        // Undoes the setNoScroll(true) that setupImagePages applies while the guide is at Step1.
        guideView.setStep2Callback {
            viewPager.setNoScroll(false)
        }
        cleanViewModel.imageListData.observe(this) { list ->
            setupImagePages(list)
            // After the rebuild, the pager's position comes from cleanViewModel.currentPosition. A
            // visible guide on any page other than the first moves to step 2.
            if (guideView.isVisible && viewPager.currentItem != 0) {
                guideView.switchToStep2()
            }
        }
        cleanViewModel.statusData.observe(this) {
            val currentData = cleanViewModel.imageListData.value
            // A status change is ignored while a list exists and the guide is at Step2, so the
            // pages the user is swiping through are not rebuilt under them.
            if (currentData != null && guideView.step == QuickCleanGuideView.Step.Step2) {
                return@observe
            }
            if (QuickCleanViewModel.shouldShowGuide()) {
                setupImagePages(QuickCleanViewModel.SAMPLE_FILES)
            } else {
                setupImagePages(currentData ?: cleanViewModel.loadPreviewFragments())
            }
            // Emptiness is checked on the view model's fragment list even when the pages were
            // built from the sample files.
            if (cleanViewModel.fragmentListView.isEmpty()) {
                finish()
            }
        }
        // Set before the list is published, because setupImagePages copies this flag into each
        // guide page's data.
        cleanViewModel.isFromQuickClean =
            intent.extras?.getBoolean("argument_is_video", false) ?: false
        if (QuickCleanViewModel.shouldShowGuide()) {
            cleanViewModel.publishImageList(QuickCleanViewModel.SAMPLE_FILES)
        } else {
            cleanViewModel.publishImageList(cleanViewModel.loadPreviewFragments())
        }
        if (QuickCleanViewModel.shouldShowGuide()) guideView.showView()
        reportScenePageView()

        // The toolbar's navigation button is private, so it is read by reflection
        val navButton = FieldPathReader.getFieldByPath(toolbar, "mNavButtonView") as View
        // getPageId is evaluated once here, so both bindings keep the guide id if the guide was
        // pending at this point.
        val params = mutableMapOf<String, Any>("scene" to getPageId())
        DatongTracker.bindElement(navButton, "back", params, false)
        DatongTracker.reportElementExposure(navButton)

        DatongTracker.bindElement(
            trashBinEnter,
            "recycle_bin_button",
            params,
            false
        )
        DatongTracker.reportElementExposure(trashBinEnter)
        trashBinEnter.video = cleanViewModel.isFromQuickClean
    }

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<View>(R.id.app_bar_layout).setPadding(
                0, ScreenUtils.getStatusBarHeight(this@QuickCleanActivity), 0, 0
            )
        }
        // 初始化 toolbar
        setSupportActionBar(toolbar)
        // The !! holds because setSupportActionBar has just installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        //修改返回按键颜色
        val upArrow = ColorResolver.DrawableLoader.getDrawable(this, R.drawable.ic_arrow_back_white_svg)!!
        val color = ColorResolver.getColor(context, R.color.white)
        // SRC_ATOP paints white only where the arrow drawable is opaque, so the arrow keeps its
        // shape.
        upArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
        // The placeholder is padded by the status-bar height so the content below it starts under
        // the status bar.
        statusBarPlaceholder.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ClickTracker.Holder.instance.trackTouchEvent(this, window, ev, false, true)
        return super.dispatchTouchEvent(ev).also {
            ClickTracker.Holder.instance.trackTouchEvent(this, window, ev, it, false)
        }
    }

    override fun initStatusBar() {
        applyImmersiveMode()
        getActivity().window.navigationBarColor = Color.WHITE
        // The light-navigation-bar flag is OR-ed into the existing flags, keeping any earlier
        // ones, so the bar's icons turn dark on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val systemUiVisibility = getActivity().window.decorView.systemUiVisibility
            getActivity().window.decorView.systemUiVisibility =
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    fun applyImmersiveMode() {
        StatusBarUtils.setImmersive(this, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.onConfigurationChanged(this, newConfig)
    }

    private fun reportScenePageView() {
        // Sends the current getPageId with an empty parameter map, so the scene reported depends
        // on guideCompleted at the time of the call.
        DTReportUtils.reportSceneWithParams(viewPager, getPageId(), LinkedHashMap<String, Any>())
        // 区分引导页和内容页
        o_2.m(viewPager, getPageId().toString())
    }

    /**
     * In guide mode this builds one fresh fragment per path, with its index, path and the video
     * flag under "argument_data"; three sample paths give pages 0, 1 and 2. Outside guide mode the
     * list argument is ignored and the view model's fragments are reused.
     */
    fun setupImagePages(list: List<String>) {
        val fragmentsList = mutableListOf<Fragment>()
        if (QuickCleanViewModel.shouldShowGuide()) {
            for (i in list.indices) {
                val argumentData = QuickCleanImagePreviewData(
                    i,
                    list[i],
                    cleanViewModel.isFromQuickClean
                )
                val fragment = QuickCleanImagePreviewFragment()
                val args = Bundle().apply {
                    putParcelable("argument_data", argumentData)
                }
                fragment.arguments = args
                fragmentsList.add(fragment)
            }
        } else {
            fragmentsList.addAll(cleanViewModel.fragmentListView)
        }
        for (i in fragmentsList.indices) {
            // Every page must be a QuickCleanImagePreviewFragment or the cast throws; each page
            // gets a callback that carries its own position.
            val fragment = fragmentsList[i] as QuickCleanImagePreviewFragment
            fragment.alphaChangeCallback = QuickCleanRemoveProgressCallback(this, i)
        }
        // A new adapter replaces the old one on every rebuild, and the saved position is restored
        // right after.
        viewPager.adapter = QuickCleanImagePagerAdapter(supportFragmentManager, fragmentsList)
        viewPager.currentItem = cleanViewModel.currentPosition

        // 只有处于 Step 1 状态时才禁用滑动
        if (guideView.isVisible && guideView.step == QuickCleanGuideView.Step.Step1) {
            viewPager.setNoScroll(true)
        }
    }

    companion object {
        private val cachedFragments = arrayListOf<Fragment>()

        /** The paths the page shows, handed over by start. */
        @JvmField
        var imagePathList: List<String> = emptyList()

        /**
         * Paths go through the static field rather than the intent, so a later call replaces them
         * for any running instance. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
         * to start an activity.
         */
        fun start(context: android.content.Context, paths: List<String>, isVideo: Boolean) {
            imagePathList = paths
            val intent = android.content.Intent(context, QuickCleanActivity::class.java)
            intent.putExtra("argument_is_video", isVideo)
            if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
