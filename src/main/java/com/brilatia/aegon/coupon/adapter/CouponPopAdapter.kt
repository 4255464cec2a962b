/*
 * Binds a CouponItem into the pop-up coupon card: the discount, a fixed "off" label, the maximum
 * discount, the title and the expiry. The bg string is painted into an ImageView as a color, a
 * remote image or a gradient that is parsed here, or else a default drawable. The image is
 * mirrored in right-to-left locales.
 */
package com.brilatia.aegon.coupon.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import app.coupon2.CouponItem
import app.coupon2.CouponUtils
import app.log.logError
import com.brilatia.aegon.utils.LocaleDirectionUtils
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.measurement.internal.q0_2

class CouponPopAdapter : BaseQuickAdapter<CouponItem, BaseViewHolder> {
    /**
     * Starts with no items.
     */
    constructor() : super(R.layout.item_coupon_card_pop, emptyList())

    constructor(data: List<CouponItem>) : super(R.layout.item_coupon_card_pop, data)

    override fun convert(holder: BaseViewHolder, item: CouponItem?) {
        if (item == null) return
        holder.setText(R.id.coupon_discount_text, CouponUtils.getDiscountText(item))
        val context = holder.itemView.context
        val off = context.getString(R.string.coupon_off)
        holder.setText(R.id.txt_off, off)
        holder.setText(R.id.coupon_max_discount, CouponUtils.getMaxDiscountText(item))
        holder.setText(R.id.coupon_title, item.name)
        holder.setText(R.id.coupon_expire_info, CouponUtils.getExpireInfoText(item))
        val m_item_bg_pop = holder.getView<ImageView>(R.id.m_item_bg_pop)
        var bg = item.bg
        // An empty bg is treated as null, so it falls through to the public default background.
        if (bg != null && bg.length <= 0) {
            bg = null
        }
        if (bg != null) {
            if (q0_2.e(bg)) {
                val bgColor = q0_2.b(bg)
                m_item_bg_pop.setImageDrawable(ColorDrawable(bgColor))
            } else if (bg.startsWith("http")) {
                Glide.with(m_item_bg_pop).load(bg).placeholder(R.drawable.bg_coupon_item_pop)
                    .error(R.drawable.bg_coupon_item_pop).into(m_item_bg_pop)
            } else if (bg.startsWith("gradient:")) {
                // The expected form is "gradient:LEFT_RIGHT,#FF0000,#0000FF". That splits into
                // three parts: an orientation name, then colors for array[1] and array[2].
                val preStr = "gradient:"
                val bgStr = bg.substring(preStr.length ?: 0)
                var array = bgStr.split(",")
                
                // At least an orientation and two colors are required, otherwise the image is
                // cleared.
                if (array.size < 3) {
                    m_item_bg_pop.setImageDrawable(null)
                } else {
                    try {

                        // An unknown orientation name or a color that won't parse throws, and the
                        // catch clears the image. Color parts are not trimmed, so " #0000FF" also
                        // throws.
                        var gradientDrawable = GradientDrawable(GradientDrawable.Orientation.valueOf(array[0].trim()),
                            IntArray(array.size - 1) { color -> Color.parseColor(array[color + 1]) })
                        // Auto-mirroring lets the gradient flip with the layout direction.
                        gradientDrawable.isAutoMirrored = true
                        m_item_bg_pop.setImageDrawable(gradientDrawable);
                    } catch (e: Exception) {
                        m_item_bg_pop.setImageDrawable(null)
                        e.logError()
                    }
                }
            }else{
                // The pending Glide request is cleared first, so an earlier load cannot later land
                // in this recycled view.
                Glide.with(m_item_bg_pop).clear(m_item_bg_pop)
                m_item_bg_pop.setImageDrawable(null)
                m_item_bg_pop.setBackgroundResource(R.drawable.bg_coupon_item_pop)
            }
        } else {
            Glide.with(m_item_bg_pop).clear(m_item_bg_pop)
            m_item_bg_pop.setImageDrawable(null)
            // A missing bg uses a different default drawable than an unrecognised one does.
            m_item_bg_pop.setBackgroundResource(R.drawable.bg_coupon_public_defulat)
        }

        if(LocaleDirectionUtils.isRtlLocale()){
            // The background is flipped horizontally for right-to-left locales. The else branch
            // resets it because recycled views keep their scale.
            m_item_bg_pop.setScaleX(-1f);
        }else{
            m_item_bg_pop.setScaleX(1f);
        }
    }
}
