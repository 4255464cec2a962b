/*
 * Adapts a three-argument tag click callback to the card's four-argument onTagClickListener,
 * adding the card's current appPosition; nothing happens when no listener is set.
 */
package app.card

import android.view.View
import com.brilatia.proto.nano.TagDetailInfoProtos

class TagClickForwarder2(private val card: AppCardView2) :
    Function3<View, TagDetailInfoProtos.TagDetailInfo, Int, Unit> {
    override fun invoke(
        view: View,
        tagInfo: TagDetailInfoProtos.TagDetailInfo,
        pos: Int
    ) {
        card.onTagClickListener
            ?.invoke(view, tagInfo, pos, card.appPosition)
    }
}
