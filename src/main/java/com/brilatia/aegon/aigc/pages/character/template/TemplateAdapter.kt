/*
 * Shows CusTemplate cards in a RecyclerView, loading each cover through Glide with rounded
 * corners. A cover whose XML width is not fixed is sized once per holder to half the screen width
 * minus margins, with a 3:2 height. The public items list is the only data source; the caller
 * fills it and must notify the adapter itself. Binding draws the selection icon from isSelected
 * and attaches a TemplateSelectClickListener holding this adapter, the holder, the item and its
 * position. It also tags the cover for Datong and click tracking.
 */
package com.brilatia.aegon.aigc.pages.character.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.AIGCTemplateAdapter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.community.application.CommunityApplicationLike

class TemplateAdapter(val itemClick: (CusTemplate) -> Unit) :
    RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder>() {
    @JvmField val items = ArrayList<CusTemplate>()

    class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Each view is looked up once on first access and then cached for the holder's life.
        val root by lazy { itemView.findViewById<FrameLayout>(R.id.root_layout) }

        // The JVM getter name is changed so the private delegated property does not clash with the
        // public getCover() declared below.
        @get:JvmName("coverView")
        private val cover by lazy { itemView.findViewById<ImageView>(R.id.iv_cover) }
        fun getCover(): ImageView {
            return cover
        }

        val title by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
        val desc by lazy { itemView.findViewById<TextView>(R.id.tv_desc) }
        val tagView by lazy { itemView.findViewById<AppCompatTextView>(R.id.tv_tag) }
        val selectIcon by lazy { itemView.findViewById<AppCompatImageView>(R.id.iv_select) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.aigc_template_item, parent, false)
        val holder = TemplateViewHolder(itemView)
        // 根据屏幕宽度计算 item 宽高
        val params = holder.getCover().layoutParams as FrameLayout.LayoutParams
        // A negative width means MATCH_PARENT or WRAP_CONTENT in the XML, and only then is a pixel
        // size computed. E.g. a 1080px screen at density 3 gives (1080 − 132) / 2 = 474 wide, and
        // 474 divided by 2/3 gives about 711 high.
        if (params.width < 0) {
            val context = CommunityApplicationLike.getApplication()
            params.width =
                (ScreenUtils.getScreenWidth(context) - AttrUtils.contextDpToPx(context, 44f)) / 2
            params.height = (params.width / (2f / 3f)).toInt()
            holder.root.updateViewLayout(holder.getCover(), params)
        }

        holder.selectIcon.visibility = View.VISIBLE
        holder.selectIcon.setBackgroundResource(R.drawable.icon_circle_unselete)
        return holder
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val item = items[position]
        // 绑定数据并使用 Glide 加载圆角图片
        val margin =
            AttrUtils.contextDpToPx(CommunityApplicationLike.getApplication(), 8f).toFloat()
        // CenterCrop runs before RoundedCorners so the corners are cut from the already cropped
        // image; 8dp in pixels is the radius.
        Glide.with(holder.root.context)
            .load(item.template.logo)
            .transform(CenterCrop(), RoundedCorners(margin.toInt()))
            .into(holder.getCover())

        holder.title.text = item.template.name
        holder.desc.text = item.template.desc

        holder.getCover().setOnClickListener(
            TemplateSelectClickListener(
                this,
                holder,
                item,
                position
            )
        )

        AIGCTemplateAdapter.updateTagView(holder.tagView, item.template)
        val selected = item.isSelected
        // Both states are set on every bind so a recycled holder never keeps the previous item's
        // icon.
        if (selected) {
            holder.selectIcon.setBackgroundResource(R.drawable.icon_circle_selete)
        } else {
            holder.selectIcon.setBackgroundResource(R.drawable.icon_circle_unselete)
        }
        val item1 = item.template

        // small_position is 1-based, so the first card reports 1.
        DatongTracker.setElementParams(
            holder.getCover(), "template_type", mutableMapOf(
                Pair("small_position", holder.bindingAdapterPosition + 1),
                Pair("template_type_id", item1.id)
            ), false
        )
        // getItemId is not overridden, so the tracker receives RecyclerView.NO_ID.
        tracking.ClickTracker.instance.onRecyclerBindViewHolder(holder, position, getItemId(position))
    }
}
