/*
 * Binds a list of TagDetailInfo entries to a FlowLayout, inflating one text view per tag that
 * shows the tag's name.
 */
package app.exploration.gallery

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.tag.BaseItemBinder
import app.tag.FlowLayout
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.tagdetail.nano.TagDetailInfo

class TagFlowAdapter(
    val context: Context,
    tags: MutableList<TagDetailInfo>,
) : BaseItemBinder<TagDetailInfo>(tags) {

    override fun getView(parent: FlowLayout, position: Int, tag: TagDetailInfo): View {
        val view = View.inflate(context, R.layout.item_exploratioin_queue_tag, null)
        (view as AppCompatTextView).text = tag.name
        return view
    }
}
