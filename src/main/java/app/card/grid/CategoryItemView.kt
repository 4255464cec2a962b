package app.card.grid

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.brilatia.proto.nano.CategoryInfoProtos
import com.zendedex.community.R

/**
 * One category of the exploration entry card's category picker: the category's icon on a
 * background that shows whether it is selected, and its title. The card inflates the item layout
 * into it and looks up the three views.
 */
class CategoryItemView(context: Context) : FrameLayout(context), LifecycleObserver {
    /** The category's id from the card's config, "" until the card binds it. */
    var categoryId: String = ""
    var categoryInfo: CategoryInfoProtos.CategoryInfo? = null
    lateinit var iconView: ImageView
    lateinit var iconViewBg: View
    lateinit var title: TextView

    /** Whether the user picked this category; the background follows it. */
    var select: Boolean = false
        set(value) {
            field = value
            if (::iconViewBg.isInitialized) {
                iconViewBg.setBackgroundResource(
                    if (value) R.drawable.exploration_category_bg_checked else R.drawable.exploration_category_bg
                )
            }
        }
}
