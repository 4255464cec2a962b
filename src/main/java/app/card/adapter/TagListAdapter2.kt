/*
 * Shows an array of tags as rounded labels and reports clicks with the tag and its current
 * position. Tags of type "cornerTag" get accent colors; all others use the themed new-tag
 * background with the text color passed in. If the item layout cannot be inflated, a plain empty
 * View is used, and bind skips everything except click tracking.
 */
package app.card.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.proto.nano.TagDetailInfoProtos.TagDetailInfo
import com.zendedex.community.R

/**
 * 标签列表适配器
 */
class TagListAdapter2(
    private val context: Context,
    val data: Array<TagDetailInfo>,
    private val textColor: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: ((View, TagDetailInfo, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // One fixed view type for all items.
        return 130003
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TagViewHolder
        val rootView = holder.itemView.findViewById<RoundFrameLayout>(R.id.tag_root)
        // Missing when inflation failed and the plain fallback View is in use.
        if (rootView != null) {
            val tagName = holder.itemView.findViewById<TextView>(R.id.tag_name)
            tagName.text = data[position].name
            holder.itemView.setOnClickListener {
                val adapterPosition = holder.bindingAdapterPosition
                // Clicks on a holder that has left the adapter are dropped instead of indexing
                // with NO_POSITION.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                itemClickListener?.invoke(holder.itemView, data[adapterPosition], adapterPosition)
            }
            // Background and text color are set in both branches, so a recycled holder never keeps
            // the previous tag's colors.
            if ("cornerTag" == data[position].type) {
                rootView.delegate.backgroundColor = AttrUtils.getThemeColor(R.attr.color_accent_alpha_10, context)
                tagName.setTextColor(AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, context))
            } else {
                rootView.delegate.backgroundColor = AttrUtils.getThemeColor(R.attr.tag_new_bg, context)
                tagName.setTextColor(textColor)
            }
        }
        ClickTracker.getInstance().track(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any exception from inflation is caught and replaced by an empty View.
        val itemView: View? = try {
            LayoutInflater.from(context).inflate(R.layout.app_card_tag, parent, false)
        } catch (e: Exception) {
            null
        }
        return itemView?.let { TagViewHolder(itemView) }
            ?: TagViewHolder(View(context))
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
