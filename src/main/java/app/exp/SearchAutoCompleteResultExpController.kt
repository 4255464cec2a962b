/*
 * Declares only a companion logger tagged for this controller's messages.
 */
package app.exp

import logging.Logger2

class SearchAutoCompleteResultExpController {

    companion object {
        val logger = Logger2("SearchAutoCompleteResultExpControllerLog")
    }

}
