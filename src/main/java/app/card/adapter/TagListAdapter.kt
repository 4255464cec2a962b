/*
 * Shows an array of tags as rows that display each tag's name, all with one view type. Each bind
 * attaches a MultiActionClickListener built from this adapter and the holder, then registers the
 * holder with the click tracker.
 */
package app.card.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import com.brilatia.aegon.pages.MultiActionClickListener
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R

class TagListAdapter(
    val context: Context,
    private val tags: Array<TagDetailInfoProtos.TagDetailInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int): Int {
        /**
         * One constant type for every row, since all tags use the same layout.
         */
        return 130003
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        var holder: TagViewHolder
        // If inflation throws, a blank View is used so a holder is still returned.
        try {
            val view: View = inflater.inflate(
                R.layout.item_game_boost_guide_crad_tag,
                parent,
                false
            )
            holder = TagViewHolder(view)
        } catch (e: Exception) {
            holder = TagViewHolder(View(context))
        }
        return holder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as TagViewHolder
        val tag = viewHolder.itemView.findViewById<TextView>(R.id.tag_name)
        tag.text = tags[position].name
        // A new listener is set on each bind, replacing the one from the row's previous position.
        viewHolder.itemView.setOnClickListener(MultiActionClickListener(this, viewHolder))
        ClickTracker.getInstance().onRecyclerBindViewHolder(viewHolder, position, getItemId(position))
    }


}
