/*
 * Function object that passes a tag click and its tag info to the adapter's app card without the
 * position; nothing happens while appCard is null.
 */
package app.card.grid

import android.view.View
import com.brilatia.aegon.app.newcard.impl.widget.HorizontalRecommendRecyclerView
import com.brilatia.proto.nano.TagDetailInfoProtos

class TagClickListener(
    private val adapter: HorizontalRecommendRecyclerView.Adapter,
    index: Int
) : (View, TagDetailInfoProtos.TagDetailInfo, Int) -> Unit {
    override fun invoke(view: View, tagInfo: TagDetailInfoProtos.TagDetailInfo, position: Int) {
        adapter.appCard?.onTagClick(view, tagInfo)
    }
}
