/*
 * Binds each CouponItem into a coupon card. The item's status decides whether the use button or
 * the stamp shows, whether the condition text is clickable, and the card's alpha. The bg string
 * picks a color, a remote image, a gradient or the default background. Clicks on the status button
 * are registered in onCreateViewHolder, and clicks on the condition text are forwarded by hand
 * from convert. Both kinds reach the ItemClickMessages listener installed in init.
 */
package com.brilatia.aegon.coupon.adapter

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config.ItemClickMessages
import app.coupon2.CouponItem
import app.coupon2.CouponStatus
import app.coupon2.CouponUtils
import app.detail.CardBackgroundHelper
import app.image.ViewTargetWrapper
import com.brilatia.aegon.coupon.view.CouponExpiredStampView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.q0_2
import java.util.Locale

class CouponAdapter : BaseQuickAdapter<CouponItem, BaseViewHolder>(R.layout.item_coupon_card, emptyList()) {

    init {
        // This listener receives the status-button clicks registered in onCreateViewHolder and the
        // condition-text clicks forwarded in convert.
        setOnItemChildClickListener(ItemClickMessages())
    }

    override fun convert(holder: BaseViewHolder, item: CouponItem?) {
        // A null item returns early, so a recycled holder keeps whatever its previous binding set.
        if (item == null) return
        holder.setText(R.id.coupon_discount_text, CouponUtils.getDiscountText(item))
        holder.setText(R.id.coupon_max_discount, CouponUtils.getMaxDiscountText(item))
        holder.setText(R.id.coupon_title, item.name)
        val couponStatusButton = holder.getView<TextView>(R.id.coupon_status_button)
        val couponExpiredStamp = holder.getView<CouponExpiredStampView>(R.id.coupon_expired_stamp)

        // The tab id is only used by the report bound in the AVAILABLE branch.
        val tabButtonId = when (CouponUtils.getStatus(item)) {
            CouponStatus.AVAILABLE -> {
                "availd"
            }

            CouponStatus.USED -> {
                "used"
            }

            CouponStatus.EXPIRED -> {
                "expired"
            }
        }

        // Every branch sets the visibility of both the button and the stamp, because a recycled
        // holder may still show the other one.
        when (CouponUtils.getStatus(item)) {
            CouponStatus.AVAILABLE -> {
                couponStatusButton.setVisibility(View.VISIBLE)
                val buttonText = couponStatusButton.context.getString(R.string.go_to_use)
                // When the default language is "ar", a fixed label replaces the go_to_use string.
                couponStatusButton.text = if (Locale.getDefault().language == "ar") "استخدم" else buttonText
                couponStatusButton.setBackgroundResource(R.drawable.bg_coupon_status_used)
                couponExpiredStamp.setVisibility(View.GONE)

                DatongTracker.bindElementReport(
                    couponStatusButton,
                    "coupon_use_button",
                    mutableMapOf<String, Any>(
                        "tab_button_id" to tabButtonId,
                        "small_position" to (holder.getBindingAdapterPosition() + 1)
                    ),
                    false
                )
            }

            CouponStatus.USED -> {
                couponStatusButton.setVisibility(View.GONE)
                couponExpiredStamp.setVisibility(View.VISIBLE)
                val stampText = couponExpiredStamp.context.getString(R.string.coupon_used)
                couponExpiredStamp.setStampText(stampText)
            }

            CouponStatus.EXPIRED -> {
                couponStatusButton.setVisibility(View.GONE)
                couponExpiredStamp.setVisibility(View.VISIBLE)
                val stampText = couponExpiredStamp.context.getString(R.string.coupon_expired_stamp)
                couponExpiredStamp.setStampText(stampText)
            }
        }
        holder.setText(R.id.coupon_expire_info, CouponUtils.getExpireInfoText(item))
        val coupon_valid_condition = holder.getView<TextView>(R.id.coupon_valid_condition)
        val context = CommunityApplicationLike.getContext()
        val minOrderAmount = item.minUseAmount
        // A minimum of "" or "0" shows the default condition text. A minimum of "50" is passed as
        // the format argument of the over-amount string.
        val couponTitle = if (minOrderAmount.length > 0 && minOrderAmount != "0") {
            context.getString(R.string.coupon_valid_for_orders_over, minOrderAmount)
        } else {
            context.getString(R.string.coupon_valid_for_orders_over_default)
        }
        holder.setText(R.id.coupon_valid_condition, couponTitle)

        if (CouponUtils.getStatus(item) == CouponStatus.AVAILABLE) {
            // Available coupons show an end-side question mark icon, and a tap is forwarded as a
            // child click with the holder's current position.
            ContextCompat.getDrawable(coupon_valid_condition.context, R.drawable.icon_question_mark).let { drawable ->
                coupon_valid_condition.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            coupon_valid_condition.setOnClickListener { view ->
                onItemChildClickListener?.onItemChildClick(this, view, holder.bindingAdapterPosition)
            }
        } else {
            // All three resets are needed on recycled views. setClickable(false) comes last
            // because setOnClickListener can set the view clickable again.
            coupon_valid_condition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            coupon_valid_condition.setOnClickListener(null)
            coupon_valid_condition.setClickable(false)
        }

        // Apply disabled state styling for used/expired coupons
        val isAvailable = CouponUtils.getStatus(item) == CouponStatus.AVAILABLE
        val alpha = if (isAvailable) 1.0f else 0.6f
        // Used and expired cards are drawn at 0.6 alpha, and available cards at 1.0.
        holder.itemView.alpha = alpha
        couponExpiredStamp.alpha = alpha

        // Apply background
        val llItemBg = holder.getView<View>(R.id.ll_item_bg)
        val bg = item.bg
        
        // The checks run in order: the q0_2.e test first, then an "http" prefix (which also
        // matches "https"), then "gradient:", and anything else gets the plain background.
        if (!bg.isNullOrEmpty()) {
            val fallbackDrawable = ContextCompat.getDrawable(llItemBg.context, R.drawable.bg_coupon_item)
            
            if (q0_2.e(bg)) {
                val color = q0_2.b(bg)
                llItemBg.setBackground(ColorDrawable(color))
            } else if (bg.startsWith("http")) {
                // The fallback drawable serves as both placeholder and error image, and the load
                // goes into a target that wraps the background view.
                Glide.with(llItemBg)
                    .load(bg)
                    .placeholder(fallbackDrawable)
                    .error(fallbackDrawable)
                    .into(ViewTargetWrapper(llItemBg))
            } else if (bg.startsWith("gradient:")) {
                // The whole string, prefix included, is passed to the helper.
                CardBackgroundHelper.setCardBackground(llItemBg, bg)
            } else {
                llItemBg.setBackgroundResource(R.drawable.bg_coupon_item_nor)
            }
        } else {
            llItemBg.setBackgroundResource(R.drawable.bg_coupon_item_nor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // The status button's child click is registered once per holder at creation, not at every
        // bind.
        holder.addOnClickListener(R.id.coupon_status_button)
        return holder
    }
}
