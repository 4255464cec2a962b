package card.recommended

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.card2.ViewLookup
import app.clean.garbage.GarbageBadgeLookup
import app.clean.garbage.GarbageDownloadLookup
import app.clean.garbage.GarbageIconLookup

class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each view is looked up on first access and then cached for this holder; callers cast the
     * result themselves.
     */
    val iconView = lazy(GarbageIconLookup(itemView, 1))
    private val badgeView = lazy(GarbageBadgeLookup(itemView, 1))
    val titleView = lazy(ViewLookup(itemView, 13))
    val downloadButton = lazy(GarbageDownloadLookup(itemView, 1))

    fun getBadgeView(): ImageView = badgeView.value as ImageView
}
