package drawable

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * The loading placeholder of a rounded image: a light grey rectangle with the image's corner
 * radius (px), so the loading and loaded corners match.
 */
class RoundedPlaceholder(cornerRadius: Int) : GradientDrawable() {
    init {
        shape = RECTANGLE
        setColor(Color.parseColor("#F2F2F2"))
        this.cornerRadius = cornerRadius.toFloat()
    }
}
