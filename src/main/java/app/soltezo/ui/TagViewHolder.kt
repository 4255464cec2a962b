/*
 * Holds one tag item view, and its name TextView is looked up on first access, not in the
 * constructor.
 */
package app.soltezo.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R

class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameView: TextView by lazy { itemView.findViewById(R.id.txt_tag_name) }
}
