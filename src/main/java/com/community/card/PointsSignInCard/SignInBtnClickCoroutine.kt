/*
 * Runs signInRequest on the IO dispatcher and suspends until it finishes.
 */
package com.community.card.PointsSignInCard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun SignInCard.signInBtnClick() {
    withContext(Dispatchers.IO) {
        signInRequest()
    }
}
