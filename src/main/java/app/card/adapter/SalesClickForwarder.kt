/*
 * Turns a three-argument tag click into the adapter's four-argument tag listener call, adding the
 * row position of the holder it was built for.
 */
package app.card.adapter

import android.view.View
import com.brilatia.aegon.app.newcard.impl.adpter.OnSalesAdapter
import com.brilatia.proto.nano.TagDetailInfoProtos.TagDetailInfo
import com.chad.library.adapter.base.BaseViewHolder

class SalesClickForwarder(
    val adapter: OnSalesAdapter,
    val holder: BaseViewHolder
) : Function3<View, TagDetailInfo, Int, Unit> {
    override fun invoke(
        view: View,
        tagInfo: TagDetailInfo,
        position: Int
    ) {
        // The row position is read when the click happens, not at construction.
        adapter.tagClickListener?.invoke(view, tagInfo, position, holder.bindingAdapterPosition)
    }
}
