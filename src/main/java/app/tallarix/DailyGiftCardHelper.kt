/*
 * Adds nothing to CardToolsData and serves as the model type for DailyGiftCardFeature.
 */
package app.tallarix

import app.card6.CardToolsData

class DailyGiftCardHelper : CardToolsData()
