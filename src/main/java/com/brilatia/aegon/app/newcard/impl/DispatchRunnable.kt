package com.brilatia.aegon.app.newcard.impl

import com.brilatia.aegon.statistics.datong.DatongTracker
import com.dallevex.udb.loginsdk.handler.LoginDataHandler
import com.community.card.PointsSignInCard.SignInCard

/**
 * kind decides how target is cast, and a mismatched target throws ClassCastException. Any kind
 * other than 0 to 2 treats target as a LoginDataHandler.
 */
class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as Function0<Unit>)()
            2 -> with(target as SignInCard) {
                val ai = this
                if (ai != null) {
                    // The sign-in state is reported as "1" for signed and "0" otherwise.
                    val status = when (signInState.isSignedIn) {
                        true -> "1"
                        false -> "0"
                    }
                    DatongTracker.reportElement(ai, "card", mapOf("card_is_sign" to status), false)
                }
            }
            0 -> with(target as SingleVideoAndPicCard) {
                // Requires contentView to be non-null.
                updateRootHeight(contentView!!)
            }
            else -> LoginDataHandler.writeLoginDataFile(target as LoginDataHandler)
        }
    }

}
