/*
 * Binds one TopUpInfo to a detail row. The row has a center-cropped, rounded banner loaded with
 * Glide, text for tag, button, price and original price, and discount and new-user labels shown or
 * hidden from the model. The original price is struck through on every bind with a model. The
 * whole row gets a CommentItemClickListener built from the model and this holder.
 */
package com.community.card.TopUpEntryCard

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brilatia.aegon.cms.adapter.CommentItemClickListener
import com.brilatia.aegon.utils.AttrUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zendedex.community.R
import com.liulishuo.okdownload.OkDownloadProvider
import com.tencent.trpcprotocol.projecta.common.top_up_info.nano.TopUpInfo

import drawables.DrawableUtils
import app.image.GlideRoundTransform

class TopUpDetailViewHolder(itemView: View) : BaseTopUpViewHolder(itemView) {

    private val bannerView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.image) }
    private val goodsTagView: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_goods_tag) }
    private val buttonView: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_button) }
    private val priceView: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_price) }
    val originalPriceView: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_original_price) }
    private val newUserView: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_new_user) }
    private val discountView: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_discount) }


    /**
     * A null model leaves every view as the previous bind set it, which matters because holders
     * are recycled.
     */
    fun setData(model: TopUpInfo?) {
        if (model != null) {
            val options = RequestOptions().transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(AttrUtils.dpToPx(8f))
                )
            )
            // Shown in bannerView until the banner image has loaded.
            val placeHolder = DrawableUtils.getDrawable(OkDownloadProvider.context, R.drawable.shap_car)
            Glide.with(OkDownloadProvider.context)
                .load(model.banner)
                .apply(options)
                .transform(
                    CenterCrop(),
                    GlideRoundTransform(2)
                )
                .placeholder(placeHolder)
                .into(bannerView)
            
            goodsTagView.text = model.goodsTag
            buttonView.text = model.button
            priceView.text = model.price
            originalPriceView.text = model.originalPrice
            // 是否有折扣率
            if (TextUtils.isEmpty(model.discount)) {
                // INVISIBLE keeps the space of both labels, so the row keeps its layout when there
                // is no discount; the new-user label instead uses GONE.
                discountView.visibility = View.INVISIBLE
                originalPriceView.visibility = View.INVISIBLE
            } else {
                discountView.visibility = View.VISIBLE
                discountView.text = model.discount.toString()
                originalPriceView.visibility = View.VISIBLE
            }
            //价格上加一条线
            originalPriceView.paintFlags =
                originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // 是否是新用户
            if (TextUtils.isEmpty(model.isNewUser.toString())) {
                // The label is hidden only when the string form of isNewUser is empty; any other
                // value is shown as its text.
                newUserView.visibility = View.GONE
            } else {
                newUserView.text = model.isNewUser.toString()
                newUserView.visibility = View.VISIBLE
            }

            // Set on every bind so that a recycled row's click carries the current model, not the
            // one it showed before.
            itemView.setOnClickListener(
                CommentItemClickListener(
                    1,
                    model,
                    this
                )
            )
        }
    }
}
