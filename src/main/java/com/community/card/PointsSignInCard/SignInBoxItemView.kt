/*
 * A PointsItemView whose layoutId returns the box item layout, with all other behaviour coming
 * from PointsItemView.
 */
package com.community.card.PointsSignInCard

import android.content.Context
import android.util.AttributeSet
import com.zendedex.community.R

class SignInBoxItemView(context: Context, attrs: AttributeSet?) : PointsItemView(context, attrs) {

    override val layoutId: Int
        get() = R.layout.points_sign_in_box_item

}
