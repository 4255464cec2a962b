/*
 * Displays a list of file entries in a RecyclerView, each row showing a selection icon, a type
 * icon, the name, the size and the last-modified time, all filled in by onBindViewHolder from the
 * shared files list. Selection lives on each entry's isSelect flag, and selectedSize is rebuilt
 * from those flags whenever setData or toggleSelectAll changes them, after which the whole list is
 * redrawn. bindSelectIcon is kept in the companion so the selection icon can be redrawn from a
 * holder and entry without going through the adapter. Row clicks on the selection icon are handed
 * to SubBigfileSelectClickListener with the entry, the adapter and the holder.
 */
package com.brilatia.clean.audio

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.filetools.FileSizeFormatter
import app.filetools.FileUtils2
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.clean.SubBigfileInfo
import com.zendedex.community.R
import com.bumptech.glide.Glide
import tracking.ClickTracker
import theme.ThemeStyle

class AudioCleanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every row; setData replaces its contents in place rather than swapping the
     * reference, so code holding this list keeps seeing the current rows.
     */
    val files = ArrayList<SubBigfileInfo>()

    /**
     * Total bytes of the selected rows, recomputed from scratch by toggleSelectAll and setData.
     */
    val selectedSize: MutableLiveData<Long> = MutableLiveData(0L)

    fun hasSelection(): Boolean {
        // True only when there is at least one row and every row is selected, so a list with one
        // unselected row gives false and an empty list also gives false.
        return files.isNotEmpty() && files.all { it.isSelect}
    }

    /**
     * Selects every row, or clears them all when every row is already selected.
     */
    fun toggleSelectAll() {
        // With three rows of which two are selected, hasSelection is false, so all three become
        // selected; calling again with all three selected clears them.
        val select = !hasSelection()
        files.forEach { it.isSelect = select }
        // Only selected rows count, so rows of 10 and 20 bytes, both selected, give 30, and after
        // clearing the sum is 0.
        selectedSize.value = files.sumOf { if (it.isSelect) it.size else 0L }
        notifyDataSetChanged()
    }

    fun setData(value: List<SubBigfileInfo>) {
        files.clear()
        files.addAll(value)
        // Sums from the incoming flags, so entries that arrive already selected are counted
        // straight away.
        selectedSize.value = value.sumOf { if (it.isSelect) it.size else 0L }
        notifyDataSetChanged()
    }

    /**
     * Looks up each child view once when the holder is created, so binding a recycled row skips
     * the findViewById calls.
     */
    class AudioCleanViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val itemRoot: View = rootView
        val selectedIcon: ImageView = itemView.findViewById(R.id.icon_selected)
        val fileIcon: ImageView = itemView.findViewById(R.id.icon_file)
        val fileName: TextView = itemView.findViewById(R.id.file_name)
        val fileSize: TextView = itemView.findViewById(R.id.file_size)
        val lastModified: TextView = itemView.findViewById(R.id.file_last_modify)
        val infoArea: View = itemView.findViewById(R.id.file_info_area)
    }

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onBindViewHolder(rootHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates no other holder type.
        val holder = rootHolder as AudioCleanViewHolder
        val context = holder.itemView.context
        val fileInfo = files[position]
        val name = fileInfo.name
        holder.fileName.text = name
        val size = FileSizeFormatter.format(fileInfo.size)
        holder.fileSize.text = size
        val lastModify = context.resources.getString(R.string.last_modify) +
            " " + DateUtils.formatTime(fileInfo.lastModifyTime)

        holder.lastModified.text = lastModify

        // Cancels any Glide load still pending for this recycled view, so an image requested for
        // an earlier row cannot land on this one.
        Glide.with(holder.fileIcon.context).clear(holder.fileIcon)
        // A type value with no branch here sets no icon, so the view stays as the clear call left
        // it.
        when (fileInfo.type) {
            4 -> {
                // Reading pathList[0] requires a non-empty path list; an empty one throws
                // IndexOutOfBoundsException while binding.
                val path = fileInfo.pathList[0]
                Glide.with(holder.fileIcon.context).load(path).placeholder(R.drawable.icon_clean_file_default).into(
                    holder.fileIcon)
            }
            3 -> holder.fileIcon.setImageResource(R.drawable.icon_clean_audio)
            2 -> {
                val path = fileInfo.pathList[0]
                Glide.with(holder.fileIcon.context).load(path).placeholder(R.drawable.icon_clean_file_default).into(
                    holder.fileIcon)
            }
            6 -> {
                // For type 6 the file is loaded through Glide only when its extension passes the
                // APK check; otherwise the fixed APK drawable is shown.
                if (FileUtils2.isApk(FileUtils2.getFileExt(fileInfo.pathList[0]))) {
                    Glide.with(holder.fileIcon.context).load(fileInfo.pathList[0]).placeholder(R.drawable.icon_clean_apk).into(
                        holder.fileIcon)
                } else {
                    holder.fileIcon.setImageResource(R.drawable.icon_clean_apk)
                }
            }
            5 -> holder.fileIcon.setImageResource(R.drawable.icon_clean_zip)
            -1 -> holder.fileIcon.setImageResource(R.drawable.icon_clean_other_file)
            1 -> holder.fileIcon.setImageResource(R.drawable.icon_clean_other_file)
        }

        // A new listener is made on each bind so that it holds the entry now at this position and
        // not one bound to the holder earlier.
        holder.selectedIcon.setOnClickListener(
                SubBigfileSelectClickListener(fileInfo, this, holder)
        )

        bindSelectIcon(holder, fileInfo)

        // Tapping the info area shows the properties of the first path; the cast requires that the
        // row's context is an Activity.
        holder.infoArea.setOnClickListener(
            { FileUtils2.showFileProperties(context as Activity, fileInfo.pathList[0]) }
        )
        val themeContext = holder.itemView.context as Activity
        // Night theme uses a lighter text color; every other theme mode uses the dark
        // semi-transparent one.
        val strokeColor = if (ThemeUtils.getThemeMode(themeContext) == ThemeStyle.Night) R.color.blue_grey_300 else R.color.black_alpha_90
        holder.fileName.setTextColor(themeContext.resources.getColor(strokeColor))
        holder.fileSize.setTextColor(themeContext.resources.getColor(strokeColor))
        holder.lastModified.setTextColor(themeContext.resources.getColor(strokeColor))

        ClickTracker.TrackerInstance.INSTANCE.trackBindViewHolder(holder, position, getItemId(position))
    }

    companion object {
        @JvmStatic
        fun bindSelectIcon(holder: AudioCleanViewHolder, fileInfo: SubBigfileInfo) {
            // The context must be an Activity, otherwise the cast throws ClassCastException.
            val context = holder.itemView.context as Activity

            // Selected rows use one icon in every theme; only the unselected icon changes with
            // night mode.
            if (fileInfo.isSelect) {
                holder.selectedIcon.setImageResource(R.drawable.clean_select)
            } else {
                if (ThemeUtils.getThemeMode(context) == ThemeStyle.Night) {
                    holder.selectedIcon.setImageResource(R.drawable.clean_unselect_night)
                } else {
                    holder.selectedIcon.setImageResource(R.drawable.clean_unselect)
                }
            }
        }
    }

    override fun onCreateViewHolder(rootParent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return AudioCleanViewHolder(LayoutInflater.from(rootParent.context).inflate(R.layout.file_common_select, rootParent, false))
    }
}
