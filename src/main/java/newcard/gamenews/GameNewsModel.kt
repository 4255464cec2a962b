package newcard.gamenews

import com.brilatia.aegon.app.newcard.model.AppCardData
import logging.Logger2

/**
 * Holds the adapter and the latest card data; reading data before assignment throws.
 */
class GameNewsModel(val adapter: GameNewsAdapter) {
    private companion object {
        private val TAG: Logger2 = Logger2("GameLatestNewsCard")
    }

    lateinit var data: AppCardData

}
