package app.card.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates item layouts with the context of the parent they will go into. An instance is the view
 * getter that the app bar cards share in their definitions.
 */
class ViewInflater {
    fun inflate(parent: ViewGroup, @LayoutRes layoutRes: Int): View = inflate(parent, layoutRes, parent, false)

    companion object {
        @JvmStatic
        fun inflate(parent: ViewGroup, @LayoutRes layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
            LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)
    }
}
