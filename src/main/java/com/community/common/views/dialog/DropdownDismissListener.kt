/*
 * When the country popup closes, this restores the dialog's collapsed layout. The container
 * returns to wrap-content height, and the bottom text is re-anchored below the money text with its
 * bottom constraint unset. The arrow points down again, and the popup flags are reset so that a
 * new popup can be created.
 */
package com.community.common.views.dialog

import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendedex.community.R

class DropdownDismissListener (private val dialog: CountrySelectDialog) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        with(dialog){
            container.layoutParams = container.layoutParams?.apply {
                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
            bottomText.layoutParams = bottomText.layoutParams?.apply {
                (this as? ConstraintLayout.LayoutParams)?.apply {
                    topToBottom = moneyText.id
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                }
            }
            arrowView.setImageResource(R.drawable.arrow_gray_down_16)
            popupShowing = false
            countryPopup = null
        }
    }
}
