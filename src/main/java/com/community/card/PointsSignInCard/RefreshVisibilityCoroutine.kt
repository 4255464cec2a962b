/*
 * Shows or hides signInProgress on the main dispatcher, using GONE rather than INVISIBLE so the
 * hidden view takes no space.
 */
package com.community.card.PointsSignInCard

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun SignInCard.refreshSignInProgressVisibility(visibility: Boolean) {
    withContext(Dispatchers.Main) {
        signInProgress.visibility =
            if (visibility) View.VISIBLE else View.GONE
    }
}
