/*
 * Forwards a tag click to the card's optional onTagClickListener and adds the card's appPosition
 * as a fourth argument; if no listener is set, nothing happens.
 */
package app.card

import android.view.View
import com.brilatia.proto.nano.TagDetailInfoProtos

class TagClickForwarder5(@JvmField val card: AppCardTagView) : (View, TagDetailInfoProtos.TagDetailInfo, Int) -> Unit {
  override fun invoke(view: View, tagInfo: TagDetailInfoProtos.TagDetailInfo, position: Int) {
    val card = this.card
    card.onTagClickListener?.invoke(view, tagInfo, position, card.appPosition)
  }
}
