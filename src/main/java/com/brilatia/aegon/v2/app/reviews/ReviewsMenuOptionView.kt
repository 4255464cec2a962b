/*
 * Dropdown-style option view for reviews that shows the chosen entry's title and icon, over a
 * background picked for the current night mode. Callers fill items, and selectOption picks an
 * entry by id, stores it in selectedItem and updates the label. Clicks go to a
 * MultiActionClickListener built with this view. optionAdapter and onItemSelectedListener are only
 * stored here.
 */
package com.brilatia.aegon.v2.app.reviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.brilatia.aegon.app.activity.MultiActionClickListener
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import compat.ColorResolver
import comment.CommentHeaderInfo
import app.menu.ReviewsPopupAdapter

class ReviewsMenuOptionView(context: Context, attrs: AttributeSet?) : FrameLayout(
    context, attrs, DEFAULT_VALUE
) {
    companion object {
        private const val DEFAULT_VALUE = 0
        /**
         * Uses the first item whose id equals value. With no match or an empty list, selectedItem
         * becomes null and the label and icon keep their previous state.
         */
        fun selectOption(view: ReviewsMenuOptionView, value: Int) {
            view.selectedItem = view.items.firstOrNull {
                it.id == value
            }?.apply {
                view.titleText.text = title
                ViewUtils.setCompoundDrawables(
                    view.context,
                    view.titleText,
                    0,
                    iconResId
                )
            }
        }
    }

    val titleText: TextView
    val arrowView: AppCompatImageView
    /**
     * Must be filled before selectOption is called, since it searches only this list.
     */
    val items = mutableListOf<CommentHeaderInfo>()
    var onItemSelectedListener: OnItemSelectedListener? = null
    var optionAdapter: ReviewsPopupAdapter? = null
    var selectedItem: CommentHeaderInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.reviews_menu_option_view, this)
        titleText = findViewById(R.id.menu_option_tv)
        arrowView = findViewById(R.id.menu_option_arrow)
        setOnClickListener(MultiActionClickListener(this, 5))

        val bgDrawable = if (ThemeUtils.isNightMode(context)) {
            (ColorResolver.Drawables.getDrawable(context, R.drawable.menu_optin_btn_bg_night))
        } else {
            (ColorResolver.Drawables.getDrawable(context, R.drawable.menu_optin_btn_bg))
        }
        background = bgDrawable
    }

    fun interface OnItemSelectedListener {
        fun onItemSelected(item: CommentHeaderInfo)
    }
}
