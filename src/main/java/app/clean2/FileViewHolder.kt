package app.clean2

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.community.ui.RootViewFactory
import com.community.card.TopUpEntryCard.TopUpEntryCard

class FileViewHolder(itemView2: View) : RecyclerView.ViewHolder(itemView2) {
    /**
     * Each child view is found on first access to value and then cached for this holder's
     * lifetime.
     */
    val sizeView = lazy(TopUpEntryCard.TextViewLookup(itemView2, 1))
    val iconViewLazy = lazy(RootViewFactory(itemView2, 8))
    val playBadgeView = lazy(TopUpEntryCard.BadgeViewLookup(itemView2, 1))
    val checkView = lazy(TopUpEntryCard.CheckViewLookup(itemView2, 1))

    fun getIconView(): ImageView {
        return iconViewLazy.value
    }
}
