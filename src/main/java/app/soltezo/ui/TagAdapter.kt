/*
 * Displays tag names in a RecyclerView. updateTags replaces the whole list and triggers a full
 * rebind, and each bound item shows the name of one TagDetailInfo.
 */
package app.soltezo.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.proto.nano.TagDetailInfoProtos.TagDetailInfo
import com.zendedex.community.R
import tracking.ClickTracker

class TagAdapter : RecyclerView.Adapter<TagViewHolder>() {
    private val items = ArrayList<TagDetailInfo>()

    fun updateTags(tags: List<TagDetailInfo>) {
        items.clear()
        items.addAll(tags)
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
       return items.size
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        if (position < items.size) {
            val item = items[position]
            // A null name is shown as empty text.
            holder.nameView.text = item.name ?: ""
        }
        // Tracking runs for every bind, even when the position guard above skipped the text.
        // getItemId is not overridden here, so the base adapter's id is passed.
        ClickTracker.Holder.INSTANCE.trackBindViewHolder(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_game_booster_tags, parent, false)
        return TagViewHolder(root)
    }
}
