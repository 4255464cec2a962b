/*
 * Builds the divider set for list items; getDividers ignores position and returns the same
 * arrangement for every row, as a new ItemDividers object on each call.
 */
package com.brilatia.aegon.minigames.dialog

import android.content.Context
import com.google.android.gms.internal.ads.ItemDividers
import decoration.ItemDecorationBase
import decoration.DividerStyle

class DialogStyleFactory(context: Context?) : ItemDecorationBase(context) {

    override fun getDividers(position: Int): ItemDividers {
        val topDivider = DividerStyle(true, 0, 16.0f, 0.0f)
        val bottomDivider = DividerStyle(true, 0, 16.0f, 0.0f)
        // One instance, built with false, fills both slots b and d; slots a and c get two separate
        // but identical styles built with true.
        val invisiableDivider = DividerStyle(false, 0xFF666666.toInt(), 0.0f, 0.0f)

        val style = ItemDividers()
        style.a = topDivider
        style.b = invisiableDivider
        style.c = bottomDivider
        style.d = invisiableDivider
        return style
    }
}
