/*
 * Returns the whole view as a ViewGroup for kind 0, and for any other kind the ImageView with id
 * clean_file_select_status, found again on each call.
 */
package com.community.card.TopUpEntryCard

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zendedex.community.R

class ViewSupplier(
    private val view: View,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> view as ViewGroup
            else -> view.findViewById<ImageView>(R.id.clean_file_select_status)
        }
    }
}
