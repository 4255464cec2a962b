/*
 * Binds each file of one FileGroup to a list row showing its name, formatted length, a type icon
 * and a selection mark. Rows are CleanFileViewHolder instances, whose companion draws the mark
 * from the group's cleaner. The row's check and body click listeners are created anew on each
 * bind.
 */
package app.clean2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import com.bumptech.glide.Glide
import file2.DocumentFileEntry
import file2.JavaFileEntry
import app.filetools.FileUtils2
import garbage2.GarbageSizeUtils
import tracking.ClickTracker

class CleanFileListAdapter(private val fileGroup: FileGroup) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return fileGroup.files.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CleanFileViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_app_clean_file_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CleanFileViewHolder
        val group = fileGroup
        val file = group.files[position]
        viewHolder.nameView.text = file.name
        viewHolder.sizeView.text = GarbageSizeUtils.formatSize(file.length, "0.#")
        // A recycled row may still hold, or still be loading, the previous file's image; clearing
        // first keeps that image from landing over the icon chosen below.
        Glide.with(viewHolder.typeIcon).clear(viewHolder.typeIcon)
        when (FileUtils2.getFileType(file.path)) {
            2, 4 -> {
                // For type codes 2 and 4 the image source depends on the entry kind, either a
                // plain File or a document URI; any other entry kind gets no image loaded.
                if (file is JavaFileEntry) {
                    Glide.with(viewHolder.typeIcon)
                        .load(file.file)
                        .into(viewHolder.typeIcon)
                } else if (file is DocumentFileEntry) {
                    Glide.with(viewHolder.typeIcon)
                        .load(file.documentFile.uri)
                        .into(viewHolder.typeIcon)
                }
            }

            3 -> viewHolder.typeIcon.setImageResource(R.drawable.icon_clean_audio)
            6 -> viewHolder.typeIcon.setImageResource(R.drawable.icon_clean_apk)
            5 -> viewHolder.typeIcon.setImageResource(R.drawable.icon_clean_zip)
            else -> viewHolder.typeIcon.setImageResource(R.drawable.icon_clean_other_file)
        }
        CleanFileViewHolder.bindSelection(group, viewHolder, file)
        viewHolder.checkView.setOnClickListener(CheckClickListener(group, viewHolder, file))
        // Listeners are replaced on every bind, so a reused row always acts on the file now at
        // this position; type 0 makes a body click open that file's properties.
        viewHolder.itemView.setOnClickListener(PaymentCallback(0, viewHolder, file))
        ClickTracker.instance.trackBindViewHolder(viewHolder, position, getItemId(position))
    }
}
