/*
 * Forwards a click on one list item to its owning GameListCard with the item's app info and
 * position, wrapped in ClickTracker calls. A null view throws before the owner is called.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import com.brilatia.proto.nano.AppDetailInfoProtos

class CardItemClickListener(
    val owner: GameListCard,
    val appDetailInfo: AppDetailInfoProtos.AppDetailInfo,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Click tracking hooks run before and after the item click.
        val tracker = tracking.ClickTracker.instance
        tracker.trackClickStart(view)
        owner.onAppItemClick(view!!, appDetailInfo, position)
        tracker.onClickEnd(view)
    }

}
