package ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat

/** Drawables resolved against a view's current theme (for themed download-button backgrounds). */
object ViewUtils {
    /** Throws if the resource cannot be resolved. */
    @JvmStatic
    fun getThemeDrawable(resId: Int, view: View): Drawable =
        ResourcesCompat.getDrawable(view.resources, resId, view.context.theme)!!
}
