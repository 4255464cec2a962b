package app.card.adapter

import android.view.View
import com.brilatia.proto.nano.TagDetailInfoProtos
import kotlin.jvm.functions.Function4

/**
 * Forwards a tag click on a view to the adapter's current card source, ignoring the position and
 * index arguments; nothing happens without a source.
 */
class TagClickHandler(val adapter: AppCardAdapter) :
    Function4<View, TagDetailInfoProtos.TagDetailInfo, Int, Int, Unit> {
    override fun invoke(
        v: View,
        tag: TagDetailInfoProtos.TagDetailInfo,
        pos: Int,
        index: Int
    ) {
        adapter.cardSource?.onTagClick(v, tag)
    }

}
