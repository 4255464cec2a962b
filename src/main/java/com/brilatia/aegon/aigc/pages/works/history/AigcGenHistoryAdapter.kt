/*
 * A two-column grid adapter that shows each work's logo as a rounded, center-cropped image sized
 * from the list's width. It also shows a selection checkbox while selectMode is on. The checked
 * state comes from selectedPredicate. User toggles go through AigcCheckedChangeListener into
 * checkedChangeCallback. Row taps go to AigcItemClickListener, which either toggles the checkbox
 * or opens the picture viewer.
 */
package com.brilatia.aegon.aigc.pages.works.history

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.WorkInfo
import drawable.RoundedPlaceholder
import app.image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import util.SizeUtils

class AigcGenHistoryAdapter(
    val context: Context
) : BaseQuickAdapter<WorkInfo, BaseViewHolder>(R.layout.item_aigc_gen_history, mutableListOf()) {

    /**
     * Read on every bind, so the owner must refresh the list after changing it for checkbox
     * visibility to follow.
     */
    var selectMode = false
    var checkedChangeCallback: ((WorkInfo, Boolean) -> Unit)? = null
    /**
     * Only a result equal to Boolean true marks a row checked, so a null predicate or null result
     * shows it unchecked.
     */
    var selectedPredicate: ((WorkInfo) -> Any?)? = null

    override fun convert(holder: BaseViewHolder, info: WorkInfo?) {
        info ?: return

        val iv = holder.getView<ImageView>(R.id.image_view)
        iv.layoutParams = iv.layoutParams.apply {
            // A list that has not been laid out yet measures 0 wide, so the fallback below lets
            // the row size itself.
            var width = recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight
            if (width == 0) {
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                // two columns, each item keeps a 2:3 width-to-height ratio
                this.width = width / 2 - AttrUtils.contextDpToPx(context, 14f) / 2
                // Height is width divided by 2/3, which is 1.5 times the width. For example, a 300
                // px column gets a 450 px height.
                this.height = SizeUtils.roundToInt(this.width / (2f / 3f))
            }
        }
        val cornerRadius = AttrUtils.contextDpToPx(context, 8f)
        val options = RequestOptions()
            .placeholder(RoundedPlaceholder(cornerRadius))
            .transform(CenterCrop(), RoundedCorners(cornerRadius))
            .override(iv.layoutParams.width, iv.layoutParams.height) as RequestOptions
        ImageLoader.loadWithOptions(context, info.logo, iv, options)

        val checkbox = holder.getView<CheckBox>(R.id.select_cb)
        checkbox.visibility = if (selectMode) View.VISIBLE else View.GONE
        // The old listener is detached before setting isChecked, so restoring state on a recycled
        // row does not fire the callback for this work.
        checkbox.setOnCheckedChangeListener(null)
        checkbox.isChecked = selectedPredicate?.invoke(info) == true
        checkbox.setOnCheckedChangeListener(AigcCheckedChangeListener(this, info))
        holder.itemView.setOnClickListener(AigcItemClickListener(this, checkbox, holder))
    }

}
