/*
 * Adapts a four-argument callback to RoundAdCard.onTagClick, forwarding the view and tag info and
 * ignoring both integer arguments.
 */
package app.ad.nativecard

import android.view.View
import com.brilatia.proto.nano.TagDetailInfoProtos
import kotlin.jvm.functions.Function4

class TagDetailInfoBinder(private val card: RoundAdCard) : Function4<View, TagDetailInfoProtos.TagDetailInfo, Int, Int, Unit> {
    override fun invoke(
        view: View,
        tagInfo: TagDetailInfoProtos.TagDetailInfo,
        p3: Int,
        p4: Int
    ) {
        card.onTagClick(view, tagInfo)
    }

}
