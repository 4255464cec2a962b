/*
 * Shows a retention dialog for a coupon discount on top of RetainDialog. bindContent copies the
 * fields of CouponDiscountRetainUi into the layout's views and picks between the coupon-icon and
 * clock countdown styles. It then starts a PopupCountdownTimer for countdownSeconds. The one piece
 * of state, countDownTimer, is cancelled before each new timer is started and again in dismiss.
 * setCountdownText in the companion writes the hour, minute and second fields.
 */
package app.popup

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.exit.ExitRetainTrackingContext
import com.brilatia.aegon.cms.activity.SubmitActionClickListener
import com.brilatia.aegon.coupon.retain.CouponDiscountRetainUi
import com.zendedex.community.R
import java.util.Locale

/**
 * 优惠券挽留弹窗。
 * 倒计时区域支持优惠券图标和时钟两种样式。
 */
class ExitRetainCouponDialog(
    activity: Activity,
    private val retainUi: CouponDiscountRetainUi,
    trackingContext: ExitRetainTrackingContext?,
    onDismissCallback: (() -> Unit)?,
    onCancelCallback: (() -> Unit)?
) : RetainDialog(activity, trackingContext, onDismissCallback, onCancelCallback) {

    /**
     * Timer started by bindContent and read by dismiss; it is null before the first bind and after
     * dismiss.
     */
    private var countDownTimer: PopupCountdownTimer? = null

    override fun getLayoutId(): Int = R.layout.layout_exit_retain_coupon_discount

    override fun bindContent() {
        // 标题
        findViewById<TextView>(R.id.txt_exit_retain_coupon_title).text =
            retainUi.title

        // 折扣数字和 OFF 文案，OFF 文案为空时隐藏
        val discountNumEl = findViewById<TextView>(R.id.txt_exit_retain_coupon_discount_percent)
        val discountOffEl = findViewById<TextView>(R.id.txt_exit_retain_coupon_discount_off)
        discountNumEl.text = retainUi.discountPercent
        // Trimmed first, so whitespace-only OFF text counts as empty and hides the view; the
        // trimmed text is what gets shown.
        val offText = retainUi.discountOff.trim()
        if (offText.isEmpty()) {
            discountOffEl.visibility = View.GONE
        } else {
            discountOffEl.visibility = View.VISIBLE
            discountOffEl.text = offText
        }

        // 退款提示
        findViewById<TextView>(R.id.txt_exit_retain_coupon_refund_tip).text =
            retainUi.refundTip

        // 按钮
        findViewById<TextView>(R.id.btn_exit_retain_coupon_primary).text =
            retainUi.primaryButtonText
        findViewById<TextView>(R.id.btn_exit_retain_coupon_give_up).text =
            retainUi.secondaryButtonText

        // 倒计时样式：showCouponIcon 为 true 时显示优惠券背景和图标，否则显示时钟
        val llCountdown = findViewById<LinearLayout>(R.id.ll_exit_retain_coupon_countdown)
        val imgCoupon = findViewById<ImageView>(R.id.img_exit_retain_coupon_icon)
        val imgClock = findViewById<ImageView>(R.id.img_exit_retain_coupon_clock)
        val txtDiscount = findViewById<TextView>(R.id.txt_exit_retain_coupon_discount)
        // Coupon style puts the coupon background behind the countdown and shows the icon. Clock
        // style clears the background and hides both the icon and the discount label, whatever
        // countdownDiscountLabel holds.
        if (retainUi.showCouponIcon) {
            llCountdown.setBackgroundResource(R.mipmap.bg_time_coupon)
            imgCoupon.visibility = View.VISIBLE
            imgClock.visibility = View.GONE
            // 折扣标签非空时显示
            val countdownLabel = retainUi.countdownDiscountLabel?.takeIf { it.isNotBlank() }
            if (countdownLabel != null) {
                txtDiscount.visibility = View.VISIBLE
                txtDiscount.text = countdownLabel
            } else {
                txtDiscount.visibility = View.GONE
            }
        } else {
            llCountdown.background = null
            imgCoupon.visibility = View.GONE
            txtDiscount.visibility = View.GONE
            imgClock.visibility = View.VISIBLE
        }

        // 倒计时
        val hourEl: TextView = findViewById(R.id.txt_exit_retain_coupon_hour)
        val minuteEl: TextView = findViewById(R.id.txt_exit_retain_coupon_minute)
        val secondEl: TextView = findViewById(R.id.txt_exit_retain_coupon_second)

        // Stops any timer from an earlier bind so that two timers do not write to the same hour,
        // minute and second views.
        countDownTimer?.cancel()
        val totalSeconds = retainUi.countdownSeconds
        // A zero or negative countdown shows 00:00:00 and starts no timer. If the dialog is
        // already on screen, the dismiss callback runs first and then dismiss.
        if (totalSeconds <= 0) {
            setCountdownText(hourEl, minuteEl, secondEl, 0)
            if (isShowing()) {
                onDismissCallback?.invoke()
                dismiss()
            }
        } else {
            // Fills the fields at once, so the full time (e.g. 90 s as 00:01:30) is visible before
            // the timer's first update; the timer takes the duration in milliseconds.
            setCountdownText(hourEl, minuteEl, secondEl, totalSeconds)
            val timer = PopupCountdownTimer(
                hourEl,
                minuteEl,
                secondEl,
                this,
                totalSeconds * 1000L
            )
            timer.start()
            countDownTimer = timer
        }

        // 主按钮点击
        findViewById<View>(R.id.btn_exit_retain_coupon_primary)?.setOnClickListener(
            SubmitActionClickListener(this, 2)
        )
    }

    override fun getOptionalViewId(): Int = R.id.btn_exit_retain_coupon_give_up

    /** 将剩余秒数格式化为两位数的时、分、秒文本。 */
    companion object {
        internal fun setCountdownText(
            hourEl: TextView,
            minuteEl: TextView,
            secondEl: TextView,
            totalSeconds: Long
        ) {
            // Negative input is clamped to 0, so no minus sign ever reaches the views.
            val safeSeconds = totalSeconds.coerceAtLeast(0L)
            // Example: 3725 s gives 3725 / 3600 = 1 hour, (3725 % 3600) / 60 = 125 / 60 = 2
            // minutes and 3725 % 60 = 5 seconds, shown as 01, 02, 05. Hours are not wrapped at 24,
            // so 90000 s shows 25.
            val hours = safeSeconds / 3600
            val minutes = (safeSeconds % 3600) / 60
            val seconds = safeSeconds % 60
            hourEl.text = formatTimeUnit(hours)
            minuteEl.text = formatTimeUnit(minutes)
            secondEl.text = formatTimeUnit(seconds)
        }

        private fun formatTimeUnit(value: Long): String {
            // Locale.US keeps the digits ASCII whatever the device locale. %02d pads values below
            // 10 but does not cut values of 100 or more.
            return String.format(Locale.US, "%02d", value)
        }
    }

    /**
     * Cancels the timer before the base dismiss so it stops updating a closed dialog; clearing the
     * field lets a later bindContent start fresh.
     */
    override fun dismiss() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.dismiss()
    }

    override fun getOutlineViewId(): Int = R.id.exit_retain_coupon_card

    override fun getPageAnchorViewId(): Int = R.id.exit_retain_coupon_root

    override fun getMainMediaViewId(): Int = R.id.btn_exit_retain_coupon_primary
}
