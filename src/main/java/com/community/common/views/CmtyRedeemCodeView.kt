/*
 * A redeem-code entry used as a child of a collapsing container. It inflates its layout and
 * applies a background and vertical padding. The subtitle can be shown or hidden directly, or
 * driven by CouponManager.redeemCodeUpdateFloatWindow once observeLiveData is called. As a
 * CollapsingChild, it fades out while collapsing and reports its measured height as both its
 * collapsed height and its offset height.
 */
package com.community.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.clean.DensityUtils
import app.collapse.CollapsingChild
import com.brilatia.aegon.coupon.manager.CouponManager
import com.zendedex.community.R

class CmtyRedeemCodeView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr),
    CollapsingChild {
    private val titleTvView: TextView by lazy { findViewById(R.id.title_tv) }
    private val subTitleTvView: TextView by lazy { findViewById(R.id.sub_title_tv) }

    private val liveDataHolder: LiveData<Boolean> by lazy {
        CouponManager.redeemCodeUpdateFloatWindow
    }
    /**
     * One observer instance is kept, so repeated observe calls reuse it. LiveData ignores a repeat
     * with the same owner and throws if the owner differs.
     */
    private val observerHolder: Observer<Boolean> by lazy {
        Observer<Boolean> {
            setSubTitleVisible(it)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_redeem_code_view, this, true)
        val h = DensityUtils.dp2px(context, 6)
        // Only top and bottom are set to 6dp; the left and right padding keep whatever value the
        // view already had.
        setPadding(paddingLeft, h, paddingRight, h)
        setBackgroundResource(R.drawable.me_redeem_code_view_bg)
    }

    fun setSubTitleShown(isShown: Boolean) {
        if (isShown) subTitleTvView.visibility = View.VISIBLE else subTitleTvView.visibility =
            View.GONE
    }

    fun observeLiveData(owner: LifecycleOwner) {
        liveDataHolder.observe(owner, observerHolder)
    }

    /**
     * The flag is inverted: true hides the subtitle and false shows it.
     */
    private fun setSubTitleVisible(isHidden: Boolean) {
        if (isHidden) subTitleTvView.visibility = View.GONE else subTitleTvView.visibility =
            View.VISIBLE
    }

    override fun setFadeProgress(collapsedFraction: Float) {
        // Alpha falls linearly, so a fraction of 0.25 gives 0.75 and a fully collapsed view (1) is
        // transparent.
        alpha = (1 - collapsedFraction)
    }

    override val collapsedHeight: Int get() = measuredHeight

    override val minOffset: Int get() {
        return 0
    }

    override val offsetHeight: Int get() {
        return measuredHeight
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
