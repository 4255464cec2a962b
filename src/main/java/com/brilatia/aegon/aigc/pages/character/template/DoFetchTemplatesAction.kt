/*
 * Suspendable callable that, when invoked with a coroutine scope, hides the template fragment's
 * next container.
 */
package com.brilatia.aegon.aigc.pages.character.template

import kotlinx.coroutines.CoroutineScope

class DoFetchTemplatesAction(
    private val fragment: NewTemplateFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.hideNextContainer()
    }
}
