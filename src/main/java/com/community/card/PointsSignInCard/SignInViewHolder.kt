/*
 * Base holder for sign-in items; bind does nothing here, and subclasses override it to fill their
 * views.
 */
package com.community.card.PointsSignInCard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.trpcprotocol.projecta.common.sign_info.nano.SignInfo

open class SignInViewHolder(root: View): RecyclerView.ViewHolder(root) {
    open fun bind(signInfo: SignInfo) {}
}
