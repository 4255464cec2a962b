package com.brilatia.aegon.aigc.pages.character.create

/**
 * A slot of the character-creation image grid: NORMAL holds a picked image, EMPTY is the "add"
 * slot at the end, which is left out when the images are uploaded.
 */
enum class ImageItemType {
    NORMAL,
    EMPTY
}
