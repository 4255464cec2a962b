/*
 * Tag click handler for TagsAdapter. It opens the tag detail screen through the adapter's context,
 * but only for tags that carry an open config; clicks on other tags do nothing.
 */
package app.detail2

import android.view.View
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.TagDetailInfoProtos

class TagClickCallback(
    private val adapter: TagsAdapter
): (View, TagDetailInfoProtos.TagDetailInfo, Int) -> Unit {
    override fun invoke(view: View, tagInfo: TagDetailInfoProtos.TagDetailInfo, position: Int) {
        if (tagInfo.tagOpenConfig != null) {
            AppNavigator.openTagDetail(adapter.context, tagInfo)
        }
    }
}
