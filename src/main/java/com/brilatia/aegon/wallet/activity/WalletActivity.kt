/*
 * Shows the user's wallet: a card, a tab strip bound to a three-page ViewPager2, a loading or
 * failure view, an order-payment dialog and an order-result dialog. initData wires WalletViewMode
 * LiveData to the card, the loading view, exposure reports and the result callback, and
 * initListeners wires the dialog buttons back to the view model, pager and tab adapter.
 * loadingView and walletCard are lateinit and assigned only in initToolbar, so both methods rely
 * on initToolbar having run first. Page exposure is reported on each coupon update, each tab
 * selection and each resume.
 */
package com.brilatia.aegon.wallet.activity

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brilatia.aegon.main.base.BaseVMActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.coupon.view.TabLayoutRecyclerViewAdapter
import com.brilatia.aegon.wallet.view.WalletCardView
import com.brilatia.aegon.wallet.viewmode.WalletViewMode
import com.zendedex.community.R
import app.booster2.AccSuccessCallback
import app.clean2.PaymentCallback
import com.brilatia.aegon.cms.adapter.ActionClickListener
import app.wallet.listener.LoadingRetryListener
import app.wallet.listener.WalletDismissListener
import app.wallet.listener.WalletErrorHandler
import statusbar.StatusBarUtils
import app.wallet.order.ConfirmOrderDialog
import app.wallet.order.OrderResultDialog
import app.wallet.order.TabPagerSyncObserver
import app.wallet.order.WalletPagerAdapter
import tracking.ClickTracker

class WalletActivity : BaseVMActivity<WalletViewMode>() {
    override fun getLayoutId(): Int = R.layout.activity_me_wallet
    lateinit var mToolbar: Toolbar

    /**
     * Lazy, so findViewById runs on first use. The presenter is both a lifecycle observer and the
     * pager's page-change callback, both registered in initToolbar.
     */
    val tabPresenter by lazy {
        TabPagerSyncObserver(findViewById<RecyclerView>(R.id.app_wallet_tab_layout), findViewById(R.id.m_pager_content))
    }
    /**
     * Both dialogs are built on first access, which includes onResume's check of the payment
     * dialog.
     */
    val paymentPresenter by lazy { ConfirmOrderDialog(this) }
    val copyViPresenter by lazy { OrderResultDialog(this) }

    lateinit var loadingView: AppDetailLoadingView
    lateinit var walletCard: WalletCardView

    companion object {
        const val DEFAULT_PAGE = 0
    }

    override fun initData() {
        // Every error event gets a newly built WalletErrorHandler.
        viewModel.errorEvent.observe(this) { WalletErrorHandler(this).invoke(it) }

        viewModel.loadingLiveData.observe(this) { isShowing ->
            showLoadingState(isShowing)
        }


        // Each coupon update is watched twice: by the card's own observer, and by an exposure
        // report for the currently selected tab.
        viewModel.couponLazy.observe(this, walletCard.observer)

        viewModel.couponLazy.observe(this) {
            reportPageExposure((tabPresenter.tabAdapterLazy.value as TabLayoutRecyclerViewAdapter).selectedPosition)
        }

        // Each report event re-reports the wallet card's scene under this page id.
        viewModel.reportEvent.observe(this) {
            DTReportUtils.reportScene(walletCard, getPageId())
        }

        // A queried order's result closes the order dialog and shows the result dialog.
        viewModel.orderResultLiveData.observe(this) { AccSuccessCallback(this, 1).invoke(it) }
    }

    override fun initListeners() {
        loadingView.setOnRefreshClickListener(LoadingRetryListener(this))
        // Each page selection reports exposure for the new position.
        val tabListener = { position: Int ->
            reportPageExposure(position)
        }
        tabPresenter.pageSelectedListener = tabListener


        // The result button queries the order with false (an unpaid one is told awaiting payment)
        // and the proceed button opens the order's pay link; with no order entity, neither acts.
        paymentPresenter.setPaymentResultClickListener(PaymentCallback(1, paymentPresenter, this))
        paymentPresenter.setProceedClickListener(ActionClickListener(1, paymentPresenter, this))
        // The top button moves the pager to index 2, the savings page in the tab order set in
        // initToolbar.
        copyViPresenter.setTopFunClickListener {
            tabPresenter.pager.currentItem = 2
        }
        copyViPresenter.setContinueClickListener {
            copyViPresenter.getAlertDialog().dismiss()
        }
        // The copy action does nothing unless wallet info, its coupon info and vi are all non-null
        // and the tab adapter has a copy listener; only then is vi passed to that listener.
        copyViPresenter.setOnCopyViClickListener {
            viewModel.getWalletInfo()?.couponInfo?.vi?.let { it1 ->
                val onCopyViClickListener =
                    (tabPresenter.tabAdapterLazy.value as TabLayoutRecyclerViewAdapter).onCopyViClickListener
                if (onCopyViClickListener != null) {
                    onCopyViClickListener(it1)
                }
            }
        }
        // The result dialog's dismiss listener gets this activity.
        copyViPresenter.setDialogDismissListener(WalletDismissListener(this))
    }

