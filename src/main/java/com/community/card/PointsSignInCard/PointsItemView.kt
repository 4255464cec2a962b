/*
 * Base view for one points item: a subclass supplies layoutId, which is inflated into this layout
 * the first time itemView, icon or number is touched. setIcon loads an image URL into the icon,
 * and setNumber and hideNumber show or hide the number text.
 */
package com.community.card.PointsSignInCard

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendedex.community.R
import app.image.ImageLoadUtils

abstract class PointsItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    @get:LayoutRes
    open val layoutId: Int
        get() = 0

    /**
     * With a non-null root, View.inflate attaches the layout and returns that root, so itemView is
     * this view itself, not the inflated child.
     */
    val itemView: View by lazy {
        View.inflate(context, layoutId, this)
    }
    private val icon: ImageView by lazy {
        itemView.findViewById(R.id.icon)
    }
    private val number: TextView by lazy {
        itemView.findViewById(R.id.number)
    }

    fun hideNumber() {
        number.visibility = View.GONE
    }

    fun setIcon(url: String) {
        ImageLoadUtils.loadImage(icon, url)
    }

    fun setNumber(num: String) {
        // An empty string keeps the previous text rather than clearing it. A number hidden by an
        // earlier bind shows again.
        if (!TextUtils.isEmpty(num)) {
            number.text = num
            number.visibility = View.VISIBLE
        }
    }

}
