/*
 * Shows the images picked for a new role as square tiles about a third of the screen wide,
 * followed by one empty add slot while fewer than maxCount images are shown. update rebuilds items
 * from a list of LocalMedia, ensurePlaceholder appends the add slot, and notifyDataSetChanged
 * rebinds every row. onBindViewHolder either shows the tile and loads the image from its real path
 * with rounded corners, or hides the tile and wires the add button. Both the tile and add-button
 * listeners receive this adapter, and every bind is reported to the click tracker.
 */
package com.brilatia.aegon.aigc.pages.character.create

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.luck.picture.lib.entity.LocalMedia
import logging.Logger
import tracking.ClickTracker

class CreateRoleAdapter(
    val deleteImageCallback: (LocalMedia) -> Unit,
    val clickUploadImage: (List<LocalMedia>) -> Unit,
) : androidx.recyclerview.widget.RecyclerView.Adapter<CreateRoleAdapter.CreateRoleViewHolder>() {

    companion object {
        @JvmField
        val LOG = Logger("CreateRoleAdapterLog|CreateRoleLog")
    }

    /**
     * Backing list for the rows; update clears and refills it, so outside changes also need a
     * notify call.
     */
    val items = ArrayList<CreateRoleItem>()

    /**
     * Limits both how many rows are bound and how many entries ensurePlaceholder lets the list
     * reach.
     */
    val maxCount = 5


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreateRoleViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_aigc_create_role, parent, false)
        // For example, on a 1080 px wide screen where 20 dp is 60 px, each tile is 360 − 60 = 300
        // px, and the height is set to the same value so tiles stay square.
        val itemWidth = AttrUtils.getScreenWidth() / 3 - AttrUtils.dpToPx(20f)
        val container = itemView.findViewById<FrameLayout>(R.id.create_role_item_container)
        val params = container.layoutParams
        LOG.d { "onCreateViewHolder width:${params.width} > $itemWidth" }
        params.width = itemWidth
        params.height = itemWidth
        container.layoutParams = params

        return CreateRoleViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CreateRoleViewHolder, position: Int) {
        // Rows outside the list or at maxCount and beyond bind nothing, but the tracker call below
        // still runs for them.
        if (position < items.size && position >= 0 && position < maxCount) {
            val item = items[position]
            val type = item.type
            if (type == ImageItemType.NORMAL) {
                val container = holder.container
                // Holders are recycled between image rows and add rows, so each branch must reset
                // all three views to its own state.
                if (container.visibility != View.VISIBLE) {
                    container.visibility = View.VISIBLE
                }
                val imageView = holder.imageView
                if (imageView.visibility != View.VISIBLE) {
                    imageView.visibility = View.VISIBLE
                }
                val cardView = holder.cardView
                if (cardView.visibility != View.VISIBLE) {
                    cardView.visibility = View.VISIBLE
                }

                // Crops to fill first, then rounds corners by 10 dp, with a theme placeholder
                // shown while loading.
                val requestOptions =
                    RequestOptions().transform(
                        CenterCrop(),
                        RoundedCorners(
                            AttrUtils.contextDpToPx(
                                CommunityApplicationLike.getApplication(),
                                10f
                            )
                        )
                    )
                        .placeholder(
                            ThemeUtils.getDefaultImageResId(
                                3,
                                holder.itemView.context
                            )
                        )
                        .diskCacheStrategy(DiskCacheStrategy.ALL)

                Glide.with(holder.itemView.context)
                    .load(item.localMedia.realPath)
                    .centerCrop()
                    .apply(requestOptions)
                    .into(imageView)

                // The position is fixed when the row is bound; update rebinds every row, so it
                // stays in step with items.
                container.setOnClickListener(MultiActionClickListener(position, 0, this))
                // Giving the image its own listener makes it clickable, so taps on the image
                // itself go to that listener rather than to the container.
                imageView.setOnClickListener(EmptyTrackingClickListener())
            } else {
                // Add rows hide the image parts; the add button container is left as the layout
                // defines it.
                val container = holder.container
                if (container.visibility != View.GONE) {
                    container.visibility = View.GONE
                }
                val imageView = holder.imageView
                if (imageView.visibility != View.GONE) {
                    imageView.visibility = View.GONE
                }
                val cardView = holder.cardView
                if (cardView.visibility != View.GONE) {
                    cardView.visibility = View.GONE
                }

                val addContainer = holder.addButtonContainer
                addContainer.setOnClickListener(
                    AddClickListener(
                        this,
                        0
                    )
                )
            }
        }
        ClickTracker.Holder.INSTANCE.onBindViewHolder(holder, position, getItemId(position))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /** Shows the given images, with the add slot after them while below maxCount. */
    fun update(images: List<LocalMedia>) {
        items.clear()
        images.forEach { items += CreateRoleItem(localMedia = it, type = ImageItemType.NORMAL) }
        ensurePlaceholder()
        notifyDataSetChanged()
    }

    /** How many more images may be picked: maxCount less the images shown. */
    fun getRemainCnt(): Int = maxCount - items.count { it.type == ImageItemType.NORMAL }

    // Keeps one empty slot at the end for adding an image while below the limit.
    fun ensurePlaceholder() {
        // An empty list gets a single add slot, which ends the loop below on its first pass; it
        // also guarantees that last() has an element.
        if (items.isEmpty()) {
            items += CreateRoleItem(localMedia = LocalMedia(), type = ImageItemType.EMPTY)
        }
        // Runs at most twice: 4 images get one add slot appended (5 rows), while 5 images reach
        // maxCount and return with no add slot.
        while (true) {
            val last = items.last()
            if (last.type == ImageItemType.EMPTY) {
                break
            }
            if (items.size < maxCount) {
                items += CreateRoleItem(localMedia = LocalMedia(), type = ImageItemType.EMPTY)
            } else {
                return
            }
        }

    }

    /**
     * Each view is looked up on first access and then kept for the life of the holder.
     */
    class CreateRoleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val container: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.create_role_item_container) }

        val addButtonContainer: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.create_role_item_add_btn) }

        val imageView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.create_add_role_image_item_iv) }

        val cardView: CardView by lazy { itemView.findViewById<CardView>(R.id.create_role_index_card_view) }
    }
}
