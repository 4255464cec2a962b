/*
 * Holds the card's app-list adapter, the last bound card data, and the log tag the card uses.
 */
package sf

import com.brilatia.aegon.app.newcard.model.AppCardData
import logging.Logger2

class TopUpCenterModel(val adapter: ThreadLocalCache) {

    /**
     * Set in AdapterHelper.bindData. Reading it before the first bind throws.
     */
    lateinit var data: AppCardData

    companion object {
        val TAG = Logger2("TopUpCenterCard")
    }
}
