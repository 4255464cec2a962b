package app.card

import android.view.View
import com.brilatia.proto.nano.TagDetailInfoProtos

/** Forwards a tag click to the owner's listener together with the owner's app position. */
class TagClickForwarder(
    val owner: OmtAppBarView
) : (View, TagDetailInfoProtos.TagDetailInfo, Int) -> Unit {
    override fun invoke(view: View, tagInfo: TagDetailInfoProtos.TagDetailInfo, positionValue: Int) {
        // appPosition is read at click time. Nothing happens when no listener is set.
        owner.onTagClickListener?.invoke(view, tagInfo, positionValue, owner.appPosition)
    }
}
