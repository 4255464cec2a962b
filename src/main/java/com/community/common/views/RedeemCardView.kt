package com.community.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zendedex.community.R

/**
 * One goods item of the points shop (the content of a point-redeem card): picture, label, name,
 * points, how many were redeemed of how many, and the status text. The dialog info is what the
 * redeem dialog opened from this item shows.
 */
class RedeemCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var dialogInfo: PointRedeemDialogInfo? = null
        private set

    private val pictureView: ImageView
    private val labelView: TextView
    private val nameView: TextView
    private val pointsView: TextView
    private val redeemNumView: TextView
    private val statusView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.cmty_point_redeem_card, this, true)
        pictureView = findViewById(R.id.point_redeem_item_pic1)
        labelView = findViewById(R.id.redeem_label)
        nameView = findViewById(R.id.redeem_introduction)
        pointsView = findViewById(R.id.redeem_points)
        redeemNumView = findViewById(R.id.redeem_num)
        statusView = findViewById(R.id.redeem_status)
    }

    fun setDialogInfo(info: PointRedeemDialogInfo) {
        dialogInfo = info
    }

    /** The corner label; an empty tag hides it. */
    fun setLabel(tag: String) {
        labelView.text = tag
        labelView.visibility = if (tag.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The goods picture; [type] is the goods type (a coupon's picture keeps its whole frame). */
    fun setPicture(type: String, url: String) {
        pictureView.scaleType = if (type == TYPE_COUPON) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        if (url.isEmpty()) {
            pictureView.setImageDrawable(null)
        } else {
            Glide.with(pictureView).load(url).into(pictureView)
        }
    }

    fun setName(name: String) {
        nameView.text = name
    }

    fun setPoints(points: String) {
        pointsView.text = points
    }

    /** "exchanged/max" redeemed; no limit (max 0 or less) hides the count. */
    fun setRedeemNum(exchanged: Int, max: Int) {
        if (max <= 0) {
            redeemNumView.visibility = View.GONE
        } else {
            redeemNumView.visibility = View.VISIBLE
            redeemNumView.text = context.getString(R.string.point_redeem_num, exchanged, max)
        }
    }

    /** The status text (e.g. sold out); an empty one hides it. */
    fun setStatus(status: String) {
        statusView.text = status
        statusView.visibility = if (status.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val TYPE_COUPON = "coupon"
    }
}
