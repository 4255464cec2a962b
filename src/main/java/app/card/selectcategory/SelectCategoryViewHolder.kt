/*
 * Holds one small category row, and finds its title text and selection indicator lazily on first
 * access.
 */
package app.card.selectcategory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R

class SelectCategoryViewHolder(itemVie: View) : RecyclerView.ViewHolder(itemVie) {
    val titleLazy = lazy { itemVie.findViewById<TextView>(R.id.title) }
    val indicatorLazy = lazy { itemVie.findViewById<View>(R.id.indicator) }
}
