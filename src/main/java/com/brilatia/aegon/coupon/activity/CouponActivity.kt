/*
 * Shows the user's coupons in a three-tab pager and lets them type and redeem a coupon code. The
 * base class calls initToolbar, which wires up the toolbar, the input listeners and the keyboard
 * listener. It calls observeViewModel, which fills the tabs, attaches the pager, reports each tab
 * selection and reacts to redeem results. tabController serves as the pager's page-change callback
 * and also as a lifecycle observer. Touches are sent to ClickTracker both before and after normal
 * dispatch, and a tap outside a focused EditText closes the keyboard.
 */
package com.brilatia.aegon.coupon.activity

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import app.telberex.TabPagerAdapter
import app.telberex.TabPagerMediator
import app.coupon.CouponInputWatcher
import app.coupon.KeyboardVisibilityListener
import logging.Logger2
import tracking.ClickTracker
import com.brilatia.aegon.coupon.view.CouponRedeemTipView
import com.brilatia.aegon.coupon.viewmode.CouponViewMode
import com.brilatia.aegon.main.base.BaseVMActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import garbage2.ActionRunnable
import statusbar.StatusBarUtils
import kotlin.jvm.internal.Ref

class CouponActivity : BaseVMActivity<CouponViewMode>() {
    
    val logger = Logger2("CouponActivityLog")
    
    /**
     * Both view lookups run on first access only, so this field and the lazy views below must not
     * be read before the content view is set.
     */
    val tabController by lazy {
        TabPagerMediator(findViewById(R.id.coupon_tab_rv), findViewById(R.id.coupon_pager_content))
    }
    
    val couponCodeInput: EditText by lazy {
        findViewById(R.id.coupon_code_et)
    }
    
    val clearButton: ImageView by lazy {
        findViewById(R.id.coupon_edit_clear_button)
    }
    
    val confirmButton: TextView by lazy {
        findViewById(R.id.coupon_code_confirm_button)
    }
    
    /**
     * Assigned in initToolbar, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar
    /**
     * Refreshed from the pager's current item on every resume, then used to pick the reported tab
     * id.
     */
    var currentTabIndex = 0
    
    override fun getLayoutId(): Int = R.layout.activity_me_coupon

    /**
     * The titles are added as available, used, expired, and that order must match positions 0, 1
     * and 2 in both reporting when blocks.
     */
    override fun observeViewModel() {
        tabController.apply {
            val tabTitles = arrayListOf<String>()
            tabTitles.add(getString(R.string.coupon_available))
            tabTitles.add(getString(R.string.coupon_used))
            tabTitles.add(getString(R.string.coupon_expired))
            
            tabAdapter.value.setNewData(tabTitles)
            pager.also {
                it.registerOnPageChangeCallback(this)
                it.adapter = TabPagerAdapter(this@CouponActivity)
                // A limit of 1 keeps one page on each side of the current page alive, so from the
                // middle tab all three pages stay created.
                it.offscreenPageLimit = 1
            }
            // Any position outside 0 to 2 is reported as "availd". Nullable source fields become
            // empty strings because the map only takes non-null Any values.
            pageSelectedListener = { position ->
                DTReportUtils.reportSceneWithParams(
                    findViewById(android.R.id.content),
                    6021L,
                    mutableMapOf<String, Any>(
                        "tab_button_id" to when (position) {
                            0 -> "availd"
                            1 -> "used"
                            2 -> "expired"
                            else -> "availd"
                        },
                        "report_element" to "coupon",
                        "pg_id" to "mvp_version_page_my_coupon",
                        "source_scene" to searchParams.sourceScene,
                        "source_position" to (searchParams.sourcePosition ?: ""),
                        "source_small_position" to (searchParams.sourceSmallPosition ?: ""),
                        "source_model_type" to searchParams.sourceModelType,
                        "source_module_name" to (searchParams.sourceModuleName ?: ""),
                        "pv_id" to "mvp_version_page_my_coupon",
                        "source_pv_id" to "page_point_reward"
                    )
                )
            }
        }
        
        // A redeemed code (null) fetches the available coupons again; a failure code shows its
        // message.
        viewModel.redeemResultEvent.observe(this) { retcode ->
            if (retcode == null) {
                ActionRunnable(this, 1).run()
            } else {
                // A non-null retcode is turned into a string resource by the view model and shown
                // as a toast.
                CouponRedeemTipView.showToast(this, getString(viewModel.getRedeemErrorMessageResId(retcode)))
            }
        }
    }

