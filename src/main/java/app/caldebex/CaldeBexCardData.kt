package app.caldebex

import app.card6.CardToolsData

/**
 * Adds no members to CardToolsData; CaldeBexCard returns this type from createModel.
 */
class CaldeBexCardData : CardToolsData() {
}
