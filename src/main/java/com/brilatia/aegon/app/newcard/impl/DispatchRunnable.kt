package com.brilatia.aegon.app.newcard.impl

import com.brilatia.aegon.statistics.datong.DatongTracker
import com.google.android.material.textfield.e_2
import com.dallevex.udb.loginsdk.handler.LoginDataHandler

/**
 * kind decides how target is cast, and a mismatched target throws ClassCastException. Any kind
 * other than 0 to 3 treats target as a LoginDataHandler.
 */
class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as Function0<Unit>)()
            2 -> with(target as PointsSignInCard.CoroutineJob) {
                val ai = appCard
                if (ai != null) {
                    // The sign-in state is reported as "1" for signed and "0" otherwise.
                    val status = when (signInState.isSigned) {
                        true -> "1"
                        false -> "0"
                    }
                    DatongTracker.reportElement(ai, "card", mapOf("card_is_sign" to status), false)
                }
            }
            0 -> with(target as AdCardController) {
                // Requires contentView to be non-null.
                updateRootHeight(contentView!!)
            }
            3-> (target as e_2).t(true)
            else -> LoginDataHandler.writeLoginDataFile(target as LoginDataHandler)
        }
    }

}
