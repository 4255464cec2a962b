/*
 * Returns divider styles for slide-box items. All positions share the enabled 16f style in a and
 * the disabled styles in b and d.
 */
package com.brilatia.aegon.cms.adapter

import android.content.Context
import com.google.android.gms.internal.ads.ItemDividers
import decoration.DividerStyle
import decoration.ItemDecorationBase

class SlideBoxItemStyleProvider(
    context: Context?,
    private val adapter: SlideBoxAdapter
) : ItemDecorationBase(context) {

    override fun getDividers(i: Int): ItemDividers {
        // Only the final index, size - 1, adds the enabled 16f style in c, so 4 items affect only
        // i = 3.
        return if (i == adapter.data.size - 1) {
            val dividerStyleTop = DividerStyle(true, 0, 16.0f, 0.0f)
            val dividerStyleBottom = DividerStyle(true, 0, 16.0f, 0.0f)
            val dividerStyleOther = DividerStyle(false, -10066330, 0.0f, 0.0f)
            ItemDividers().apply {
                a = dividerStyleTop
                b = dividerStyleOther
                c = dividerStyleBottom
                d = dividerStyleOther
            }
        } else {
            val dividerStyleTop = DividerStyle(true, 0, 16.0f, 0.0f)
            val dividerStyleOther = DividerStyle(false, -10066330, 0.0f, 0.0f)
            ItemDividers().apply {
                a = dividerStyleTop
                b = dividerStyleOther
                c = dividerStyleOther
                d = dividerStyleOther
            }
        }
    }
}
