/*
 * Shows one FileGroup's files as a grid of square cells, each with the file's size, a Glide
 * thumbnail or a type icon, and a check mark. Binding reads selection from the group's cleaner
 * every time. A tap on the mark goes to FileCheckClickListener, which toggles the file through the
 * group and redraws only that mark.
 */
package app.clean2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filetools.FileUtils2
import com.brilatia.aegon.app.activity.ActivityResultCallback
import com.brilatia.aegon.cms.adapter.CommentItemClickListener
import com.brilatia.aegon.utils.AttrUtils
import com.bumptech.glide.Glide
import com.zendedex.community.R
import file2.DocumentFileEntry
import file2.JavaFileEntry
import garbage2.GarbageSizeUtils
import tracking.ClickTracker

class CleanFileAdapter(
    private val fileGroup: FileGroup
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count comes from the group's current files list. That list is a var, so replacing it
     * without notifying the adapter leaves the rows stale.
     */
    override fun getItemCount(): Int = fileGroup.files.size

    companion object {
        /** View holders made by every adapter of this kind (a debug count). */
        private var createdHolders = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The counter lives in the companion object, so it keeps counting across every adapter
        // instance. Pre-increment makes the first holder print 1.
        println("创建ViewHolder: " + (++createdHolders))
        val binding = ActivityResultCallback
            .inflateView(R.layout.item_app_clean_file_grid, parent, parent, "inflate(...)", false)
        return FileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FileViewHolder
        val group = fileGroup
        val file = group.files[position]
        viewHolder.sizeView.value.text = GarbageSizeUtils.formatSizeWithUnit(file.length)
        viewHolder.playBadgeView.value.visibility = View.GONE

        val fileType = FileUtils2.getFileType(file.path)

        // Three square cells per row.
        val layoutParams = viewHolder.itemView.layoutParams
        val displayWidth = viewHolder.getIconView().resources.displayMetrics.widthPixels
        // Subtracts 98 dp from the screen width and splits the rest in three. For example, a 1080
        // px screen at 3x density gives (1080 - 294) / 3 = 262 px.
        val itemWidth = (displayWidth - AttrUtils.contextDpToPx(viewHolder.itemView.context, 98.0f)) / 3
        layoutParams.width = itemWidth
        layoutParams.height = itemWidth

        // Cancels any load still pending for this recycled cell, so a late image from a previous
        // file can't overwrite the icon set below.
        Glide.with(viewHolder.getIconView()).clear(viewHolder.getIconView())
        if (fileType == 2 || fileType == 4) {
            // Entries that are neither JavaFileEntry nor DocumentFileEntry load nothing and keep
            // the cleared image.
            when (file) {
                is JavaFileEntry -> {
                    Glide.with(viewHolder.getIconView()).load(file.file).into(viewHolder.getIconView())
                }
                is DocumentFileEntry -> {
                    Glide.with(viewHolder.getIconView())
                        .load((file as? DocumentFileEntry)?.documentFile?.getUri()).into(viewHolder.getIconView())
                }
            }

            if (fileType == 4) {
                viewHolder.playBadgeView.value.visibility = View.VISIBLE
            }
        } else if (fileType == 3) {
            viewHolder.getIconView().setImageResource(R.drawable.icon_clean_audio)
        } else if (fileType != 5) {
            if (fileType == 6) {
                viewHolder.getIconView().setImageResource(R.drawable.icon_clean_apk)
            } else {
                viewHolder.getIconView().setImageResource(R.drawable.icon_clean_other_file)
            }
        } else {
            viewHolder.getIconView().setImageResource(R.drawable.icon_clean_zip)
        }

        // Uses the same drawable choice as FileCheckClickListener.onClick. The two must stay in
        // step, or a tap and a rebind would draw different marks.
        val selected = group.cleaner.isFileSelected(file)
        val checkDrawable = when {
            selected -> R.drawable.clean_select
            fileType == 2 || fileType == 4 -> R.drawable.clean_unselect_pic
            else -> R.drawable.clean_unselect
        }
        viewHolder.checkView.value.setImageResource(checkDrawable)

        // A new listener on each bind captures the file now at this position, so a recycled cell
        // never acts on its earlier file.
        viewHolder.checkView.value.setOnClickListener(
            FileCheckClickListener(
                group,
                file,
                viewHolder,
                fileType
            )
        )
        viewHolder.itemView.setOnClickListener(CommentItemClickListener(2, viewHolder, file))

        ClickTracker.Holder.instance
            .trackBindViewHolder(viewHolder, position, getItemId(position))
    }
}
