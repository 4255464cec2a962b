/*
 * Holds the views of one file-type row; each view is looked up with findViewById on first access
 * and then cached by the lazy delegate for later binds.
 */
package com.brilatia.clean.duplicate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R

class DuplicateTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val selectIcon: ImageView by lazy { itemView.findViewById(R.id.select_status) } // 复选框

    val titleView: TextView by lazy { itemView.findViewById(R.id.type_name) } // 标题

    val sizeView: TextView by lazy { itemView.findViewById(R.id.total_size) } // 占用空间

    val foldIcon: ImageView by lazy { itemView.findViewById(R.id.type_unfold_status) } // 展开图标

    val recyclerView: RecyclerView by lazy { itemView.findViewById(R.id.file_list) }
}
