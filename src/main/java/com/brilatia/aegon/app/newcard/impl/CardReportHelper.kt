package com.brilatia.aegon.app.newcard.impl

/**
 * Report parameters of card items.
 */
object CardReportHelper {
    /**
     * Puts the item's position, counted from [base] (1 gives 1-based positions), under [key].
     */
    @JvmStatic
    fun putPosition(position: Int, base: Int, key: String, params: MutableMap<String, Any>) {
        params[key] = position + base
    }
}
