/*
 * Base holder for duplicate-file detail rows. It finds the container, selection icon and size
 * label lazily, on first use, and its bind attaches the row click that opens file properties.
 */
package duplicate.detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clean.CleanFileItem
import app.clean.onClick
import com.zendedex.community.R

abstract class BaseDetailHolder(view: View) : RecyclerView.ViewHolder(view) {

    protected val container: View by lazy { view.findViewById<View>(R.id.fl_clean_root) }

    val checkBox by lazy { view.findViewById<ImageView>(R.id.iv_duplicate_select) }

    fun getContainerView() = container

    protected val sizeView by lazy { view.findViewById<TextView>(R.id.tv_duplicate_size) }

    open fun bind(fileCoreInfo: CleanFileItem) {
        // ItemClickAction casts the context to Activity, so the click is attached only when that
        // cast will hold.
        if (itemView.context is Activity) {
            container.onClick(ItemClickAction(this, fileCoreInfo))
        }
    }
}
