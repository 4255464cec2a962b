/*
 * Copies the popup's settings out of the card's params by key, including the capitalised
 * recommendID key. An absent key leaves its field null, and DynamicPopUp swaps the null for
 * defaults before use.
 */
package com.brilatia.aegon.popups.dynamic

import com.tencent.trpcprotocol.projecta.common.card.nano.Card

class PopupDataModel(card : Card) {

    private val popupId:String?
    val popupType:String?
    val imageUrl:String?
    val buttonImageUrl:String?
    val jumpLink:String?
    val relatedPackageName:String?
    val recommendId:String?

    init {
        popupId = card.params.get("id")
        popupType = card.params.get("popupType")
        imageUrl = card.params.get("imgUrl")
        buttonImageUrl = card.params.get("buttonImgUrl")
        jumpLink = card.params.get("jumpLink")
        relatedPackageName = card.params.get("relatedPackageName")
        recommendId = card.params.get("recommendID")
    }
}
