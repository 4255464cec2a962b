package setup

import android.content.Context

/**
 * Set-up that the Me page runs when its view is made, once per process, before the page's cards
 * are built. The card definitions (the points, redeem, sign-in, challenge and battle cards among
 * them) are registered by app.card.factory.initialize() in CardRegistry.kt, which is not in the
 * build yet (README, What is left out: 16 of its cards stand nowhere); until it is, this set-up
 * registers nothing and the page builds the cards that are registered elsewhere.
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
    }
}
