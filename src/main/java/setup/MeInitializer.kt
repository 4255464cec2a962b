package setup

import android.content.Context

/**
 * Set-up that the Me page runs when its view is made: the card definitions (the points, redeem,
 * sign-in, challenge and battle cards of the page among them) are registered with the card
 * factory before the page's cards are built (app.card.factory.initialize registers them once per
 * process).
 */
object MeInitializer {

    @JvmStatic
    fun initialize(context: Context?) {
        app.card.factory.initialize()
    }
}
