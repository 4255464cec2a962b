package app.soltezo.ui

import androidx.activity.ComponentActivity
import app.globals.ActivityStack

/**
 * Routes the booster card's buttons between pages: backCard leaves the page that shows the card,
 * as the back key does, so a locked card sends the user back to where they came from.
 */
object CardRouter {

    fun backCard() {
        val activity = ActivityStack.getInstance().getTopActivity() as? ComponentActivity ?: return
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
