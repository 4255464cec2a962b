/*
 * Wraps a tag click in tracker start and end calls. It forwards to appCard.onTagClick only when
 * tagInfo is set, and reports the end after that handler returns.
 */
package app.card

import android.view.View
import app.card5.BaseAppCard
import com.brilatia.proto.nano.TagDetailInfoProtos
import tracking.ClickTracker

class TagClickListener(
    val tagInfo: TagDetailInfoProtos.TagDetailInfo?,
    val appCard: BaseAppCard?,
    kind: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val tracker = ClickTracker.InstanceHolder.instance
        tracker.onClickStart(v)
        if (tagInfo != null) {
            appCard?.onTagClick(v!!, tagInfo)
        }
        tracker.onClickEnd(v)
    }
}