    override fun getPageId(): Long {
        // The same id is passed to both scene reports in this class.
        return 6021L
    }

    override fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        
        toolbar.title = getString(R.string.my_coupon)
        ThemeUtils2.applyToolbarTheme(toolbar, this)

        // The mediator is added as a lifecycle observer here rather than in observeViewModel.
        lifecycle.addObserver(tabController)
        
        // 设置事件监听
        couponCodeInput.addTextChangedListener(CouponInputWatcher(this))
        // The watcher is attached first, so a prefilled "pre_code" passes through
        // CouponInputWatcher just as typed text would.
        intent?.getStringExtra("pre_code")?.let {
            couponCodeInput.setText(it)
        }
        
        clearButton.setOnClickListener { couponCodeInput.setText("") }
        confirmButton.setOnClickListener {
            // Surrounding whitespace is trimmed before redeeming, and an empty field sends an
            // empty string.
            viewModel.redeemCoupon(couponCodeInput.text.toString().trim())
        }
        
        // 监听键盘可见性
        window.decorView.rootView.apply {
            // A mutable boolean holder, so KeyboardVisibilityListener can read and change the flag
            // across layout callbacks.
            val isKeyboardShowing = Ref.BooleanRef()
            viewTreeObserver.addOnGlobalLayoutListener(
                KeyboardVisibilityListener(
                    this,
                    isKeyboardShowing,
                    this@CouponActivity
                )
            )
        }
    }
    
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.INSTANCE
        // The tracker is called once before dispatch with handled false, and again after dispatch
        // with the real result.
        tracker.onDispatchTouchEvent(this, window, ev, false, true)
        if (ev.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let { focusedView ->
                if (focusedView is EditText) {
                    // For example, an EditText at (40, 300) that is 600 by 120 covers x 40 to 640
                    // and y 300 to 420. A touch at (700, 350) is outside it, so the keyboard hides
                    // and focus clears. Edges count as inside.
                    val position = IntArray(2)
                    focusedView.getLocationInWindow(position)
                    val left = position[0]
                    val top = position[1]
                    val right = left + focusedView.width
                    val bottom = top + focusedView.height
                    
                    if (ev.x < left || ev.x > right || ev.y < top || ev.y > bottom) {
                        ViewUtils.hideKeyboard(focusedView)
                        focusedView.clearFocus()
                    }
                }
            }
        }
        // Dispatch still runs after the keyboard check, so one tap on a button both closes the
        // keyboard and clicks the button.
        val handled = super.dispatchTouchEvent(ev)
        tracker.onDispatchTouchEvent(this, window, ev, handled, false)
        return handled
    }

    override fun initStatusBar() {
        // The status bar takes the toolbar's background color.
        val color = ThemeUtils2.getToolbarBackgroundColor(this)
        StatusBarUtils.setStatusBarColor(this, color)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig)
    }
    
    override fun onResume() {
        // searchParams is captured before super.onResume.
        val info = searchParams
        super.onResume()
        
        // 获取当前选中的标签页位置
        findViewById<ViewPager2>(R.id.coupon_pager_content)?.let {
            currentTabIndex = it.currentItem
        }
        
        // 上报页面标签切换事件
        findViewById<View>(android.R.id.content)?.let { rootView ->
            DTReportUtils.reportSceneWithParams(
                rootView,
                6021L,
                mutableMapOf<String, Any>(
                    "tab_button_id" to when (currentTabIndex) {
                        // This uses the same position-to-id mapping as the page-selected listener.
                        1 -> "used"
                        2 -> "expired"
                        else -> "availd"
                    },
                    "report_element" to "coupon",
                    "pg_id" to "mvp_version_page_my_coupon",
                    "source_scene" to info.sourceScene,
                    "source_position" to (info.sourcePosition ?: ""),
                    "source_small_position" to (info.sourceSmallPosition ?: ""),
                    "source_model_type" to info.sourceModelType,
                    "source_module_name" to (info.sourceModuleName ?: ""),
                    "pv_id" to "mvp_version_page_my_coupon",
                    "source_pv_id" to "page_point_reward"
                )
            )
        }
    }
}
