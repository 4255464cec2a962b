package recyclebin

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zendedex.community.R
import trash.TrashManager
import java.io.File

/**
 * The recycle bin screen's grid adapter: the trashed files of one type, with a select mode that a
 * long press starts and that restore and delete act on.
 */
class ImageCleanType(
    @JvmField val activity: Activity,
    val fileType: FileType
) : RecyclerView.Adapter<ImageCleanType.ItemHolder>() {

    /** The file types the recycle bin shows; value is the type FileUtils2.getFileType gives. */
    enum class FileType(val value: Int) {
        IMAGE(2),
        VIDEO(4)
    }

    @JvmField
    val items: MutableList<TrashItem> =
        TrashManager.instance.trashes.filter { it.fileType == fileType.value }.toMutableList()

    /** The files shown, the same list that restore and delete shrink. */
    val fileList: List<TrashItem> get() = items

    @JvmField
    var selectMode = false

    @JvmField
    val selectedPositions = ArrayList<Int>()

    var isAllSelected = false

    /** Sum of the lengths of every file in the bin. */
    fun totalSize(): Long = items.sumOf { File(it.nowFilePath).length() }

    /** Sum of the lengths of the selected files. */
    fun selectedSize(): Long =
        selectedPositions.filter { it in items.indices }.sumOf { File(items[it].nowFilePath).length() }

    /**
     * Drops positions that no longer exist (after restore or delete) and brings the select-all
     * label in line with the selection.
     */
    fun updateSelection() {
        selectedPositions.removeAll { it !in items.indices }
        isAllSelected = items.isNotEmpty() && selectedPositions.size == items.size
        (activity.findViewById<View>(R.id.select_all) as? TextView)?.setText(
            if (isAllSelected) R.string.unselect_all else R.string.select_all
        )
        notifyDataSetChanged()
    }

    fun exitSelectMode() {
        selectMode = false
        selectedPositions.clear()
        updateSelection()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recycle_bin_file, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        Glide.with(holder.image).load(File(item.nowFilePath)).into(holder.image)
        holder.select.visibility = if (selectMode) View.VISIBLE else View.GONE
        holder.select.setImageResource(
            if (selectedPositions.contains(position)) R.drawable.check_box_checked else R.drawable.check_box_unchecked
        )
        holder.itemView.setOnClickListener(SelectItemClickListener(this, position))
        holder.itemView.setOnLongClickListener(SelectItemLongClickListener(this, position))
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.clean_file_image)
        val select: ImageView = view.findViewById(R.id.iv_select)
    }
}
