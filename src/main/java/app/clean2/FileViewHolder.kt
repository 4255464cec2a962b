/*
 * Looks up the views of one file grid cell lazily: each findViewById runs on the first .value
 * access, and its result is reused for later binds of the same holder.
 */
package app.clean2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R

class FileViewHolder(itemView2: View) : RecyclerView.ViewHolder(itemView2) {
    val sizeView = lazy { itemView2.findViewById<TextView>(R.id.clean_file_size) }
    val iconViewLazy = lazy { itemView2.findViewById<ImageView>(R.id.clean_file_image) }
    val playBadgeView = lazy { itemView2.findViewById<View>(R.id.iv_play) }
    val checkView = lazy { itemView2.findViewById<ImageView>(R.id.iv_select) }

    fun getIconView(): ImageView {
        return iconViewLazy.value
    }
}
