/*
 * Shows an array of tags as a row of names with dots, colors each name with the given text color,
 * and reports clicks with the tag and its current position. Each bind sets the name, click
 * listener, color and dot visibility, then registers the holder with ClickTracker.
 */
package app.card.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.proto.nano.TagDetailInfoProtos.TagDetailInfo
import com.zendedex.community.R

/**
 * 圆点标签列表适配器
 */
class TagDotListAdapter(
    private val context: Context,
    val data: Array<TagDetailInfo>,
    private val textColor: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: ((View, TagDetailInfo, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every item uses one fixed view type, so all holders are interchangeable.
        return 130013
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TagDotViewHolder
        val tagDotView = holder.itemView.findViewById<AppCompatImageView>(R.id.tag_dot)
        val tagName = holder.itemView.findViewById<TextView>(R.id.tag_name)
        tagName.text = data[position].name
        holder.itemView.setOnClickListener {
            // The position is read at click time; a holder no longer in the adapter reports
            // NO_POSITION and the click is dropped.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            itemClickListener?.invoke(holder.itemView, data[adapterPosition], adapterPosition)
        }
        tagName.setTextColor(textColor)
        // In night mode the dot is tinted to the name's color.
        if (ThemeUtils.isNightMode(context)) {
            tagDotView.setColorFilter(tagName.currentTextColor)
        }
        // Only the first tag hides its dot, e.g. tags A, B, C show the dot on B and C.
        tagDotView.isGone = position == 0
        ClickTracker.getInstance().track(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.app_card_tag_dot, parent, false)
        return TagDotViewHolder(itemView)
    }

    class TagDotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
