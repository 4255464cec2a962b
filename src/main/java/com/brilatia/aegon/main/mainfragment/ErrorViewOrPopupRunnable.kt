/*
 * Runs one of two UI adjustments chosen by mode. Mode 0 puts an AssetManagerCallback's fragment
 * into its load-failed state. Other modes fit a CountrySelectDialog's country popup into the space
 * between the anchor view and the save button.
 */
package com.brilatia.aegon.main.mainfragment

import android.view.View
import app.clean.DensityUtils
import com.zendedex.community.R
import com.community.common.views.dialog.CountrySelectDialog

class ErrorViewOrPopupRunnable(
    private val target: Any,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val fragment = (target as AssetManagerCallback).fragment
                // A fragment that is not added is left untouched.
                if (!fragment.isAdded) {
                    return
                }
                fragment.refreshLayout.visibility = View.GONE
                fragment.loadFailedView.visibility = View.VISIBLE
                fragment.loadFailedTextView.setText(R.string.load_failed_error)
                fragment.loadFailedTextView.updateState(1002, -10)
                fragment.refreshButton.visibility = View.VISIBLE
                // Swapping in an adapter built on an empty list clears any rows shown before the
                // failure.
                fragment.recyclerView.adapter = fragment.createAdapter(fragment.appContext, ArrayList<Any>())
                fragment.refreshLayout.isRefreshing = false
            }
            else -> {
                val dialog = target as CountrySelectDialog
                // The popup must end 16 dp above the save button. With save top 900 px, 16 dp
                // equal to 32 px and anchor bottom 300 px, the result is 568 px.
                val availableHeight = dialog.saveButton.top - 
                                       DensityUtils.dpToPx(dialog.context, 16) - 
                                       dialog.anchorView.bottom

                // Content as tall as the space or taller is clamped to it.
                if (dialog.countryPopup?.contentView?.height!! >= availableHeight) {
                    val layoutParams = dialog.countryPopup?.contentView?.layoutParams
                    layoutParams?.height = availableHeight
                    dialog.countryPopup?.contentView?.layoutParams = layoutParams
                } else {
                    // Otherwise -2, the LayoutParams wrap-content value, lets the popup take its
                    // natural height.
                    dialog.countryPopup?.height = -2
                }
            }
        }
    }
}
