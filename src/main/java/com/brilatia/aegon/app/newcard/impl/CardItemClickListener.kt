package com.brilatia.aegon.app.newcard.impl

import android.view.View
import com.brilatia.proto.nano.AppDetailInfoProtos

class CardItemClickListener(
    val owner: TouchHandler,
    val appDetailInfo: AppDetailInfoProtos.AppDetailInfo,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Click tracking hooks run before and after the item click.
        val tracker = gv.b_2.a_2.a
        tracker.z(view)
        // A null view throws here, after the first tracking hook has already run.
        owner.onItemClick(view!!, appDetailInfo, position)
        tracker.y(view)
    }

}
