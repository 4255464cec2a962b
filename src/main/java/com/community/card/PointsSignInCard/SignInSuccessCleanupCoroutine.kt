/*
 * Asks MyScore to fetch a new score value, and does nothing else.
 */
package com.community.card.PointsSignInCard

import com.community.main.me.MyScore

fun SignInCard.SignInSuccessCleanupCoroutine() {
    MyScore.fetchNewScore()
}
