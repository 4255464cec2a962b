package styleable

import com.zendedex.community.R

/**
 * Attribute sets that custom views read by index (values/attrs_community.xml declares each set in
 * the order of its indices).
 */
object StyleableAttrs {
    /** text.span.BackgroundHelper: 0 background, 1 pressed background, 2 corner radius, 3-6 corner radii, 7 selected, 8 ripple, 9 disabled, 10-12 stroke, 13 pressed text colour. */
    @JvmField
    val backgroundAttrs: IntArray = R.styleable.CmtyBackgroundHelper

    /** 0 bottom-left, 1 bottom-right, 2 top-left, 3 top-right radius. */
    @JvmField
    val RadiusCardView: IntArray = R.styleable.CmtyRadiusCardView

    /** 0 text size, 1 text colour, 2 text, 3 cell size, 4 cell spacing, 5 length. */
    @JvmField
    val VerificationCodeInputView: IntArray = R.styleable.CmtyVerificationCodeInputView

    /** 0 move interval (1 is not read), 2 reverse, 3 edge padding, 4 speed. */
    @JvmField
    val HorizontalTranslateRecyclerView: IntArray = R.styleable.CmtyHorizontalTranslateRecyclerView

    /** 0 item alpha percent, 1 placeholder colour, 2 reverse, 3 padding, 4 speed. */
    @JvmField
    val ScrollItemView: IntArray = R.styleable.CardScrollItemView

    /** 0 banner style. */
    @JvmField
    val slideAppListBanner: IntArray = R.styleable.CmtySlideAppListBanner

    /** 0 border colour, 1 dash gap, 2 dash width, 3 border size, 4 corner. */
    @JvmField
    val roundRectLinearLayout: IntArray = R.styleable.CmtyRoundRectLinearLayout
}
