package newcard.gamenews

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R

/**
 * Holds one news tile's child views. Each view is looked up with findViewById on the first .value
 * access and then reused, so rebinding a recycled holder skips repeated searches.
 */
class GameNewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverView = lazy { itemView.findViewById<ImageView>(R.id.card_image) }
        val dateView = lazy { itemView.findViewById<TextView>(R.id.card_date) }
        val viewTotalView = lazy { itemView.findViewById<TextView>(R.id.card_view_total) }
        val titleView = lazy { itemView.findViewById<TextView>(R.id.card_title) }
        val newBadge = lazy { itemView.findViewById<ImageView>(R.id.card_new_bage) }
        val tagContainer = lazy { itemView.findViewById<View>(R.id.tag_container) }
}
