/*
 * Shows files grouped by day in a RecyclerView as one flat list, where group headers and file
 * cells are kept together in items. groups holds the headers alone and is what selection queries,
 * size totals and pruning walk. A selection made elsewhere comes back through updateCheckedState
 * for the group stored in currentGroup, and deleted files are pruned by updateDataSource. Both
 * recompute totalSize, the summed length of selected files, and refresh the list. Headers and file
 * cells use separate holders, chosen through the view type numbers from getItemViewType.
 */
package app.comments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.impl.ButtonViewFinder
import com.brilatia.aegon.app.newcard.impl.FeatureViewFinder
import com.brilatia.aegon.app.newcard.impl.IconViewFinder
import com.brilatia.aegon.app.newcard.impl.NameViewFinder
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.bumptech.glide.Glide
import com.zendedex.community.R
import com.community.card.PointChallengeCard.TaskEndLineViewLookup
import com.community.card.PointChallengeCard.TaskProgressViewLookup
import app.filetools.FileUtils2
import garbage2.GarbageSizeUtils
import app.image.GlideRoundTransform
import util.SizeUtils
import tracking.ClickTracker
import java.io.File

class CleanTreeAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * items is the displayed sequence of headers and files; groups lists only the headers.
     */
    @JvmField val items = ArrayList<TreeItem>()
    @JvmField val groups = ArrayList<GroupItem>()
    /**
     * Must be set before updateCheckedState is called, which reads it and then clears it, so a
     * second call without setting it again does nothing.
     */
    var currentGroup : GroupItem?= null
    open class TreeItem
    /**
     * Two groups are equal when their dates match, whatever their children, and hashCode uses only
     * the date, so equals and hashCode agree.
     */
    data class GroupItem(
        val children: ArrayList<FileItem>,
        val date: Long
    ) : TreeItem() {
        /**
         * Also true for a group with no children, because all on an empty list returns true.
         */
        fun isAllSelected(): Boolean {
            return children.all { it.selected }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GroupItem) return false
            if (date != other.date) return false
            return true
        }

        override fun hashCode(): Int {
            return date.hashCode()
        }
    }

    /**
     * Equality and hash come from the file alone, so two items for the same path compare equal
     * even when their parent or selection differs.
     */
    class FileItem(
        val file: File,
        val parent: GroupItem,
    ) : TreeItem() {
        @JvmField var selected: Boolean = false
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FileItem) return false
            if (file != other.file) return false
            return true
        }
        override fun hashCode(): Int {
            return file.hashCode()
        }
    }
    /**
     * Collects the selected files from groups in group order, then in child order within each
     * group.
     */
    fun getSelectedFiles(): ArrayList<FileItem> {
        return groups.flatMap { group ->
            group.children.filter { it.selected }
        }.toCollection(ArrayList())
    }

    /**
     * An empty groups list gives false instead of the vacuous true of all.
     */
    fun hasAllGroupsSelected(): Boolean {
        return groups.isNotEmpty() && groups.all { it.isAllSelected() }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * FileItem rows are type 2 and everything else is type 1; onCreateViewHolder maps these
     * numbers back to layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is FileItem -> 2
            else -> 1
        }
    }
    /**
     * Reads each selected file's length from disk on every call, and a file that no longer exists
     * counts as 0. For example, two selected files of 3 MB and 2 MB post 5 MB. setValue must run
     * on the main thread.
     */
    fun updateTotalSize() {
        totalSize.setValue(groups.flatMap { it.children }
            .sumOf { if (it.selected) it.file.length() else 0L })
    }
    val totalSize = MutableLiveData<Long>(0)

    /**
     * Applies the selection made on the detail screen to the group it was opened for: the files
     * at the given indices become selected and every other file of that group unselected.
     */
    fun updateCheckedState(selectedIndices: List<Int>) {
        val group = currentGroup ?: return
        currentGroup = null
        // Example: with children [a, b, c] and selectedIndices [0, 2], a and c end up selected and
        // b unselected.
        group.children.forEachIndexed { index, item -> item.selected = selectedIndices.contains(index) }
        updateTotalSize()
        notifyDataSetChanged()
    }

    /**
     * Drops the files that no longer exist (deleted meanwhile), and the groups left empty.
     */
    fun updateDataSource() {
        // Children are pruned first, so the emptiness checks in the next two lines already reflect
        // the deleted files.
        groups.forEach { group -> group.children.removeAll { !it.file.exists() } }
        groups.removeAll { it.children.isEmpty() }
        // A header leaves items only if its own children list is empty, which the pruning above
        // ensures when items and groups hold the same GroupItem objects.
        items.removeAll { (it is FileItem && !it.file.exists()) || (it is GroupItem && it.children.isEmpty()) }
        updateTotalSize()
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as TreeHolder
        val item = items[position]
        holder.bind(item)
        // 上报列表项绑定
        ClickTracker.instance.reportBindViewHolder(holder, position, getItemId(position))
    }

    //item类型
    abstract inner class TreeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemContext: Context
            get() = itemView.context
        abstract fun bind(item: TreeItem)
    }

    private inner class GroupHolder(itemView: View) : TreeHolder(itemView) {

        /**
         * Views are looked up on first bind and then cached for the holder's lifetime.
         */
        val dateView by lazy { TaskEndLineViewLookup(itemView,2)() as TextView }
        val sizeView by lazy { TaskProgressViewLookup(itemView,2)() as TextView }
        val checkView by lazy { IconViewFinder(itemView,3)() as ImageView }
        override fun bind(item: TreeItem) {
            if (item !is GroupItem) return

            // 日期
            when (DateUtils.getDayDiff(item.date, System.currentTimeMillis())) {
                0 -> dateView.setText(R.string.today)
                1 -> dateView.setText(R.string.yesterday)
                else -> dateView.text = DateUtils.formatDate(item.date)
            }

            // 总大小
            val groupSize = item.children.sumOf {
                it.file.length()
            }
            sizeView.text = GarbageSizeUtils.formatSize(groupSize, "0.#")

            // 全选状态图标
            when {
                // Three icon states: all selected, some selected, none selected. Only the none
                // state has a night-mode variant.
                item.isAllSelected() -> {
                    checkView.setImageResource(R.drawable.clean_select)
                }

                item.children.any { it.selected } -> {
                    checkView.setImageResource(R.drawable.clean_selecting)
                }

                else -> {
                    if (ThemeUtils.isNightMode(itemContext)) {
                        checkView.setImageResource(R.drawable.clean_unselect_night)
                    } else {
                        checkView.setImageResource(R.drawable.clean_unselect)
                    }
                }
            }

            // 点击事件
            checkView.setOnClickListener(ActionClickListener(0, this@CleanTreeAdapter, item))
        }

    }

    inner class FileHolder(itemView: View) : TreeHolder(itemView) {
         val thumbnail by lazy { ButtonViewFinder(itemView,3)() as ImageView }
         val playIcon by lazy { NameViewFinder(itemView,1)() as View }
        val checkView by lazy { FeatureViewFinder(itemView,1)() as ImageView }

        override fun bind(item: TreeItem) {
            if (item !is FileItem) return
            //缩略图加载
            Glide.with(itemContext).load(item.file)
                .placeholder(R.drawable.icon_clean_file_default)
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), GlideRoundTransform(8))
                .into(thumbnail)

            //视频Icon显示
            playIcon.setVisibility(if (FileUtils2.isVideo(item.file.absolutePath)) View.VISIBLE else View.GONE)

            //打勾
            checkView.apply {
                if(item.selected){
                    setImageResource(R.drawable.clean_select)
                }else{
                    setImageResource(R.drawable.clean_unselect_pic)
                }
                setOnClickListener(CommentCardClickListener(0, this@CleanTreeAdapter, item))
            }
            // Sets the row height to a quarter of the screen width minus the aegon_dp_44
            // dimension. For example, a 1080 px screen with a 132 px dimension gives (1080 - 132)
            // / 4 = 237 px after rounding.
            val contextWidth = itemContext.resources.displayMetrics.widthPixels - itemContext.resources.getDimensionPixelSize(R.dimen.aegon_dp_44)
            val itemWidth = contextWidth / 4f
            val layoutParams = itemView.layoutParams
            layoutParams.height = SizeUtils.roundPx(itemWidth)
            itemView.layoutParams = layoutParams
            itemView.setOnClickListener(MultiClickListener(this, item, this@CleanTreeAdapter, 0))
        }
    }

    /**
     * viewType 2 inflates the file cell; any other value falls back to the group header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            FileHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_image_clean_file, parent, false))
        } else {
            GroupHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_image_clean_group, parent, false))
        }
    }
}
