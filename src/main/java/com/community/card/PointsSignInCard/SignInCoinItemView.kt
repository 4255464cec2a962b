/*
 * A PointsItemView whose layoutId returns the coin item layout, with all other behaviour coming
 * from PointsItemView.
 */
package com.community.card.PointsSignInCard

import android.content.Context
import android.util.AttributeSet
import com.zendedex.community.R

class SignInCoinItemView(context: Context, attrs: AttributeSet?) : PointsItemView(context, attrs) {

    override val layoutId: Int
        get() = R.layout.points_sign_in_coin_item
}
