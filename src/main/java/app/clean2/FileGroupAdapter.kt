/*
 * Lists FileGroups as header rows showing title, total size, file count and check state. Each
 * holder is hooked to its group's selection events so the header can refresh itself. The hook is
 * added on bind and on attach and removed on detach; this works because holder::onSelectChanged
 * references on the same holder compare equal. All holders share one RecycledViewPool.
 */
package app.clean2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.cms.adapter.CmsItemClickListener2
import com.brilatia.aegon.person.activity.AnalyticsLogger
import android.widget.TextView
import com.brilatia.clean.dialog.ActionClickListener
import com.zendedex.community.R
import garbage2.GarbageSizeUtils
import tracking.ClickTracker

class FileGroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not notify the adapter by itself.
     */
    var groups: List<FileGroup> = emptyList()
    val viewPool = RecyclerView.RecycledViewPool()

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CleanGroupViewHolder
        val group = groups[position]
        viewHolder.currentGroup = group
        viewHolder.titleView.text = group.title

        // Sums every file's length, then formats the total once with the pattern 0.#.
        val totalSize = group.files.sumOf { it.length }.let { GarbageSizeUtils.formatSize(it, "0.#") }
        viewHolder.countView.text = totalSize
        (viewHolder.dividerView as TextView).text = viewHolder.itemView.context.getString(R.string.total_file_count, group.files.size)

        viewHolder.refreshCheckState()

        group.listeners.add(viewHolder::onSelectChanged)
        viewHolder.emptyView.setOnClickListener(AnalyticsLogger(2, group, viewHolder))
        viewHolder.checkBox.setOnClickListener(ActionClickListener(1, group, viewHolder))

        // The size view only gets a click handler when the group has files. Clearing it otherwise
        // stops a recycled holder from keeping a previous group's handler.
        if (group.files.isNotEmpty()) {
            CleanGroupViewHolder.bindGroup(group, viewHolder)
            viewHolder.sizeView.setOnClickListener(CmsItemClickListener2(2, group, viewHolder))
        } else {
            viewHolder.sizeView.setOnClickListener(null)
        }

        ClickTracker.Holder.instance.trackBindViewHolder(viewHolder, position, getItemId(position))
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(group.context).inflate(
            R.layout.item_app_clean_file_group,
            group,
            false
        )
        return CleanGroupViewHolder(view, viewPool)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder as CleanGroupViewHolder
        super.onViewAttachedToWindow(holder)
        holder.currentGroup?.listeners?.add(holder::onSelectChanged)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as CleanGroupViewHolder
        super.onViewDetachedFromWindow(holder)
        // currentGroup is null for a holder that was never bound, so nothing is removed in that
        // case.
        holder.currentGroup?.listeners?.remove(holder::onSelectChanged)
    }
}
