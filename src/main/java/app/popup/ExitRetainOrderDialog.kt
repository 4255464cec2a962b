/*
 * Shows a retention dialog for an unpaid order on top of RetainDialog. bindContent fills the
 * title, product name, prices, refund tip and buttons from OrderPendingRetainUi, and picks the
 * coupon-used or clock countdown style. It then starts an OrderCountDownTimer and loads the
 * product image. Two steps wait for layout through post: sizing the strike-through line to the
 * original price, and shrinking the discounted price to fit. countDownTimer is cancelled before
 * each new timer and in dismiss; the timer calls setCountdownText on each tick and dismisses the
 * dialog at zero.
 */
package app.popup

import android.app.Activity
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.exit.ExitRetainTrackingContext
import app.image.ImageLoader
import com.brilatia.aegon.cms.activity.SubmitActionClickListener
import com.brilatia.aegon.coupon.retain.OrderPendingRetainUi
import com.zendedex.community.R
import java.util.Locale

/**
 * 待支付订单挽留弹窗。
 * 展示商品图片、原价删除线、折后价和倒计时。
 */
class ExitRetainOrderDialog(
    activity: Activity,
    private val retainUi: OrderPendingRetainUi,
    trackingContext: ExitRetainTrackingContext?,
    onDismissCallback: (() -> Unit)?,
    onCancelCallback: (() -> Unit)?
) : RetainDialog(activity, trackingContext, onDismissCallback, onCancelCallback) {

    /**
     * Set by bindContent and read by dismiss to stop ticking; it is null before the first bind and
     * after dismiss.
     */
    private var countDownTimer: OrderCountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.layout_exit_retain_order_pending

    override fun bindContent() {
        // 标题
        findViewById<TextView>(R.id.txt_exit_retain_order_title).text =
            retainUi.title

        // 商品名
        findViewById<TextView>(R.id.txt_exit_retain_product_name).text =
            retainUi.productName

        // 原价（带删除线）
        val txtOriginalPrice = findViewById<TextView>(R.id.txt_exit_retain_original_price)
        val viewStrikeThrough = findViewById<View>(R.id.view_exit_retain_original_price_strike)
        txtOriginalPrice.text = retainUi.originalPrice
        // 删除线需要根据文本宽度动态调整，利用 post 等待布局完成
        txtOriginalPrice.post {
            viewStrikeThrough?.let { strike ->
                val lp = strike.layoutParams
                // Matches the full width of the text view, padding included, rather than the
                // measured width of the text itself.
                lp.width = txtOriginalPrice.width
                strike.layoutParams = lp
            }
        }

        // 折后价
        val txtYourPrice = findViewById<TextView>(R.id.txt_exit_retain_your_price)
        txtYourPrice.text = retainUi.yourPrice
        // 布局完成后调整字号
        txtYourPrice.post {
            adjustTextSizeToFit(txtYourPrice)
        }

        // 退款提示
        findViewById<TextView>(R.id.txt_exit_retain_refund_tip).text =
            retainUi.refundTip

        // 按钮
        findViewById<TextView>(R.id.btn_exit_retain_order_primary).text =
            retainUi.primaryButtonText
        findViewById<TextView>(R.id.btn_exit_retain_order_give_up).text =
            retainUi.secondaryButtonText

        // 倒计时区域背景切换
        val llCountdown = findViewById<LinearLayout>(R.id.ll_exit_retain_order_countdown)
        val imgCoupon = findViewById<ImageView>(R.id.img_exit_retain_order_coupon)
        val txtDiscount = findViewById<TextView>(R.id.txt_exit_retain_order_discount)
        val imgClock = findViewById<ImageView>(R.id.img_exit_retain_order_clock)
        val txtHour = findViewById<TextView>(R.id.txt_exit_retain_order_hour)
        val txtMinute = findViewById<TextView>(R.id.txt_exit_retain_order_minute)
        val txtSecond = findViewById<TextView>(R.id.txt_exit_retain_order_second)
        // Coupon-used style shows the coupon background and icon. Clock style clears the
        // background and hides the icon and discount label, whatever discountLabel holds.
        if (retainUi.showCouponUsedStyle) {
            llCountdown.setBackgroundResource(R.mipmap.bg_time_coupon)
            imgCoupon.visibility = View.VISIBLE
            imgClock.visibility = View.GONE
            // 折扣标签非空时显示
            val couponLabel = retainUi.discountLabel?.takeIf { it.isNotBlank() }
            if (couponLabel != null) {
                txtDiscount.visibility = View.VISIBLE
                txtDiscount.text = couponLabel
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
        countDownTimer?.cancel()
        val totalSeconds = retainUi.countdownSeconds
        // A zero or negative countdown shows 00:00:00 and starts no timer. If the dialog is
        // already on screen, the dismiss callback runs first and then dismiss.
        if (totalSeconds <= 0) {
            setCountdownText(txtHour, txtMinute, txtSecond, 0)
            if (isShowing()) {
                onDismissCallback?.invoke()
                dismiss()
            }
        } else {
            // Shows the full time at once (e.g. 3600 s as 01:00:00) before the first tick; the
            // timer takes the duration in milliseconds.
            setCountdownText(txtHour, txtMinute, txtSecond, totalSeconds)
            val timer = OrderCountDownTimer(
                hourEl = txtHour,
                minuteEl = txtMinute,
                secondEl = txtSecond,
                dialog = this,
                millisInFuture = totalSeconds * 1000L
            )
            timer.start()
            countDownTimer = timer
        }

        // 商品图标加载
        val imgProductIcon: ImageView = findViewById(R.id.img_exit_retain_product_icon)
        // The icon view is made visible even when no URL is given; in that case nothing is loaded
        // and the view keeps whatever the layout set.
        imgProductIcon.visibility = View.VISIBLE
        // Null, empty and blank URLs skip loading.
        retainUi.productIconUrl?.takeIf { it.isNotBlank() }?.let { url ->
            val options = ImageLoader.baseRequestOptions()
            ImageLoader.loadWithOptions(hostActivity, url, imgProductIcon, options)
        }

        // 主按钮点击
        findViewById<View>(R.id.btn_exit_retain_order_primary)?.setOnClickListener(
            SubmitActionClickListener(this, 2)
        )
    }

    override fun getOptionalViewId(): Int = R.id.btn_exit_retain_order_give_up

    /**
     * Cancels the timer before the base dismiss so it no longer ticks on a closed dialog; clearing
     * the field lets a later bind start fresh.
     */
    override fun dismiss() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.dismiss()
    }

    override fun getOutlineViewId(): Int = R.id.exit_retain_order_sheet

    override fun getPageAnchorViewId(): Int = R.id.exit_retain_order_root

    override fun getMainMediaViewId(): Int = R.id.btn_exit_retain_order_primary

    companion object {
        internal fun setCountdownText(
            hourEl: TextView,
            minuteEl: TextView,
            secondEl: TextView,
            totalSeconds: Long
        ) {
            // Negative input is clamped to 0, so no minus sign is shown.
            val safeSeconds = totalSeconds.coerceAtLeast(0L)
            // Example: 7265 s gives 7265 / 3600 = 2 hours, 65 / 60 = 1 minute and 7265 % 60 = 5
            // seconds, shown as 02, 01, 05. Hours are not wrapped at 24, and %02d does not cut
            // values of 100 or more.
            val hours = safeSeconds / 3600
            val minutes = (safeSeconds % 3600) / 60
            val seconds = safeSeconds % 60
            hourEl.text = String.format(Locale.US, "%02d", hours)
            minuteEl.text = String.format(Locale.US, "%02d", minutes)
            secondEl.text = String.format(Locale.US, "%02d", seconds)
        }

        /**
         * Shrinks the text, one pixel at a time down to half its size, until it fits the view's
         * width on one line. A view not laid out yet (width 0) is left as it is.
         */
        internal fun adjustTextSizeToFit(textView: TextView) {
            // Space for text is the view's width minus left and right padding. Zero or less means
            // the view is not laid out or is all padding, and the size is left alone.
            val available = textView.width - textView.paddingLeft - textView.paddingRight
            if (available <= 0) return
            val text = textView.text?.toString() ?: return
            // Measures a copy of the view's paint, so trying sizes does not touch the view until
            // the final setTextSize.
            val paint = TextPaint(textView.paint)
            var size = textView.textSize
            // Floor for shrinking: half the starting size in pixels.
            val minSize = size / 2
            paint.textSize = size
            // Example: at 40 px the text measures 300 px in a 250 px space. Each pass drops 1 px
            // until the text fits or the size reaches 20 px; at 20 px the loop stops even if the
            // text is still too wide.
            while (size > minSize && paint.measureText(text) > available) {
                size -= 1f
                paint.textSize = size
            }
            // Applies the result in pixels, the same unit textSize returns; when the text already
            // fit, this re-applies the unchanged size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }
}
