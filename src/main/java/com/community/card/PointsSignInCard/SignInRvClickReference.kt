/*
 * Item-click callback that only logs the clicked position under the card's log tag.
 */
package com.community.card.PointsSignInCard

import com.google.android.gms.measurement.internal.z0_2

class SignInRvClickReference(private val receiver: SignInCard) : (Int) -> Unit {
    override fun invoke(position: Int) {
        z0_2.b("PointsSignInCardLog", "signInRVClick, $position")
    }
}
