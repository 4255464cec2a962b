/*
 * Holds a category card row and finds its icon, title and subtitle views lazily, so each lookup
 * runs at most once per holder.
 */
package app.card.selectcategory

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R

class CategoryCardViewHolder(
    itemVie: View
) : RecyclerView.ViewHolder(itemVie)
{
    val iconLazy = lazy { itemVie.findViewById<ImageView>(R.id.icon) }
    val titleLazy = lazy { itemVie.findViewById<TextView>(R.id.title) }
    val subtitleLazy = lazy { itemVie.findViewById<TextView>(R.id.subtitle) }
}
