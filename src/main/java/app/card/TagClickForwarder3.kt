/*
 * Adapts a three-argument tag click to the owner's four-argument onTagClickListener by appending
 * owner.appPosition; nothing happens while that listener is null.
 */
package app.card

import android.view.View
import com.brilatia.proto.nano.TagDetailInfoProtos

class TagClickForwarder3(private val owner: AppCardView) : Function3<View, TagDetailInfoProtos.TagDetailInfo, Int, Unit> {
    override operator fun invoke(view: View, tagInfo: TagDetailInfoProtos.TagDetailInfo, position: Int) {
        owner.onTagClickListener?.invoke(view, tagInfo, position, owner.appPosition)
    }
}
