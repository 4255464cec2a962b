/*
 * Shows sort categories as small selectable rows, and marks the row at selectedIndex with a
 * visible indicator and a different title colour. A row click calls select, which stores the index
 * and passes that category's key and index to onItemSelect. Because select changes only
 * selectedIndex, the highlight moves on screen only once the rows are bound again.
 */
package app.card.selectcategory

import android.view.LayoutInflater
import sortmethod.SortMethodData
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import tracking.ClickTracker

class SelectCategoryAdapter2(
    val onItemSelect: (String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * The order of this list gives the positions that are shown and that are passed to
     * onItemSelect.
     */
    val categories = arrayListOf<SortMethodData>()
    /**
     * No bound position equals -1, so with this value no row is highlighted.
     */
    var selectedIndex = -1

    /**
     * Indexes at or past the end are logged and ignored; with silent set to true, the index is
     * stored without calling onItemSelect.
     */
    fun select(index: Int, silent: Boolean) {
        if (index >= categories.size) {
            AppLogger.e("SelectCategoryCardSmall", "点击位置异常， 点击： $index, size: ${categories.size}")
            return
        }
        selectedIndex = index
        if (!silent) {
            val key = categories[index].key
            onItemSelect.invoke(key, index)
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectCategoryViewHolder {
        return SelectCategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_category_card_small, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // This cast holds because onCreateViewHolder only builds SelectCategoryViewHolder.
        holder as SelectCategoryViewHolder

        if (position < categories.size) {
            // small_position counts from 1, so the first row reports 1.
            DatongTracker.bindElementReport(holder.itemView, "game_class_nav_button", linkedMapOf<String, Any>().also {
                it["small_position"] = position + 1
                if (position <= categories.size) {
                    it["category_tag"] = categories[position].key
                }
            }, false)

            // The listener keeps the position from bind time, so a click selects that index and
            // fires onItemSelect.
            holder.itemView.setOnClickListener {
                select(position, false)
            }

            val select = position == selectedIndex

            val data = categories[position]
            holder.titleLazy.value.text = data.title
            if (select) {
                holder.indicatorLazy.value.visibility = View.VISIBLE
            } else {
                holder.indicatorLazy.value.visibility = View.INVISIBLE
            }
            if (select) {
                holder.titleLazy.value.setTextColor(ContextCompat.getColor(holder.titleLazy.value.context, R.color.gray_color_level1))
            } else {
                holder.titleLazy.value.setTextColor(ContextCompat.getColor(holder.titleLazy.value.context, R.color.gray_color_level4))
            }
        }

        ClickTracker.ClickTrackerHolder.TrackerInstance.reportBindViewHolder(holder, position, getItemId(position))
    }
}
