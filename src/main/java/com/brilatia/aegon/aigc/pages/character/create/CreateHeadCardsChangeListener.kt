package com.brilatia.aegon.aigc.pages.character.create

import com.luck.picture.lib.entity.LocalMedia

/**
 * The upload click of the role's photo cards (CreateRoleAdapter's clickUploadImage): the fragment
 * offers the ways to add photos for the cards shown. Kind 0 is the only kind that is made.
 */
class CreateHeadCardsChangeListener(
    private val fragment: CharacterCreateFragment,
    private val kind: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        fragment.showUploadMethodDialog(value as List<LocalMedia>)
        return Unit
    }
}
