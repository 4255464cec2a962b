/*
 * Shows a coupon popup over an activity that the user cannot cancel by back press or outside
 * touch. It lists the given coupons and picks its title and claim-button text from the login state
 * and the coupons' grant types. onCreate looks up the views and puts every animated view into its
 * hidden start state. It sizes the window and attaches the flower and discount Lottie views
 * straight to the window's decor view. show() records the dialog as the tracked instance and runs
 * a staged sequence: the envelope icon grows, then openEnvelope runs, then showBearAnimation runs
 * 250 ms later and starts the discount animation. dismiss() cancels timers and animations,
 * detaches the overlays and releases what show() later restores.
 */
package app.view.tasks

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coupon.pop.CouponPopReport
import app.coupon2.CouponItem
import app.tasks.AppTaskRunnable
import app.ui.download2.DialogPriorityManager
import com.airbnb.lottie.LottieAnimationView
import com.brilatia.aegon.ads.referrermock.ReferrerMockFunction
import com.brilatia.aegon.app.assetmanager.UploadPreparingRunnable
import com.brilatia.aegon.app.newcard.impl.MultiActionClickListener
import com.brilatia.aegon.cms.activity.CmsActionClickListener
import com.brilatia.aegon.coupon.adapter.CouponPopAdapter
import com.brilatia.aegon.coupon.manager.CouponDialogFactory
import com.brilatia.aegon.coupon.viewmode.DismissEvent
import com.brilatia.aegon.coupon.widget.CustomScrollbarView
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.CouponListTask
import com.brilatia.clean.activity.CleaningRunnable
import com.community.common.login.LoginManager
import androidx.core.content.ContextCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import logging.Logger2
import java.io.InputStream
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.Locale
import dialog.ActivityDialog

/**
 * couponList feeds both the adapter and the title choice. onDismissed is invoked on every call to
 * dismiss(), before the dialog window itself is dismissed.
 */
