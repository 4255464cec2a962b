/*
 * Loads the exploration background image on the IO dispatcher through PageBgCoroutine, then sets
 * it on the activity's root view; a null result leaves the current background untouched.
 */
package com.brilatia.aegon.exploration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryBackgroundTask(
    private val activity: ExplorationActivity
) {
    suspend fun run() {
        val context = activity.context
        val background = withContext(Dispatchers.IO) {
            PageBgCoroutine(
                context,
                "https://cdn.example/pkg_upload/exploration_bg_2.webp"
            ).invoke()
        } ?: return
        activity.rootView.background = background
    }
}
