/*
 * One picked image in the create-role grid, with its slot type.
 */
package com.brilatia.aegon.aigc.pages.character.create

import com.luck.picture.lib.entity.LocalMedia

data class CreateRoleItem(
    val localMedia: LocalMedia,
    val type: ImageItemType
)