class CouponPopDialog(
    val activity: Activity,
    @JvmField val couponList: List<CouponItem>,
    @JvmField val onConfirm: CouponDialogFactory?,
    val onDismissed: ReferrerMockFunction?
) : ActivityDialog(activity, com.zendedex.community.R.style.DialogTranslucentNoTitle) {

    /**
     * Bound in onCreate and rebound by bindCountdownViews whenever any of the three is null;
     * updateCountdownText writes two-digit values into them.
     */
    var hourView: TextView? = null
    var minuteView: TextView? = null
    var secondView: TextView? = null
    /**
     * Created and attached by initFlowerAnimation. dismiss() detaches it and sets it to null, so
     * playFlowerAnimation builds a fresh one on the next show.
     */
    var flowerLottieView: LottieAnimationView? = null
    /**
     * Built once in onCreate: full width, 100 dp tall, looping without end, and hidden until
     * playDiscountAnimation makes it visible.
     */
    @JvmField var discountLottieView: LottieAnimationView? = null

    // 倒计时相关
    var countDownTimer: CountdownTimer? = null
    /**
     * Holds the seconds value passed to startCountdown while the dialog was not showing; onStart
     * hands it back to startCountdown and clears it.
     */
    var pendingDelayMillis: Long? = null
    
    // 动画防重复触发标志
    var animationStarted: Boolean = false
    
    // 登录福利图标动画
    var loginBenefitsAnimator: ValueAnimator? = null
    var animationCycle: Int = 0
    var animationFrame: Int = 0
    /**
     * Reset to 0 together with benefitIconsRunning whenever onStop or dismiss stops the
     * login-benefit animation.
     */
    var stateCounter: Int = 0
    
    companion object {
        @JvmField val LOG: Logger2 = Logger2("CouponPopDialog")

        /**
         * Weak reference to the dialog last shown, so the tracking does not keep a dismissed
         * dialog or its activity reachable. show() refuses to open while a different tracked
         * dialog is showing, and dismiss() clears the field only when it still points at this
         * dialog.
         */
        @Volatile
        var currentInstance: WeakReference<CouponPopDialog>? = null
        
        /**
         * True only when the referenced dialog is still reachable and showing; returns false once
         * the reference is cleared or the dialog is dismissed.
         */
        fun isAnyShowing(): Boolean {
            val dialog = currentInstance?.get()
            return dialog != null && dialog.isShowing
        }

        /**
         * 更新倒计时显示（时:分:秒）
         */
        @JvmStatic
        fun updateCountdownText(dialog: CouponPopDialog, remainingSeconds: Long) {
            // Does nothing while the dialog is hidden, so a timer tick arriving after dismiss
            // leaves the views untouched.
            if (dialog.isShowing()) {
                if (dialog.hourView == null || dialog.minuteView == null || dialog.secondView == null) {
                    // Rebinds the three views once; if any is still missing, this tick is skipped
                    // rather than partly written.
                    dialog.bindCountdownViews()
                    if (dialog.hourView == null || dialog.minuteView == null || dialog.secondView == null) {
                        return
                    }
                }
                // Example: 3725 s gives 3725 / 3600 = 1 hour, 3725 % 3600 / 60 = 2 minutes and
                // 3725 % 60 = 5 seconds, shown as "01", "02", "05". Hours are not wrapped at 24,
                // so 90000 s shows "25". Locale.US keeps the digits ASCII whatever the device
                // locale.
                val hours = remainingSeconds / 3600
                val minutes = remainingSeconds % 3600 / 60
                val seconds = remainingSeconds % 60
                dialog.hourView?.text = String.format(Locale.US, "%02d", hours)
                dialog.minuteView?.text = String.format(Locale.US, "%02d", minutes)
                dialog.secondView?.text = String.format(Locale.US, "%02d", seconds)
            }
        }

        /**
         * 播放花朵动画
         */
        @JvmStatic
        fun playFlowerAnimation(dialog: CouponPopDialog) {
            try {
                // Returns silently when the dialog is hidden; any exception below is logged and
                // swallowed.
                if (!dialog.isShowing()) {
                    return
                }
                // 延迟初始化花朵动画视图（如果还没有初始化）
                if (dialog.flowerLottieView == null) {
                    // Needed after a dismiss, which removes the view and sets the field to null.
                    dialog.initFlowerAnimation()
                }
                val lottieView = dialog.flowerLottieView
                if (lottieView == null) {
                    LOG.info("flowerLottieView is null, cannot play animation")
                    return
                }
                
                // 确保 flowerLottieView 已经添加到父容器中并且设置了正确的层级
                // The view is not attached after a fresh initFlowerAnimation fails to add it, so
                // attaching is tried again here.
                if (lottieView.parent == null) {
                    // 如果还没有添加到窗口，尝试添加
                    val window = dialog.window
                    if (window != null) {
                        val windowDecorView = window.decorView
                        if (windowDecorView is FrameLayout) {
                            // Attaches only when the decor view is a FrameLayout; otherwise the
                            // view stays detached and the animation below plays without being
                            // seen.
                            windowDecorView.addView(lottieView)
                            // Elevation 10 draws the overlay above the dialog's content inside the
                            // decor view.
                            lottieView.elevation = 10f
                        }
                    }
                }
                
                lottieView.visibility = View.VISIBLE

                // Rewinds to the first frame so that a replay within the same view starts from the
                // beginning.
                lottieView.setProgress(0f)

                // Clears earlier listeners first, so repeated plays do not stack several listeners
                // on the same view.
                lottieView.removeAllAnimatorListeners()

                lottieView.addAnimatorListener(FlowerListener(lottieView, null));
                lottieView.playAnimation()
            } catch (e: Exception) {
                LOG.error("Failed to play flower animation", e)
            }
        }
    }

    // Bear animation URL
    val bearAnimationUrl: String = "https://static-sg.cdn.example/wupload/xy/aprojectadmin/9OQDAHan.webp"
    /**
     * Fixed to false, so the login-benefit header and the login button wording depend only on
     * whether the user is logged out.
     */
    val loginBenefitsEnabled: Boolean = false

    /**
     * The lazy view lookups must first be read after setContentView in onCreate, since
     * findViewById searches the content set there. envelopeIcon is nullable and every use of it
     * handles a missing view.
     */
    val rootLayout: RelativeLayout by lazy { findViewById(com.zendedex.community.R.id.rl_root) }
    val closeButton: TextView by lazy { findViewById(com.zendedex.community.R.id.iv_close) }
    private val titleView: TextView by lazy { findViewById(com.zendedex.community.R.id.tv_title) }
    val bearView: SimpleDraweeView by lazy {
        findViewById(com.zendedex.community.R.id.bear_view)
    }
    val recyclerView: RecyclerView by lazy {
        findViewById(com.zendedex.community.R.id.rv_coupon_cards)
    }
    val scrollbarView: CustomScrollbarView by lazy {
        findViewById(com.zendedex.community.R.id.scrollbar_view)
    }
    val loginBenefitsLayout: FrameLayout by lazy {
        findViewById(com.zendedex.community.R.id.ll_login_benefits)
    }
    val claimButton: TextView by lazy {
        findViewById(com.zendedex.community.R.id.btn_claim)
    }
    val buttonScanView: LottieAnimationView by lazy {
        findViewById(com.zendedex.community.R.id.button_scan_view)
    }
    val envelopeView: View by lazy {
        findViewById(com.zendedex.community.R.id.envelope_view)
    }
    val envelopeIcon: View? by lazy {
        findViewById(com.zendedex.community.R.id.envelope_icon)
    }
    val iconsContainer: ViewGroup by lazy {
        findViewById(com.zendedex.community.R.id.ll_icons_container)
    }
    val loginHintView: ViewGroup by lazy {
        findViewById(com.zendedex.community.R.id.ll_login_hint)
    }

    val adapter: CouponPopAdapter by lazy {
        CouponPopAdapter()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        try {
            // The bear view is driven by a Fresco controller, so Fresco is initialized here if the
            // app has not done so. A failure is logged and creation continues.
            if (!Fresco.hasBeenInitialized()) {
                LOG.info("Initializing Fresco in Dialog")
                Fresco.initialize(activity.applicationContext)
            }
        } catch (e: Exception) {
            LOG.error("Failed to initialize Fresco", e)
        }
        
        // Must come before any lazy view property is read below.
        setContentView(com.zendedex.community.R.layout.layout_coupon_pop)
        // With both flags off, the popup closes only through the close button or a direct
        // dismiss() call.
        setCancelable(false)

        setCanceledOnTouchOutside(false)
        
        // 初始化所有需要动画的元素的初始状态（确保在显示前，防止闪现）
        try {
            // 信封相关
            envelopeIcon?.alpha = 0f
            // The icon starts transparent at half size; startAnimationSequence animates it to full
            // size and opacity over 500 ms.
            envelopeIcon?.scaleX = 0.5f
            envelopeIcon?.scaleY = 0.5f
            envelopeView.alpha = 0f
            envelopeView.scaleX = 1f
            envelopeView.scaleY = 1f
            envelopeView.visibility = View.VISIBLE  // 确保信封视图可见
            
            // 图标容器（优惠券图标）
            iconsContainer.alpha = 0f
            iconsContainer.scaleX = 1f
            iconsContainer.scaleY = 1f
            iconsContainer.visibility = View.VISIBLE  // 确保容器可见
            
            // 熊视图
            bearView.alpha = 0f
            bearView.scaleX = 1f
            bearView.scaleY = 1f
            bearView.visibility = View.VISIBLE  // 确保熊视图可见
            
            // 登录提示：未登录时显示，已登录时隐藏
            if (LoginManager.isLoggedIn()) {
                // Logged-in users never see the hint; openEnvelope likewise animates the hint in
                // only for logged-out users.
                loginHintView.visibility = View.GONE
            } else {
                loginHintView.alpha = 0f
                loginHintView.scaleX = 0.8f
                loginHintView.scaleY = 0.8f
                loginHintView.visibility = View.VISIBLE  // 确保登录提示可见
            }
            
            // 登录福利
            loginBenefitsLayout.alpha = 0f
            loginBenefitsLayout.scaleX = 1f
            loginBenefitsLayout.scaleY = 1f
            loginBenefitsLayout.visibility = View.VISIBLE  // 确保登录福利可见
            
            // 领取按钮
            claimButton.alpha = 1f
            // The claim button and scan view start fully visible and are not part of the fade-in.
            claimButton.visibility = View.VISIBLE  // 确保领取按钮可见
            
            // 按钮扫描视图 - 立即显示
            buttonScanView.alpha = 1f
            buttonScanView.visibility = View.VISIBLE
            
            // 关闭按钮
            closeButton?.alpha = 0f
            // Starts hidden at 0.8 scale; openEnvelope animates it to opacity 1 and scale 1 over
            // 500 ms.
            closeButton?.scaleX = 0.8f
            closeButton?.scaleY = 0.8f
            closeButton?.visibility = View.VISIBLE  // 确保关闭按钮可见
        } catch (e: Exception) {
            LOG.error("Failed to init animation state", e)
        }

        rootLayout.gravity = Gravity.CENTER_VERTICAL
        
        val displayMetrics = activity.resources.displayMetrics
        
        window?.apply {
            val params: WindowManager.LayoutParams? = getAttributes()
            // The window spans the full screen width and 70% of its height; for example, a 2400 px
            // tall screen gives (2400 * 0.7) = 1680 px.
            params?.width = displayMetrics.widthPixels
            params?.height = (displayMetrics.heightPixels * 0.7f).toInt()
            // Reassigned so the window applies the changed width and height.
            attributes = params
        }

        // Created now so that the first playFlowerAnimation call finds the view already attached.
        initFlowerAnimation()
        
        try {
            val density = activity.resources.displayMetrics.density
            // 100 dp in pixels; at density 3.0 this is 300 px, the same height
            // updateDiscountPosition uses.
            val discountHeightPx = (100 * density).toInt()

            discountLottieView = LottieAnimationView(activity).apply {
                layoutParams = android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    discountHeightPx,
                    android.view.Gravity.CENTER_HORIZONTAL
                )
                
                // Opening a missing asset throws; the catch below logs it and keeps the view
                // hidden.
                val inputStream: InputStream = activity.assets.open("anim/discount.json")
                setAnimation(inputStream, "discount")
                
                repeatCount = ValueAnimator.INFINITE
                visibility = View.GONE
            }

            val window = window
            if (window != null) {
                val windowDecorView = window.decorView
                if (windowDecorView is FrameLayout) {
                    // Attached only when the decor view is a FrameLayout; playDiscountAnimation
                    // tries to attach it again if it is still detached.
                    windowDecorView.addView(discountLottieView)
                    discountLottieView?.setElevation(10f)
                }
            }
        } catch (e: Exception) {
            LOG.error("Failed to init discount animation in window", e)
            discountLottieView?.visibility = View.GONE
        }

        // 找到倒计时相关的 View
        hourView = findViewById(com.zendedex.community.R.id.txt_hour)
        minuteView = findViewById(com.zendedex.community.R.id.txt_minute)
        secondView = findViewById(com.zendedex.community.R.id.txt_second)
        
        // The pop type is also recomputed in show(), because the login state can change between
        // creation and a later show.
        val popType: CouponPopReport.PopType = if (LoginManager.isLoggedIn()) {
            CouponPopReport.PopType.DISCOUNT_COUPON
        } else {
            CouponPopReport.PopType.REGISTRATION_PROMPT
        }

        // 获取场景 ID
        val scene: Long = getSceneId()
        
        // 1. 弹窗曝光：在 show() 方法中上报
        
        // 2. Close按钮点击上报
        CouponPopReport.reportCloseButtonClick(closeButton, popType, scene)

        // 设置关闭按钮
        closeButton.setOnClickListener { dismiss() }

        // 设置标题
        val hasNewUserCoupon: Boolean = couponList.any { 
            // Any coupon with grant type 1 or 3 selects the new-user title regardless of login;
            // for example, grant types [2, 3] give the new-user title. Otherwise the login state
            // chooses between the two other titles.
            it.grantType == 1 || it.grantType == 3 
        }
        
        val titleResId: Int = if (hasNewUserCoupon) {
            com.zendedex.community.R.string.coupon_title_new_user
        } else {
            if (LoginManager.isLoggedIn()) {
                com.zendedex.community.R.string.coupon_title_congratulations
            } else {
                com.zendedex.community.R.string.coupon_title_surprise
            }
        }
        titleView.setText(activity.getString(titleResId))

        // 设置熊动画
        if (!bearAnimationUrl.isNullOrEmpty()) {
            LOG.info("animation URL: $bearAnimationUrl")
            try {
                // The URL is a fixed non-empty value, so this branch is taken. A failure while
                // building the controller hides the bear view.
                bearView.setVisibility(View.VISIBLE)
                
                val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bearAnimationUrl)).build()
                val controllerBuilder = Fresco.newDraweeControllerBuilder()
                controllerBuilder.setImageRequest(imageRequest)
                controllerBuilder.setAutoPlayAnimations(true)
                // Passing the old controller lets Fresco reuse it; auto-play starts the animated
                // image as soon as it has loaded.
                controllerBuilder.setOldController(bearView.getController())
                val controller = controllerBuilder.build()
                bearView.setController(controller)
            } catch (e: Exception) {
                LOG.error("Exception  loading bear animation with Fresco: $bearAnimationUrl", e)
                bearView.setVisibility(View.GONE)
            }
        } else {
            bearView.setVisibility(View.GONE)
        }

        // 设置 RecyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        recyclerView.setAdapter(adapter)
        // The adapter receives the constructor's list as given.
        adapter.setNewData(couponList)

        // 初始化自定义滚动条
        scrollbarView.attachRecyclerView(recyclerView)

        // Posted so that it runs on the main thread after onCreate has returned.
        recyclerView.post(CouponListTask(this, 1))

        val loginBenefitsHeader: View = findViewById(com.zendedex.community.R.id.ll_login_benefits)
        // With loginBenefitsEnabled false, this reduces to the user being logged out.
        val shouldShowLoginBenefits: Boolean = loginBenefitsEnabled || !LoginManager.isLoggedIn()
        if (!shouldShowLoginBenefits) {
            loginBenefitsHeader.visibility = View.GONE
        } else {
            loginBenefitsHeader.visibility = View.VISIBLE
            val loginBenefitsWrapper: FrameLayout = loginBenefitsLayout
            val loginBenefitsWrapperParams: RelativeLayout.LayoutParams =
                loginBenefitsWrapper.getLayoutParams() as RelativeLayout.LayoutParams
            // Pins the benefits layout to the bottom of the root and drops any ABOVE rule. The 4
            // dp bottom margin becomes 11 px at density 2.75.
            loginBenefitsWrapperParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            loginBenefitsWrapperParams.removeRule(RelativeLayout.ABOVE)
            loginBenefitsWrapperParams.bottomMargin = (4 * activity.resources.displayMetrics.density).toInt()
            loginBenefitsLayout.layoutParams = loginBenefitsWrapperParams

            // 初始化登录福利文字的渐变色
            val loginBenefitsHeaderTextView: TextView =
                findViewById(com.zendedex.community.R.id.txt_login_benefits)
            val textStartColor: Int = ContextCompat.getColor(activity,
                com.zendedex.community.R.color.coupon_login_benefits_text_start
            )
            val textCenterColor: Int = ContextCompat.getColor(activity,
                com.zendedex.community.R.color.coupon_login_benefits_text_center
            )
            val textEndColor: Int = ContextCompat.getColor(activity,
                com.zendedex.community.R.color.coupon_login_benefits_text_end
            )
            // Posted rather than run inline, so it runs after onCreate has returned.
            loginBenefitsHeaderTextView.post(GradientTextTask(
                loginBenefitsHeaderTextView,
                textStartColor,
                textCenterColor,
                textEndColor,
            ));

            // 启动登录福利图标动画
            startLoginBenefitsAnimation()
        }

        // 设置领取按钮文本
        val showLoginButton: Boolean = loginBenefitsEnabled || !LoginManager.isLoggedIn()
        val btnTextResId: Int = if (showLoginButton) {
            com.zendedex.community.R.string.coupon_button_login_to_claim
        } else {
            com.zendedex.community.R.string.coupon_button_happy_receive
        }
        claimButton.setText(activity.getString(btnTextResId))
        
        // The scene is read again here, so it reflects the activity at this point.
        val buttonScene: Long = getSceneId()
        // 根据按钮类型上报
        if (showLoginButton) {
            // 登录按钮
            CouponPopReport.reportLoginButtonClick(claimButton, buttonScene)
        } else {
            // 收下按钮
            CouponPopReport.reportClaimButtonClick(claimButton, buttonScene)
        }

        // 设置登录福利点击
        loginBenefitsLayout.setOnClickListener(CmsActionClickListener(this, 3))

        // 设置领取按钮点击（展开信封动画方式）
        claimButton.setOnClickListener(MultiActionClickListener(this, 3))
        
        // 初始化按钮扫描 Lottie 动画（btn_app.json）
        try {
            // The scan animation is only configured here, with a transparent background and
            // endless repeat; startButtonScan schedules it later.
            buttonScanView.setBackgroundResource(android.R.color.transparent)
            val scanInput: InputStream = activity.assets.open("anim/btn_app.json")
            buttonScanView.setAnimation(scanInput, "btn_app")
            buttonScanView.repeatCount = ValueAnimator.INFINITE
            buttonScanView.visibility = View.VISIBLE
        } catch (e: Exception) {
            LOG.error("Failed to init button scan animation", e)
            buttonScanView.visibility = View.GONE
        }
    }
    
    @Suppress("OVERRIDE_DEPRECATION")
    public override fun onStart() {
        super.onStart();
        // 处理延迟的倒计时启动
        val delay: Long? = pendingDelayMillis
        // The stored value is cleared before the call so it is consumed once; startCountdown
        // stores it again if the dialog is still not showing.
        if (delay != null) {
            val validDelay: Long = delay
            pendingDelayMillis = null
            startCountdown(validDelay)
        }
        // Restarts the benefit icons after onStop cleared benefitIconsRunning.
        startLoginBenefitsAnimation();
    }
    
    @Suppress("OVERRIDE_DEPRECATION")
    public override fun onStop() {
        super.onStop()
        // 停止登录福利动画
        benefitIconsRunning = false
        stateCounter = 0
        loginBenefitsAnimator?.cancel()
        loginBenefitsAnimator = null
        countDownTimer?.cancel()
    }
    
    /**
     * 展开信封，使用 alpha 和 scale 动画显示内容
     */
    fun openEnvelope() {
        try {
            // Bails out when the dialog is hidden; postDelayed work reaching here after a dismiss
            // does nothing.
            if (!isShowing()) {
                return
            }
            
            // 防止动画重复触发：如果已经开始播放动画，直接返回
            // 这可以防止嵌套的 post 调用导致动画重复触发
            if (animationStarted) {
                return
            }
            // Set on the first call; show() and dismiss() reset it, so the envelope opens at most
            // once per show. For example, two nested posts that both call in: the second returns
            // here.
            animationStarted = true
            
            val decelerateInterpolator = DecelerateInterpolator()
            
            // 立即设置优惠券图标容器为显示状态（避免闪烁）
            iconsContainer.alpha = 1f
            iconsContainer.scaleX = 1f
            iconsContainer.scaleY = 1f
            
            // 未登录时，登录提示显示动画
            if (!LoginManager.isLoggedIn()) {
                loginHintView.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(500)
                    .setInterpolator(decelerateInterpolator)
                    .start()
            }
            
            // 立即设置登录福利为显示状态（避免闪烁）
            loginBenefitsLayout.alpha = 1f
            loginBenefitsLayout.scaleX = 1f
            loginBenefitsLayout.scaleY = 1f

            // 启动按钮扫描动画
            if (isShowing()) {
                startButtonScan()
            }

            // 关闭按钮动画：alpha 和 scale 动画
            closeButton.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .setInterpolator(decelerateInterpolator)
                .start()
            
            // 播放花朵动画
            playFlowerAnimation(this)
            
            // 延迟 250ms 后继续后续动画
            rootLayout.postDelayed({ showBearAnimation() }, 250L);
        } catch (e: Exception) {
            // Fallback on any failure: every view is set straight to its final state, and the
            // remaining steps run at once without the 250 ms delay.
            LOG.error("Failed to show envelope open content", e)
            envelopeIcon?.setBackgroundResource(com.zendedex.community.R.drawable.bg_coupon_envelope_icon)
            envelopeView.visibility = View.VISIBLE
            envelopeView.alpha = 1f
            iconsContainer.alpha = 1f
            iconsContainer.scaleX = 1f
            iconsContainer.scaleY = 1f
            if (!LoginManager.isLoggedIn()) {
                loginHintView.alpha = 1f
                loginHintView.scaleX = 1f
                loginHintView.scaleY = 1f
            } else {
                loginHintView.visibility = View.GONE
            }
            
            loginBenefitsLayout.alpha = 1f
            loginBenefitsLayout.scaleX = 1f
            loginBenefitsLayout.scaleY = 1f
            
            closeButton.alpha = 1f
            closeButton.scaleX = 1f
            closeButton.scaleY = 1f
            
            startButtonScan()
            playFlowerAnimation(this);
            showBearAnimation();
        }
    }
    
    fun startAnimationSequence() {
        try {
            // 延迟启动动画序列
            rootLayout.post {
                // The envelope icon grows in on a hardware layer; LayerResetTask drops the layer
                // and opens the envelope.
                val icon = envelopeIcon
                if (icon == null) {
                    // With no icon view, the next step runs immediately instead of after the 500
                    // ms grow.
                    LayerResetTask(this, 0).run()
                } else {
                    // Hardware layer only for the length of the alpha and scale animation.
                    icon.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    icon.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(500)
                        .setInterpolator(DecelerateInterpolator()).withEndAction(LayerResetTask(this, 0)).start()
                }
            }
        } catch (e: Exception) {
            LOG.error("Failed to start animation sequence", e)
            // On failure the icon is set straight to its final state, its layer is dropped and the
            // envelope opens directly.
            envelopeIcon?.alpha = 1f
            envelopeIcon?.scaleX = 1f
            envelopeIcon?.scaleY = 1f
            envelopeIcon?.setBackgroundResource(com.zendedex.community.R.drawable.bg_coupon_envelope_icon)
            envelopeIcon?.setLayerType(View.LAYER_TYPE_NONE, null)
            envelopeView.visibility = View.VISIBLE
            envelopeView.alpha = 1f
            openEnvelope()
        }
    }
    
    /**
     * 显示熊动画
     */
    fun showBearAnimation() {
        try {
            // Returns when the dialog has been dismissed during the 250 ms delay.
            if (!isShowing()) {
                return
            }
            // The bear is set straight to full opacity and size with no tween; positioning and
            // playing the discount overlay follow.
            bearView.alpha = 1f
            bearView.scaleX = 1f
            bearView.scaleY = 1f
            if (isShowing()) {
                updateDiscountPosition()
                playDiscountAnimation()
            }
        } catch (e: Exception) {
            // On failure the same final state is forced and the discount steps are attempted
            // again.
            LOG.error("Failed to show bear animation", e)
            bearView.alpha = 1f
            bearView.scaleX = 1f
            bearView.scaleY = 1f
            updateDiscountPosition()
            playDiscountAnimation()
        }
    }
    
    /**
     * 调度按钮扫描循环
     */
    fun scheduleButtonScanLoop() {
        try {
            // Does nothing while hidden, so no loop is scheduled for a dismissed dialog.
            if (!isShowing()) {
                return
            }
            
            // Replaces every listener on the scan view with a single one, so repeated scheduling
            // never doubles the follow-up posts.
            buttonScanView.removeAllAnimatorListeners()
            val listener: Animator.AnimatorListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                    if (!isShowing()) {
                        return
                    }
                    // Each end of the scan animation while showing queues DialogCheckTask 200 ms
                    // later.
                    rootLayout.postDelayed(DialogCheckTask(this@CouponPopDialog, 0), 200L);
                }
                override fun onAnimationCancel(animation: Animator) {
                    // A cancel also queues the follow-up, but only while the dialog is still
                    // showing.
                    if (isShowing()) {
                        rootLayout.postDelayed(DialogCheckTask(this@CouponPopDialog, 0), 200L);
                    }
                }
                override fun onAnimationRepeat(animation: Animator) {}
            }
            buttonScanView.addAnimatorListener(listener)
        } catch (e: Exception) {
            LOG.error("Failed to schedule button scan animation loop", e)
        }
    }
    
    fun updateDiscountPosition() {
        try {
            if (!isShowing()) {
                return
            }
            
            // Nothing to position when creation of the discount view failed.
            val lottieView = discountLottieView ?: return
            
            // Before the envelope is measured its size is 0, so positioning is retried on the
            // envelope's next post.
            if (envelopeView.width == 0 || envelopeView.height == 0) {
                envelopeView.post { updateDiscountPosition() }
                return
            }
            
            val location = IntArray(2)
            envelopeView.getLocationInWindow(location)
            // getLocationInWindow gives window coordinates, which match the decor view the overlay
            // is attached to; index 1 is the envelope's top Y.
            val engval = location[1]
            val density = activity.resources.displayMetrics.density
            
            val discountHeight = (100 * density).toInt()
            val marginPx = (1 * density).toInt()
            val t = (-80 * density).toInt()
            // The overlay's bottom is placed 80 dp above the envelope's bottom. Example at density
            // 3.0 with top 600 and height 900: targetY = 600 + 900 - 240 = 1260, and topMargin =
            // 1260 - 300 = 960, with side margins of 3 px.
            val targetY = engval + envelopeView.height + t
            
            (lottieView.layoutParams as? FrameLayout.LayoutParams)?.apply {
                topMargin = targetY - discountHeight
                leftMargin = marginPx
                rightMargin = marginPx
                width = FrameLayout.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                lottieView.layoutParams = this
                lottieView.requestLayout()
            }
        } catch (e: Exception) {
            LOG.error("Failed to update discount animation position", e)
        }
    }
    
    /**
     * 播放 discount 动画
     */
    fun playDiscountAnimation() {
        if (!isShowing()) {
            return
        }
        
        try {
            val lottieView = discountLottieView ?: return
            // After a dismiss the overlay is detached but kept, so it is attached again here.
            if (lottieView.parent == null) {
                (window?.decorView as? FrameLayout)?.addView(lottieView)
            }
            updateDiscountPosition()
            lottieView.visibility = View.VISIBLE
            // Skips playAnimation while already running, so a repeat call does not restart the
            // loop.
            if (!lottieView.isAnimating) {
                lottieView.playAnimation()
            }
            
            if (isShowing()) {
                // Queued on the root layout only while the dialog is still showing.
                rootLayout.post(AppTaskRunnable(this, 5));
            }
        } catch (e: Exception) {
            LOG.error("Failed to play discount animation", e)
        }
    }
    
    /**
     * 重写 dismiss 方法，停止并清理所有动画
     */
    override fun dismiss() {
        // 停止登录福利动画
        benefitIconsRunning = false
        stateCounter = 0
        loginBenefitsAnimator?.cancel()
        loginBenefitsAnimator = null
        countDownTimer?.cancel()
        countDownTimer = null
        
        // 清除标志
        animationStarted = false
        
        // 立即重置所有动画状态，清除动画
        envelopeIcon?.clearAnimation()
        envelopeView.clearAnimation()
        iconsContainer.clearAnimation()
        bearView.clearAnimation()
        loginHintView.clearAnimation()
        loginBenefitsLayout.clearAnimation()
        buttonScanView.clearAnimation()
        closeButton.clearAnimation()
        
        // 停止所有 Lottie 动画
        try {
            // The flower view is stopped, hidden, detached and then set to null, so a later play
            // builds a new one.
            flowerLottieView?.let { lottieView ->
                lottieView.cancelAnimation()
                lottieView.visibility = View.GONE
            }
        } catch (e: Exception) {
            LOG.error("Failed to stop flower animation", e)
        }
        
        // 从窗口中移除动画视图
        flowerLottieView?.let { lottieView ->
            (lottieView.parent as? ViewGroup)?.removeView(lottieView)
        }
        flowerLottieView = null
        
        try {
            // The discount view is stopped and hidden the same way, but its reference is kept.
            discountLottieView?.let { lottieView ->
                lottieView.cancelAnimation()
                lottieView.visibility = View.GONE
            }
        } catch (e: Exception) {
            LOG.error("Failed to stop discount animation", e)
        }
        
        // 从窗口中移除动画视图
        discountLottieView?.let { lottieView ->
            (lottieView.parent as? ViewGroup)?.removeView(lottieView)
        }
        // Kept after removal; playDiscountAnimation attaches it again on the next show.
        
        try {
            // The scan animation is cancelled and the view hidden.
            buttonScanView.cancelAnimation()
            buttonScanView.visibility = View.GONE
        } catch (e: Exception) {
            LOG.error("Failed to stop button scan animation", e)
        }
        
        // show() attaches the scrollbar again and rebuilds the bear controller when it finds it
        // null.
        scrollbarView.detachRecyclerView()
        bearView.setController(null)

        val instance = currentInstance
        // Identity check, so dismissing an older dialog does not drop the tracking of a newer one.
        if (instance?.get() === this) {
            currentInstance = null
        }
        DialogPriorityManager.register("CouponPop") { false }
        // Called before the window is dismissed; an exception thrown here would skip the rest of
        // this method.
        onDismissed?.invoke()
        try {
            // A failure from the base dismiss is logged so that the priority manager below is
            // still notified.
            super.dismiss()
        } catch (e: Exception) {
            LOG.error("Failed to dismiss CouponPopDialog", e)
        }
        DialogPriorityManager.dismiss("CouponPop")
    }
    
    /**
     * 重写 show 方法，添加打开动画
     */
    override fun show() {
        // Showing twice in a row is a no-op.
        if (isShowing()) {
            return
        }
        val existingInstance: Reference<CouponPopDialog>? = currentInstance
        val existingDialog: Dialog? = existingInstance?.get()
        // Another tracked dialog that is showing blocks this one silently, so only one coupon
        // popup is open at a time.
        if (existingDialog != null && existingDialog !== this && existingDialog.isShowing()) {
            return
        }
        // For a finishing or destroyed activity nothing happens and no exception is thrown.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            try {
                super.show()
                // Recorded only after super.show() succeeds.
                currentInstance = WeakReference(this)
                // Restores what dismiss released, so a re-shown dialog behaves as on first show.
                scrollbarView.detachRecyclerView()
                scrollbarView.attachRecyclerView(recyclerView)
                // Rebuilds the controller only when dismiss() cleared it and the bear is meant to
                // be visible.
                if (bearView.getController() == null && bearView.visibility == View.VISIBLE &&
                    !bearAnimationUrl.isNullOrEmpty()) {
                    val bearRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bearAnimationUrl)).build()
                    bearView.setController(Fresco.newDraweeControllerBuilder()
                        .setImageRequest(bearRequest).setAutoPlayAnimations(true).build())
                }
                
                // 1. 上报弹窗曝光
                val popType: CouponPopReport.PopType = if (LoginManager.isLoggedIn()) {
                    CouponPopReport.PopType.DISCOUNT_COUPON
                } else {
                    CouponPopReport.PopType.REGISTRATION_PROMPT
                }
                // The title is sent as an empty string if the view has no text.
                val titleText: String = titleView.getText()?.toString() ?: ""
                val scene: Long = getSceneId()
                rootLayout.post(ShowRunnable(this, popType, titleText, scene));
                
                // 重置动画标志，确保可以重新播放
                animationStarted = false
                rootLayout.post {
                    // Start state of the opening sequence: the envelope icon small and the
                    // envelope's contents hidden until openEnvelope shows them.
                    envelopeIcon?.apply { alpha = 0f; scaleX = 0.5f; scaleY = 0.5f }
                    iconsContainer.alpha = 0f
                    loginHintView.alpha = 0f
                    loginBenefitsLayout.alpha = 0f
                    closeButton.alpha = 0f
                    bearView.alpha = 0f
                }
                // 启动动画序列
                startAnimationSequence()
            } catch (e: Exception) {
                LOG.error(" Failed to show CouponPopDialog", e)
                // Clears the tracking so a failed show does not block later ones, then rethrows to
                // the caller.
                currentInstance = null
                throw e
            }
        }
    }

    /**
     * 初始化花朵爱心动画视图
     */
    fun initFlowerAnimation() {
        // The overlay is sized to the full screen and centered. Each call creates a new view and
        // replaces the field, so callers create it only when the field is null.
        val context = activity
        try {
            // 获取屏幕尺寸
            val displayMetrics = context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels
            
            flowerLottieView = LottieAnimationView(context).apply {
                // 宽高均为屏幕尺寸，居中
                layoutParams = FrameLayout.LayoutParams(
                    screenWidth,
                    screenHeight,
                    Gravity.CENTER
                )
                // 加载 lottie 动画文件
                val inputStream: InputStream = context.assets.open("anim/flower.json")
                setAnimation(inputStream, "flower")
                visibility = View.GONE
            }
            
            val window = window
            if (window != null) {
                val windowDecorView = window.decorView
                if (windowDecorView is FrameLayout) {
                    windowDecorView.addView(flowerLottieView)
                    flowerLottieView?.setElevation(10f)
                }
            }
        } catch (e: Exception) {
            LOG.error("Failed to init flower animation in window", e)
            // The view may exist here yet be detached; playFlowerAnimation attaches it again when
            // its parent is null.
            flowerLottieView?.visibility = View.GONE
        }
    }

    fun bindCountdownViews() {
        hourView = findViewById(com.zendedex.community.R.id.txt_hour)
        minuteView = findViewById(com.zendedex.community.R.id.txt_minute)
        secondView = findViewById(com.zendedex.community.R.id.txt_second)
    }

    /**
     * 开始倒计时
     * @param countDownSeconds 倒计时秒数
     */
    fun startCountdown(countDownSeconds: Long) {
        // 如果已登录，不显示倒计时
        if (LoginManager.isLoggedIn()) {
            // Logged-in users get no countdown; any running timer is left as it is.
            return
        }
        
        // Cancel previous timer
        countDownTimer?.cancel()
        
        // 确保弹窗已显示，否则 TextView 还未初始化
        if (!isShowing()) {
            // The seconds value is parked until onStart, since the views are not ready before the
            // dialog shows.
            pendingDelayMillis = countDownSeconds
            // 等待 onStart 再处理
            return
        }
        
        // 确保倒计时 TextView 已重新绑定
        if (hourView == null || minuteView == null || secondView == null) {
            bindCountdownViews()
        }
        
        // 如果 TextView 还未初始化，延迟重试
        if (hourView == null || minuteView == null || secondView == null) {
            window?.decorView?.post(CleaningRunnable(1, countDownSeconds, this));
            return
        }
        
        // 确保弹窗已显示
        if (isShowing()) {
            // Seconds are converted to milliseconds; for example, 60 becomes 60000.
            countDownTimer = CountdownTimer(this, countDownSeconds * 1000);
            countDownTimer?.start()
        }
    }

    /**
     * 获取场景 ID
     */
    fun getSceneId(): Long {
        // Uses the activity's scene when it is a BaseActivity. Otherwise, or if reading the scene
        // throws, it returns the fixed fallback 6000.
        return try {
            if (activity is BaseActivity) {
                activity.getScene()
            } else {
                6000L
            }
        } catch (e: Exception) {
            LOG.error("获取 scene 失败", e)
            6000L
        }
    }
    
    /**
     * Set just before the marquee is posted and cleared by onStop and dismiss; it blocks a second
     * start while set.
     */
    var benefitIconsRunning = false
    
    /**
     * 开始登录福利图标动画
     */
    fun startLoginBenefitsAnimation() {
        // Returns when the header is missing or not VISIBLE, as it is for logged-in users while
        // loginBenefitsEnabled is false.
        val benefitsContainer = findViewById<View>(com.zendedex.community.R.id.ll_login_benefits) ?: return
        if (benefitsContainer.visibility != View.VISIBLE) {
            return
        }
        
        // 动画正在运行则不重复启动
        val existedAnimator = loginBenefitsAnimator
        // Either a running animator or the flag being set counts as already running.
        if (existedAnimator?.isRunning == true ||
            benefitIconsRunning) {
            return
        }
        
        val iconSlot: View = findViewById(com.zendedex.community.R.id.login_benefit_icon_clip)
        val icons: LinearLayout = findViewById(com.zendedex.community.R.id.ll_login_benefit_icons)
        
        benefitIconsRunning = true
        // Posted on the icon slot, so it runs after onCreate or onStart has returned.
        iconSlot.post(MarqueeAnimationRunnable(icons, this, iconSlot))
    }

    /**
     * 启动按钮扫描动画
     */
    fun startButtonScan() {
        try {
            // Starts nothing once the dialog is hidden; otherwise the scan task is queued 200 ms
            // later on the root layout.
            if (!isShowing()) {
                return
            }
            rootLayout.postDelayed(UploadPreparingRunnable(this, 2), 200L)
        } catch (e: Exception) {
            LOG.error("Failed to start button scan animation", e)
        }
    }

}