    /**
     * This fixed page id is sent with every scene report here.
     */
    override fun getPageId(): Long = 6020L

    override fun initToolbar() {
        // 初始化Toolbar
        mToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mToolbar.setTitle(R.string.my_wallet)
        ThemeUtils2.applyToolbarTheme(mToolbar, this)

        // These are the lateinit views that initData and initListeners later read.
        loadingView = findViewById(R.id.app_wallet_emptyview)
        walletCard = findViewById(R.id.m_wallet_card_view)
        // Adding it as an observer is the first access to the lazy presenter, so it is created
        // here.
        lifecycle.addObserver(tabPresenter)
        // The tabs follow the three pages of WalletPagerAdapter: recharge, top-up list, savings.
        val tabRecycler = findViewById<RecyclerView>(R.id.app_wallet_tab_layout)
        tabRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (tabPresenter.tabAdapterLazy.value as TabLayoutRecyclerViewAdapter).setNewData(
            arrayListOf(getString(R.string.wallet_tab_recharge), getString(R.string.wallet_tab_top_up), getString(R.string.wallet_tab_savings))
        )
        // The presenter and the pager share one adapter instance. Registering the presenter as a
        // callback lets it receive page changes.
        val pagerAdapter = WalletPagerAdapter(this)
        tabPresenter.pagerAdapter = pagerAdapter
        tabPresenter.pager.adapter = pagerAdapter
        tabPresenter.pager.registerOnPageChangeCallback(tabPresenter)
    }

    /**
     * The tracker sees each touch twice: before dispatch with false and true, then after dispatch
     * with the real handled result and false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.getInstance()
        tracker.trackTouchEvent(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        tracker.trackTouchEvent(this, window, ev, handled, false)
        return handled
    }

    override fun initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ThemeUtils2.getToolbarBackgroundColor(this))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes are also forwarded to the tracker.
        ClickTracker.getInstance().trackConfigurationChanged(this, newConfig)
    }

    override fun onResume() {
        super.onResume()
        // Coming back while the payment dialog is still showing re-queries the pending order with
        // true, so that only a paid order goes on to its result.
        if (paymentPresenter.alertDialog?.isShowing == true) {
            // A shown dialog with no order entity skips the query.
            val orderEntity = paymentPresenter.orderEntity
            if (orderEntity != null) {
                viewModel.queryOrderResults(orderEntity,true)
            }
        }
        // Every resume reports exposure for whichever tab is selected.
        reportPageExposure((tabPresenter.tabAdapterLazy.value as TabLayoutRecyclerViewAdapter).selectedPosition)
    }

    fun reportPageExposure(position: Int) {
        val searchParams = searchParams
        // With no content view, nothing is reported.
        val contentView = findViewById<View?>(android.R.id.content) ?: return
        // Tab position and code differ: 0 gives "0", 1 gives "2", 2 gives "1", and any other
        // position gives "-1". For example, the top-up tab at position 1 is reported as "2".
        val isTopUpPage: String = when (position) {
            0 -> "0"
            1 -> "2"
            2 -> "1"
            else -> "-1"
        }
        // The nullable source fields become empty strings, while sourceScene and sourceModelType
        // are put as they are.
        val params = mutableMapOf<String, Any>(
            "report_element" to "my_mallet",
            "pg_id" to "mvp_version_page_my_wallet",
            "is_topup_page" to isTopUpPage,
            "source_scene" to searchParams.sourceScene,
            "source_position" to (searchParams.sourcePosition ?: ""),
            "source_small_position" to (searchParams.sourceSmallPosition ?: ""),
            "source_model_type" to searchParams.sourceModelType,
            "source_module_name" to (searchParams.sourceModuleName ?: ""),
            "pv_id" to "mvp_version_page_my_wallet",
            "source_pv_id" to "page_point_reward"
        )

        // The same params are reported twice, first on the content view and then on the pager.
        DTReportUtils.reportSceneWithParams(contentView, getPageId(), params)
        val pager: ViewPager2 = tabPresenter.pager
        DTReportUtils.reportSceneWithParams(pager, getPageId(), params)
    }

    fun showLoadingState(state: Any?) {
        // A String is shown as the failure text, an Int as the failure text of that string id, true
        // shows the spinner and false hides the view; null or any other type changes nothing.
        when (state) {
            is String -> loadingView.showFailure(state)
            is Int -> loadingView.showFailure(loadingView.getStringOrEmpty(state))
            is Boolean -> when {
                // Only a true value reaches showLoading.
                state -> loadingView.showLoading(state)
                else -> loadingView.hideAll()
            }
        }
    }
}
