/*
 * Supplies dividers per position to the base decoration: fields a, c and d always get the grey
 * style, and b gets a transparent style at every position except 0.
 */
package app.minigame

import android.content.Context
import android.graphics.Color
import com.google.android.gms.internal.ads.ItemDividers
import decoration.DividerStyle
import decoration.ItemDecorationBase

class CardItemDecoration(context: Context) : ItemDecorationBase(context) {

    override fun getDividers(position: Int): ItemDividers {
        val bottomStyle =
            if (position != 0) DividerStyle(true, Color.TRANSPARENT, 8f, 0f)
            else null
        val topStyle =
            DividerStyle(false, Color.rgb(102, 102, 102), 0f, 0f)
        // Example: position 0 leaves bottomStyle null, so b falls back to the grey style; position
        // 3 gives b the transparent style built with 8f.
        val rightStyle = bottomStyle ?: topStyle
        val divider = ItemDividers()
        divider.a = topStyle
        divider.b = rightStyle
        divider.c = topStyle
        divider.d = topStyle
        return divider
    }

}
