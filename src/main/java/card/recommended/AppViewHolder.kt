/*
 * Holds the views of one recommended-app grid cell, each looked up lazily so that its findViewById
 * runs only when that view is first used.
 */
package card.recommended

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R

class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iconView: Lazy<View> = lazy { itemView.findViewById<View>(R.id.app_icon) }
    private val badgeView: Lazy<View> = lazy { itemView.findViewById<View>(R.id.rank_iv) }
    val titleView: Lazy<View> = lazy { itemView.findViewById<View>(R.id.app_name) }
    val downloadButton: Lazy<View> = lazy { itemView.findViewById<View>(R.id.download_button) }

    /**
     * The cast throws ClassCastException if rank_iv is not an ImageView, and the lookup itself
     * runs on the first call.
     */
    fun getBadgeView(): ImageView = badgeView.value as ImageView
}
