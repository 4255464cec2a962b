/*
 * Box-style holder that looks up the reward view and name text once, on first use. bind sets the
 * icon and the name, shows the point count, and hides the number when point is 0.
 */
package com.community.card.PointsSignInCard

import android.view.View
import android.widget.TextView
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.sign_info.nano.SignInfo

class SignInBoxViewHolder(root: View): SignInViewHolder(root) {

    private val rewardView by lazy {
        root.findViewById<PointsItemView>(R.id.sign_in_box_reward_view)
    }

    private val nameView by lazy {
        root.findViewById<TextView>(R.id.sign_in_box_name_txtl)
    }

    override fun bind(signInfo: SignInfo) {
        rewardView.setIcon(signInfo.icon)
        if (signInfo.point != 0L) {
            rewardView.setNumber(signInfo.point.toString())
        } else {
            rewardView.hideNumber()
        }
        nameView.text = signInfo.name
    }

}
