package setup

import android.content.Context

/**
 * Set-up that the Me page runs when its view is made: the card definitions (the points, redeem,
 * sign-in, challenge and battle cards of the page among them) are registered with the card
 * factory, once per process, before the page's cards are built.
 */
object MeInitializer {

    @Volatile
    private var initialized = false

    @JvmStatic
    @Synchronized
    fun initialize(context: Context?) {
        if (initialized) {
            return
        }
        initialized = true
        app.card.factory.initialize()
    }
}
