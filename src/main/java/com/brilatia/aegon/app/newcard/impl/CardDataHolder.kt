/*
 * Mutable box for one AppCardData, null until a caller sets it.
 */
package com.brilatia.aegon.app.newcard.impl

import com.brilatia.aegon.app.newcard.model.AppCardData

class CardDataHolder {
   var cardData :AppCardData? = null
}
