/*
 * Suspendable callable that, when invoked with a coroutine scope, starts the template fragment's
 * template fetch.
 */
package com.brilatia.aegon.aigc.pages.character.template

import kotlinx.coroutines.CoroutineScope

class FetchTemplatesContinuation(
    private val fragment: NewTemplateFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.doFetchTemplates()
    }
}
