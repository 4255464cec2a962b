/*
 * Holds the child views of one duplicate-group row, each looked up lazily. Each getter object runs
 * once, on the first read of its value, and the view is then cached for later binds. The casts to
 * function types are unchecked, so a getter that returns another view type fails only when that
 * value is read. thumbnailView is a shortcut for thumbnail.value.
 */
package com.brilatia.clean.duplicate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
class CleanFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbnail: Lazy<ImageView> = lazy(
        DuplicateImageViewGetter(
            itemView, 0
        ) as () -> ImageView
    )
    val countView: Lazy<TextView> = lazy(
        DuplicateListViewGetter(
            itemView, 0
        ) as () -> TextView
    )
    val sizeView: Lazy<TextView> = lazy(
        DuplicateSizeViewGetter(
            itemView, 0
        ) as () -> TextView
    )
    val layoutView: Lazy<View> = lazy(
        DuplicateRootViewGetter(
            itemView, 0
        ) as () -> View
    )
    val selectIcon: Lazy<ImageView> = lazy(
        DuplicateSelectViewGetter(
            itemView, 0
        ) as () -> ImageView
    )

    val thumbnailView: ImageView
        get() = thumbnail.value
}
