/*
 * RecyclerView adapter for an app's tag chips. Each row shows a tag name and takes its background
 * and text colours from a fixed palette by position. Clicks go to the optional onTagClick. Each
 * chip is also registered with event reporting and tracking, and the package name is added to its
 * reporting parameters. All rows share one view type.
 */
package app.detail2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R
import tracking.ClickTracker

class TagsAdapter(val context: Context,
    val data: Array<out TagDetailInfoProtos.TagDetailInfo>,
    val packageName: String): RecyclerView.Adapter<TagsAdapter.TagViewHolder>() {
    /**
     * Read when a click happens, so setting it after binding still takes effect; while it is null,
     * clicks are ignored.
     */
    var onTagClick: ((View, TagDetailInfoProtos.TagDetailInfo, Int) -> Unit)? = null
    /**
     * Four entries with the same light background and different text colours, which rows cycle
     * through.
     */
    val tagColors = arrayOf(
        TagColor(Color.parseColor("#F6F6F6"), Color.parseColor("#FF3232")),
        TagColor(Color.parseColor("#F6F6F6"), Color.parseColor("#2278FF")),
        TagColor(Color.parseColor("#F6F6F6"), Color.parseColor("#00A341")),
        TagColor(Color.parseColor("#F6F6F6"), Color.parseColor("#FF357E"))
    )

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return VIEWTYPE_TAG_ITEM
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = holder.itemView.findViewById<RoundFrameLayout>(R.id.tag_root)
        val tagName = holder.itemView.findViewById<TextView>(R.id.tag_name)
        tagName.text = data[position].name
        // Each bind sets a new listener, replacing the previous one, so recycled rows do not keep
        // old handlers.
        holder.itemView.setOnClickListener {
            onTagClick?.invoke(
                holder.itemView,
                data[position],
                position
            )
        }
        // Example: position 5 gives 5 % 4 = 1, the second entry, so positions 1, 5 and 9 share
        // colours.
        val tagColor = tagColors[position % tagColors.size]
        tag.delegate.setNormalColor(tagColor.backgroundColor)
        tagName.setTextColor(tagColor.textColor)
        val tagNameStr = data[position].name
        // The same map, holding tag_name, is passed to both the event reporter and the tracker.
        val params = HashMap<String, Any>()
        params["tag_name"] = tagNameStr
        AigcEventReporter.putEntries(position, "small_position", "related_package_name", packageName, params)
        DatongTracker.track(tag, "tag", params, false)
        // getItemId returns RecyclerView.NO_ID here, since this adapter does not override it.
        ClickTracker.getInstance().track(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        // Passing the parent applies the layout params from the XML, and attachToRoot is false
        // because RecyclerView adds the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.app_deatail_tags, parent, false)
        return TagViewHolder(view)
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    data class TagColor(val backgroundColor: Int, val textColor: Int)

    companion object{
        private const val VIEWTYPE_TAG_ITEM = 130003
    }
}
