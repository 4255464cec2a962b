/*
 * Builds a profile header from one inflated layout, holding a points card, a wallet card, security
 * and welfare notice rows, and a coupon card with a countdown bubble. Callers push display strings
 * through the setters, and most of these go through setLocalizedText, which leaves a view
 * unchanged when given an empty string. Wallet amounts are masked unless updateWalletMask turns
 * both flags on. The coupon bubble is drawn by setCouponDiscountBubble, which turns a page into
 * seconds and schedules ticks on couponTicker, and couponCount can keep the bubble hidden.
 * Detaching cancels any pending tick, and bubble show/hide changes are reported to DatongTracker.
 */
package com.community.common.views

import com.brilatia.aegon.main.activity.MainTabMultiRunnable
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.LocaleDirectionUtils
import com.brilatia.aegon.wallet.view.TipsPopupImagerView
import com.zendedex.community.R
import app.image.ImageLoadUtils

class CmtyUserMyPointsInfoView : ConstraintLayout {
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    LayoutInflater.from(context).inflate(R.layout.layout_me_my_points_info, this, true)
    // Inflation must come first: the lazy lookups run findViewById on first access, so the eye
    // view is found only after the layout is attached. The click asks for the opposite of the
    // fully-visible state, so it passes false when both flags are true and true otherwise; the
    // mask itself changes only when updateWalletMask is called.
    mWalletEyeView.setOnClickListener { onEyeClickListener?.invoke(!(dollarVisible and pointsVisible)) }
  }

  /**
   * 积分
   */
  @get:JvmName("pointCardLazy")
  val pointCard = lazy { findViewById<View>(R.id.cardOwnPoint) }
  private val mPointCard get() = pointCard.value
  private val pointTitle = lazy { findViewById<TextView>(R.id.title) }
  private val mPointTitle get() = pointTitle.value
  val titleExtra = lazy { findViewById<TextView>(R.id.title_extra) }
  private val mTitleExtra get() = titleExtra.value
  private val fenviNiaView = lazy { findViewById<TipsPopupImagerView>(R.id.tipsImageView) }
  private val mFenviNiaIv get() = fenviNiaView.value
  private val pointIcon = lazy { findViewById<View>(R.id.icon) }
  private val mPointIcon get() = pointIcon.value
  private val pointText = lazy { findViewById<TextView>(R.id.point) }
  private val mPointPoint get() = pointText.value
  private val pointNumText = lazy { findViewById<TextView>(R.id.numTv) }
  private val mPointNumTv get() = pointNumText.value
  private val pointNumDollarText = lazy { findViewById<TextView>(R.id.numDollarTv) }
  private val mPointNumDollarTv get() = pointNumDollarText.value
  private val tipView = lazy { findViewById<TextView>(R.id.tip) }
  private val mTipView get() = tipView.value

  // 钱包
  @get:JvmName("walletCardLazy")
  val walletCard = lazy { findViewById<View>(R.id.cardWallet) }
  private val mWalletCard get() = walletCard.value
  private val walletEyeView = lazy { findViewById<View>(R.id.imv_eye) }
  private val mWalletEyeView get() = walletEyeView.value
  val walletTitleText = lazy { findViewById<TextView>(R.id.tv_title) }
  private val mWalletTitleTv get() = walletTitleText.value
  val walletDollarText = lazy { findViewById<TextView>(R.id.wallet_dollar) }
  private val mWalletDollar get() = walletDollarText.value
  val walletLocalText = lazy { findViewById<TextView>(R.id.wallet_local) }
  private val mWalletLocal get() = walletLocalText.value

  // 安全提醒
  private val secureLayout = lazy { findViewById<View>(R.id.secure_layout) }
  private val mSecureLayout get() = secureLayout.value
  val secureLogo = lazy { findViewById<ImageView>(R.id.secure_logo) }
  private val mSecureLogo get() = secureLogo.value
  val secureText = lazy { findViewById<TextView>(R.id.secure_text) }
  private val mSecureText get() = secureText.value

  // 礼券
  private val welfareLayout = lazy { findViewById<View>(R.id.welfare_layout) }
  private val mWelfareLayout get() = welfareLayout.value
  val welfareLogo = lazy { findViewById<ImageView>(R.id.welfare_logo) }
  private val mWelfareLogo get() = welfareLogo.value
  val welfareText = lazy { findViewById<TextView>(R.id.welfare_text) }
  private val mWelfareText get() = welfareText.value


  /** 优惠券 */
  private val couponCardBg = lazy { findViewById<View>(R.id.card_bg) }
  private val mCouponCardBg get() = couponCardBg.value
  /**
   * The points title is also looked up by R.id.title, so this lookup is limited to the coupon card
   * to avoid returning the points title.
   */
  val couponTitleText = lazy { mCouponCardBg.findViewById<TextView>(R.id.title) }
  private val mCouponTitleTv get() = couponTitleText.value
  private val couponCountText = lazy { findViewById<TextView>(R.id.count) }
  private val mCouponCountTv get() = couponCountText.value

  /** 优惠券旁浮层 */
  val couponDiscountBubble = lazy { findViewById<FrameLayout>(R.id.v2_bubble) }
  private val mCouponDiscountBubble get() = couponDiscountBubble.value
  private val couponDiscountBubbleContent = lazy { findViewById<LinearLayout>(R.id.v2_bubble_content) }
  private val mCouponDiscountBubbleContent get() = couponDiscountBubbleContent.value
  private val couponDiscountText = lazy { findViewById<TextView>(R.id.v2_discount_text) }
  private val mCouponDiscountText get() = couponDiscountText.value
  /** 多天：天数 + 后缀 */
  private val couponCountdownDayRow = lazy { findViewById<View>(R.id.v2_countdown_day_row) }
  private val mCouponCountdownDayRow get() = couponCountdownDayRow.value
  private val couponCountdownDayDigit = lazy { findViewById<TextView>(R.id.v2_countdown_day_digit) }
  private val mCouponCountdownDayDigit get() = couponCountdownDayDigit.value
  private val couponCountdownDaySuffix = lazy { findViewById<TextView>(R.id.v2_countdown_day_suffix) }
  private val mCouponCountdownDaySuffix get() = couponCountdownDaySuffix.value
  /** 不足 1 天：HH MM SS */
  private val couponCountdownHms = lazy { findViewById<View>(R.id.v2_countdown_hms) }
  private val mCouponCountdownHms get() = couponCountdownHms.value
  private val couponCountdownHour = lazy { findViewById<TextView>(R.id.v2_countdown_hour) }
  private val mCouponCountdownHour get() = couponCountdownHour.value
  private val couponCountdownMinute = lazy { findViewById<TextView>(R.id.v2_countdown_minute) }
  private val mCouponCountdownMinute get() = couponCountdownMinute.value
  private val couponCountdownSecond = lazy { findViewById<TextView>(R.id.v2_countdown_second) }
  private val mCouponCountdownSecond get() = couponCountdownSecond.value
  /**
   * Every tick callback routes the remaining seconds into updateCouponCountdown.
   */
  private val couponCountdownTicker = lazy { HostTickScheduler(this) { secSinceStart -> updateCouponCountdown(secSinceStart) } }
  private val couponTicker get() = couponCountdownTicker.value
  /**
   * Makes onCouponCountdownFinished fire once per countdown; it is reset by a positive tick and by
   * setCouponText.
   */
  private var countdownFinishedNotified = false
  /**
   * Null until the first report, then 1 after a show report and 0 after a hide report.
   */
  private var lastReportedShow: Int? = null

  /**
   * Parsed from setCouponText; 0 keeps the discount bubble hidden, and null (empty or non-numeric
   * text) does not.
   */
  var couponCount: Int?= null

  /**
   * These getter functions share JVM names with the getters of the lazy card properties, so the
   * lazy getters are renamed with JvmName to avoid a signature clash.
   */
  fun getPointCard() = mPointCard
  fun getWalletCard() = mWalletCard
  fun getNoticeCard() = mWelfareLayout
  fun getSecureCard() = mSecureLayout
  fun getCouponCard() = mCouponCardBg

  /**
   * Runs on attach, on RTL changes and on each bubble show, because the layout direction is only
   * resolved once the view is in a window.
   */
  private fun updateRtlLayout() {
    val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL
    // RTL 时用 scaleX=-1 镜像气泡及其内容
    val s = if (isRtl) -1f else 1f
    mCouponDiscountBubble.scaleX = s
    // The bubble is flipped and its content is flipped again inside it, so in RTL the bubble shape
    // is mirrored while the text still reads the right way round.
    mCouponDiscountBubbleContent.scaleX = s
    mCouponDiscountBubbleContent.layoutDirection = if (isRtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
    // The countdown rows sit at the end side in LTR and the start side in RTL, so they keep the
    // same on-screen position as the mirrored bubble.
    val countdownGravity = if (isRtl) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.END or Gravity.CENTER_VERTICAL
      (mCouponCountdownDayRow.layoutParams as? FrameLayout.LayoutParams)?.apply {
        gravity = countdownGravity
        // Assigning the params back is what applies the changed gravity to the layout.
        mCouponCountdownDayRow.layoutParams = this
      }
      (mCouponCountdownHms.layoutParams as? FrameLayout.LayoutParams)?.apply {
        gravity = countdownGravity
        mCouponCountdownHms.layoutParams = this
      }
  }

  private fun reportCouponExposure(isShow: Boolean) {
    // 已上报过隐藏时不再重复上报
    if (!isShow && lastReportedShow == if (isShow) 1 else 0) return
    lastReportedShow = if (isShow) 1 else 0
    DatongTracker.reportEvent("dt_imp", mutableMapOf(
      "report_element" to "coupon_countdown",
      "eid" to "coupon_countdown",
      "scene" to 6013L,
      "model_type" to 1547L,
      "module_name" to "coupon",
      "is_show" to if (isShow) 1 else 0,
    ))
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    updateRtlLayout()
  }

  override fun onDetachedFromWindow() {
    // Cancelling before detach keeps a posted tick from updating views that are no longer
    // attached.
    couponTicker.cancelPendingTick()
    super.onDetachedFromWindow()
  }

  override fun onRtlPropertiesChanged(layoutDirection: Int) {
    super.onRtlPropertiesChanged(layoutDirection)
    updateRtlLayout()
  }

  /**
   * Number mode shows the count text and hides the point text; point mode does the reverse. The
   * icon stays visible in both.
   */
  fun showNumMode() {
    mPointIcon.visibility = View.VISIBLE
    mPointPoint.visibility = View.GONE
    mPointNumTv.visibility = View.VISIBLE
  }

  fun showPointMode() {
    mPointIcon.visibility = View.VISIBLE
    mPointPoint.visibility = View.VISIBLE
    mPointNumTv.visibility = View.GONE
  }

  fun setTitle(title: String) {
    setLocalizedText(mPointTitle, title)
  }

  /**
   * Empty text returns early and keeps the old text. A separator goes after the text in an RTL
   * locale and before it otherwise, e.g. "12.5" with "=" gives "=12.5" in LTR and "12.5=" in RTL.
   */
  private fun setLocalizedText(textView: TextView, text: String, separator: String? = null) {
    if (TextUtils.isEmpty(text)) return
    if (separator.isNullOrEmpty()) {
      textView.text = text
    } else {
      textView.text =
        if (LocaleDirectionUtils.isRtlLocale()) text + separator
        else separator + text
    }
  }

  fun setTitleExtra(extra: String) {
    setLocalizedText(mTitleExtra, extra)
  }

  fun setTip(tip: String) {
    mFenviNiaIv.setTips(tip)
  }

  fun setNum(num: String) {
    setLocalizedText(mPointNumTv, num)
  }

  fun setDollar(dollar: String) {
    if (!TextUtils.isEmpty(dollar)) {
    }
  }

  /**
   * "0" is shown as "**", and any other value gets a plus sign, e.g. "5" gives "+5"; empty input
   * leaves the text as it was.
   */
  fun setNoLoginNum(num: String) {
    if (!TextUtils.isEmpty(num)) {
      if (num == "0") {
        mPointPoint.text = "**"
      } else {
        mPointPoint.text = "+$num"
      }
    }
  }

  fun setWalletTitleText(text: String) {
    setLocalizedText(mWalletTitleTv, text)
  }

  fun setWalletLocalText(text: String) {
    // The local-currency amount is shown with an "=" on its leading side, as handled by
    // setLocalizedText.
    setLocalizedText(mWalletLocal, text, "=")
  }

  fun setWalletDollarText(text: String) {
    setLocalizedText(mWalletDollar, text)
  }

  /**
   * Empty or null input sets couponCount to null and shows "**". Otherwise the count is parsed
   * after trimming, so " 3 " gives 3, while the formatted text is shown even when parsing fails.
   */
  fun setCouponText(text: String?) {
    if (!TextUtils.isEmpty(text)) {
      couponCount = text?.trim()?.toIntOrNull()
      mCouponCountTv.text = context.getString(R.string.coupon_count_unit, text)
    } else {
      couponCount = null
      mCouponCountTv.text = "**"
    }
    // 0 张券时隐藏气泡
    if (couponCount == 0) {
      // With zero coupons any running countdown is stopped and the bubble is hidden.
      couponTicker.cancelPendingTick()
      mCouponDiscountBubble.visibility = View.GONE
      reportCouponExposure(false)
    }
    countdownFinishedNotified = false
  }

  fun setCouponTitleText(text: String) {
    setLocalizedText(mCouponTitleTv, text)
  }

  /**
   * @param dayDigitOnlyInBox 未用
   */
  data class CouponBubblePage(
    val discountText: String,
    val dayCount: Int,
    val hour: String,
    val minute: String,
    val second: String,
    val dayDigitOnlyInBox: Boolean,
  )

  /**
   * @param page 为 null 时隐藏气泡
   */
  fun setCouponDiscountBubble(page: CouponBubblePage?) {
    couponTicker.cancelPendingTick()
    /**
     * A zero coupon count wins over a non-null page and keeps the bubble hidden.
     */
    if (couponCount == 0) {
      mCouponDiscountBubble.visibility = View.GONE
      reportCouponExposure(false)
      return
    }
    if (page == null) {
      mCouponDiscountBubble.visibility = View.GONE
      reportCouponExposure(false)
      return
    }
    /**
     * Unparsable or negative parts count as 0.
     */
    fun asLong(s: String) = s.toLongOrNull()?.coerceAtLeast(0L) ?: 0L
    mCouponDiscountBubble.visibility = View.VISIBLE
    reportCouponExposure(true)
    updateRtlLayout()
    setLocalizedText(mCouponDiscountText, page.discountText)
    val h = asLong(page.hour)
    val m0 = asLong(page.minute)
    val s0 = asLong(page.second)
    val d0 = page.dayCount.takeIf { it >= 0 } ?: 0
    /**
     * Example: dayCount 1, hour "02", minute "30", second "x" gives 86400 + 7200 + 1800 + 0 =
     * 95400 seconds.
     */
    val seconds =
      (d0 * 24L * 3600L) + (h * 3600L) + (m0 * 60L) + s0
    // 每秒回调一次倒计时
    val ticker = couponTicker
    ticker.cancelPendingTick()
    val startSec = seconds.coerceAtLeast(0L)
    ticker.tickDelay = startSec
    /**
     * The first frame is drawn right away through the callback; with 0 seconds this immediately
     * hides the bubble and fires the finish callback, just after the show report above.
     */
    ticker.onTickCallback.invoke(startSec)
    /**
     * A follow-up tick is posted after one second only when time remains, and it is stored in
     * pendingTick so cancelPendingTick can remove it.
     */
    if (startSec > 0L) {
      ticker.hostView.postDelayed(
        MainTabMultiRunnable(ticker, 1).also { ticker.pendingTick = it }, 1000L)
    }
  }

  fun updateCouponCountdown(secondsReminder: Long) {
    val totalS = secondsReminder.coerceAtLeast(0L)
    // At zero the finish callback runs only once, while hiding and the hide report run on every
    // zero tick, though repeated hide reports are dropped.
    if (totalS <= 0L) {
      if (!countdownFinishedNotified) {
        countdownFinishedNotified = true
        onCouponCountdownFinished?.invoke()
      }
      mCouponDiscountBubble.visibility = View.GONE
      reportCouponExposure(false)
      return
    }
    countdownFinishedNotified = false
    // From one full day (86400 s) only the whole day count is shown, e.g. 95400 s shows "1" and
    // the plural suffix for 1.
    if (totalS >= 86400L) {
      mCouponCountdownHms.visibility = View.GONE
      mCouponCountdownDayRow.visibility = View.VISIBLE
      val day = (totalS / 86400L).toInt().coerceAtLeast(1)
      val context = context
      mCouponCountdownDayDigit.text = day.toString()
      mCouponCountdownDaySuffix.visibility = View.VISIBLE
      // 天数后缀由 plurals 决定单复数
      mCouponCountdownDaySuffix.text =
        context.resources.getQuantityString(R.plurals.coupon_bubble_day_suffix_after_digit_en, day)
    } else {
      mCouponCountdownDayRow.visibility = View.GONE
      mCouponCountdownHms.visibility = View.VISIBLE
      val totalSec = totalS
      // Under a day the time is split into two-digit parts, e.g. 3725 s shows 01 02 05.
      val h = (totalSec / 3600L).toInt()
      val m = (totalSec % 3600L / 60L).toInt()
      val ss = (totalSec % 60L).toInt()
      mCouponCountdownHour.text = h.toString().padStart(2, '0')
      mCouponCountdownMinute.text = m.toString().padStart(2, '0')
      mCouponCountdownSecond.text = ss.toString().padStart(2, '0')
    }
  }

  /**
   * Written only by updateWalletMask and read by the eye click handler.
   */
  var dollarVisible = false
  var pointsVisible = false

  fun setWalletIsLocal(isLocal: Boolean) {
    // The local-currency line is shown only when the wallet is not already in local currency.
    mWalletLocal.visibility = if (!isLocal) View.VISIBLE else View.GONE
  }

  fun updateWalletMask(showDollars: Boolean, showPoints: Boolean) {
    dollarVisible = showDollars
    pointsVisible = showPoints

    // Amounts are shown plainly only when both flags are true; any other pair applies the mask.
    // The mask changes only what is drawn, and the stored text stays the same.
    mWalletDollar.transformationMethod = if (showDollars and showPoints) {
      null
    } else {
      mTransformationMethod
    }
    mWalletLocal.transformationMethod = if (showDollars and showPoints) {
      null
    } else {
      mTransformationMethod
    }
    // The eye is selected exactly when amounts are unmasked.
    mWalletEyeView.isSelected = showDollars and showPoints
  }

  fun setSecureCardShow(show: Boolean) {
    mSecureLayout.visibility = if (show) View.VISIBLE else View.GONE
  }

  fun setSecureText(text: String) {
    setLocalizedText(mSecureText, text)
  }

  fun setSecureLogo(safeIcon: String) {
    ImageLoadUtils.loadImage(mSecureLogo, safeIcon)
  }

  fun setWelfareCardShow(show: Boolean) {
    mWelfareLayout.visibility = if (show) View.VISIBLE else View.GONE
  }

  fun setWelfareText(text: String) {
    setLocalizedText(mWelfareText, text)
  }

  /** 倒计时到 0 时回调 */
  var onCouponCountdownFinished: (() -> Unit)? = null
  var onEyeClickListener: ((isOpen: Boolean) -> Unit)? = null

  private val transformationMethod = lazy {
    MaskingTransformation()
  }

  private val mTransformationMethod get() = transformationMethod.value


  /**
   * Replaces each run of digits, dots and minus signs with "**", so "$12.50" draws as "$**" and
   * "1,234.5" as "**,**"; null draws as "**". Focus changes do nothing.
   */
  class MaskingTransformation : TransformationMethod {

    override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
      return source?.replace("[-0-9.]+".toRegex(), "**") ?: "**"
    }

    override fun onFocusChanged(
      view: View?,
      sourceText: CharSequence?,
      focused: Boolean,
      direction: Int,
      previouslyFocusedRect: Rect?
    ) {

    }
  }

  fun setWelfareLogo(safeIcon: String) {
    ImageLoadUtils.loadImage(mWelfareLogo, safeIcon)
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
