/*
 * Shows cleanup candidates as a list of group cards. Each card has a header with total size, file
 * count and a three-state checkbox, above a four-column grid of its files run by a nested
 * FileAdapter. setGroups loads the data, and rows receives the same groups as groups. FileAdapter
 * toggles a child by replacing it with a copy. It then calls updateTotalSize to refresh the
 * totalSize LiveData and rebinds the group's row. selectedGroup is set when a file is opened in
 * detail and cleared by the next header tap on that group.
 */
package app.cleanfile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import garbage2.GarbageSizeUtils
import java.io.File

class CardItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open class ExpandableBase
    class HeaderItem() : ExpandableBase()
    /**
     * A group of child files. Its selected flag decides whether the child grid is shown and how
     * the arrow is rotated, and the header checkbox toggles it. items is a val that is changed in
     * place, so FileAdapter can write into it by index.
     */
    class ExpandableItem(val items: ArrayList<ChildItem>) : ExpandableBase() {
        var selected = true
        fun isFullySelected(): Boolean {
            return items.count { it.selected } >= items.size - 1
        }
    }

    /**
     * Equality and hash use only the file, so a copy with a different selected flag still matches
     * the original. indexOf in FileAdapter and the == test in SelectFileClickListener depend on
     * this.
     */
    class ChildItem(
        @JvmField val file: File,
        val selected: Boolean,
        val group: ExpandableItem
    ) : ExpandableBase() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChildItem) return false
            if (file != other.file) return false
            return true
        }

        override fun hashCode(): Int {
            return file.hashCode()
        }

        override fun toString(): String {
            return "Item(file=$file, isSelected=$selected, parent=$group)"
        }

        companion object {
            /**
             * Builds the toggled copy that FileAdapter writes back into group.items; the file and
             * owning group carry over unchanged.
             */
            fun withSelected(item: ChildItem, selected: Boolean): ChildItem {
                return ChildItem(item.file, selected, item.group)
            }
        }
    }

    /**
     * Shared by every card's nested grid, so file views released by one card can be reused by
     * another.
     */
    val viewPool = RecyclerView.RecycledViewPool()
    val groups = ArrayList<ExpandableItem>()
    val rows = ArrayList<ExpandableBase>()
    var selectedGroup: ExpandableItem? = null

    init {
        // Keeps up to 20 spare views of type 0, the only type FileAdapter produces since it does
        // not override getItemViewType.
        viewPool.setMaxRecycledViews(
            0,
            20
        )
    }

    /**
     * Flattens the selected children of all groups, in group order and then child order; the list
     * is empty when nothing is selected.
     */
    fun getSelectedFiles(): ArrayList<ChildItem> {
        return groups.flatMapTo(ArrayList()) { group -> group.items.filter { it.selected } }
    }

    /**
     * Byte total of selected files, recomputed by updateTotalSize; it stays 0 until the first
     * setGroups call.
     */
    val totalSize = MutableLiveData(0L)

    /**
     * Replaces the groups; each group is one row. The selected total is recomputed for the new
     * rows.
     */
    fun setGroups(items: List<ExpandableItem>) {
        groups.clear()
        groups.addAll(items)
        // rows holds the same objects as groups, so rows.indexOf(group) gives a card's adapter
        // position.
        rows.clear()
        rows.addAll(items)
        updateTotalSize()
        notifyDataSetChanged()
    }
    fun isAllGroupsSelected(): Boolean {
        // Returns false when there are no groups, even though all() alone would be true for an
        // empty list.
        return groups.isNotEmpty() && groups.all { it.isFullySelected() }
    }


    override fun getItemCount(): Int = rows.size
    override fun getItemViewType(position: Int): Int {
        // Only HeaderItem rows get type 1; setGroups adds only ExpandableItem rows, which take
        // type 0.
        return when (rows[position]) {
            is HeaderItem -> 1
            else -> 0
        }
    }

    fun updateTotalSize() {
        totalSize.setValue(
            rows.sumOf {
                when (it) {
                    is ExpandableItem -> it.items.sumOf { if (it.selected) it.file.length() else 0L }
                    else -> 0L
                }
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both view types get a GroupViewHolder and differ only in the inflated layout; bind
        // ignores rows that are not ExpandableItem.
        return if (viewType == 1) {
            GroupViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_duplicate_image_header, parent, false)
            )
        } else {
            GroupViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_duplicate_image_group, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = rows[position]
        // Every holder built by onCreateViewHolder is a GroupViewHolder, so this cast holds for
        // both view types.
        val holder = holder as GroupHolderBase
        holder.bind(item)
        ClickTracker.Holder.instance.onRecyclerBind(holder, position, getItemId(position))
    }

    abstract inner class GroupHolderBase(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: ExpandableBase)

    }

    inner class GroupViewHolder(view: View) : GroupHolderBase(view) {
        private val arrow by lazy { view.findViewById<ImageView>(R.id.arrow) }
        private val checkBox by lazy { view.findViewById<ImageView>(R.id.check_box) }
        private val sizeLabel by lazy { view.findViewById<TextView>(R.id.size_label) }
        private val countLabel by lazy { view.findViewById<TextView>(R.id.files_count_label) }
        private val recyclerView by lazy { view.findViewById<RecyclerView>(R.id.children_list) }
        private val headerView by lazy { view.findViewById<View>(R.id.header_item) }
        /**
         * Each card owns its own child adapter and four-column grid manager, reattached on every
         * bind while the group is expanded.
         */
        private val adapter = FileAdapter(this@CardItemAdapter)
        private val layoutManager = GridLayoutManager(view.context, 4)

        private val context = view.context

        private fun updateChildList(
            item: ExpandableBase,
            holder: GroupViewHolder,
            parent: CardItemAdapter
        ) {
            val group = item as ExpandableItem
            // When selected, the grid is attached to the shared pool and refilled from
            // group.items. Otherwise the adapter and layout manager are detached and the grid is
            // hidden.
            if (group.selected) {
                recyclerView.setRecycledViewPool(parent.viewPool)
                recyclerView.adapter = holder.adapter
                recyclerView.layoutManager = holder.layoutManager
                arrow.rotation = 0f
                val newItems = group.items.toList()
                holder.adapter.items.clear()
                holder.adapter.items.addAll(group.items)
                val diffResult = DiffUtil.calculateDiff(FileDiffCallback(newItems, group.items), true)
                diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(holder.adapter))
                recyclerView.setVisibility(View.VISIBLE)
            } else {
                recyclerView.adapter = null
                recyclerView.layoutManager = null
                arrow.rotation = 180f
                recyclerView.setVisibility(View.GONE)
            }
        }

        override fun bind(item: ExpandableBase) {
            if (item !is ExpandableItem) return
            val group = item
            // The size label sums every child, selected or not, unlike totalSize.
            sizeLabel.text = GarbageSizeUtils.formatSize(
                group.items.sumOf { it.file.length() }, "0.#"
            )
            // Counts above one use the plural string; zero and one use the singular.
            countLabel.text = if (group.items.size > 1) {
                context.getString(R.string.x_files, "${group.items.size}")
            } else {
                context.getString(R.string.x_file, "${group.items.size}")
            }
            updateChildList(item, this, this@CardItemAdapter)
            // The checkbox has three looks: full, partial when at least one child is selected, and
            // empty with a night-mode variant.
            if (group.isFullySelected()) {
                checkBox.setImageResource(R.drawable.clean_select)
            } else if (group.items.any { it.selected }) {
                checkBox.setImageResource(R.drawable.clean_selecting)
            } else {
                if (ThemeUtils.isNightMode(context)) {
                    checkBox.setImageResource(R.drawable.clean_unselect_night)
                } else {
                    checkBox.setImageResource(R.drawable.clean_unselect)
                }
            }
            // Flips group.selected, which expands or collapses the grid on rebind; it does not
            // change the children's selected flags or totalSize.
            checkBox.setOnClickListener {
                group.selected = !group.selected
                notifyItemChanged(rows.indexOf(item))
            }

            headerView.setOnClickListener {
                // Acts only on the group last opened through SelectFileClickListener, then clears
                // selectedGroup, so a second tap does nothing until another file is opened.
                if (item == selectedGroup) {
                    group.selected = !group.selected
                    notifyItemChanged(rows.indexOf(item))
                    selectedGroup = null
                }
            }
        }
    }
}
