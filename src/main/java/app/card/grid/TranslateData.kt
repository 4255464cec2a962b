/*
 * Holds a picture path, an optional drawable and an index that defaults to -1.
 */
package app.card.grid

import android.graphics.drawable.Drawable

data class TranslateData(
    val picPath: String, val picDrawable: Drawable?,
    val index: Int = -1
)
