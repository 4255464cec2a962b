/*
 * Binds one card's files into a grid; each cell shows a rounded, center-cropped thumbnail, a play
 * badge for videos and a select icon. Tapping the icon writes a toggled copy into the owning
 * group, refreshes the parent's totalSize and rebinds the parent row, which refills this adapter.
 * Tapping elsewhere on the cell opens the detail screen through SelectFileClickListener.
 */
package app.cleanfile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.cleanfile.CardItemAdapter.ChildItem
import app.filetools.FileUtils2
import app.image.GlideRoundTransform
import tracking.ClickTracker
import util.SizeUtils
import com.bumptech.glide.Glide
import com.zendedex.community.R

class FileAdapter(val parent: CardItemAdapter) :
    RecyclerView.Adapter<FileAdapter.FileViewHolder>() {
    /**
     * The children shown in this grid; CardItemAdapter clears and refills this list on each bind
     * of an expanded card.
     */
    val items = ArrayList<ChildItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        return FileViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_video_image_clean_file, parent, false)
        )
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val item = items[position]
        Glide.with(holder.itemView.context).load(item.file)
            .placeholder(R.drawable.icon_clean_file_default)
            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), GlideRoundTransform(8)
            ).into(holder.thumbnail)
        holder.playIcon.isVisible = FileUtils2.isVideo(item.file.absolutePath)
        if (item.selected) {
            holder.selectIcon.setImageResource(R.drawable.clean_select)
        } else {
            holder.selectIcon.setImageResource(R.drawable.clean_unselect_pic)
        }
        holder.selectIcon.setOnClickListener {
            // Items are immutable, so the toggled copy replaces the original in its group
            val children = item.group.items
            // indexOf matches by file only, so it finds the entry whatever its current selected
            // flag; if the file is no longer in the group, the tap does nothing.
            val index = children.indexOf(item)
            if (index >= 0) {
                children[index] = ChildItem.withSelected(item, !item.selected)
                parent.updateTotalSize()
                // Rebinding the group row refreshes its checkbox look and refills this grid from
                // the updated list.
                parent.notifyItemChanged(parent.rows.indexOf(item.group))
            }
        }
        // Row height is a quarter of the screen width minus a fixed dimension: a 1080 px screen
        // with the dimension at 180 px gives 225 px.
        val screenWidth = holder.itemView.context.resources.displayMetrics.widthPixels
        val itemWidth = screenWidth - holder.itemView.context.resources.getDimensionPixelSize(R.dimen.aegon_dp_68)
        val itemHeight = SizeUtils.roundToInt(itemWidth / 4f)
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply { height = itemHeight }
        holder.itemView.setOnClickListener(
            SelectFileClickListener(this, holder, item)
        )
        ClickTracker.Holder.instance.onRecyclerBind(holder, position, getItemId(position))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail by lazy { view.findViewById<ImageView>(R.id.thumbnail) }
        val playIcon by lazy { view.findViewById<ImageView>(R.id.play_icon) }
        val selectIcon by lazy { view.findViewById<ImageView>(R.id.check_box) }
    }
}
