/*
 * Increments allFileCount on the main dispatcher, treating null as 0.
 */
package com.brilatia.clean.picturevideoclean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PictureCleanViewModel.detectSucc() {
    withContext(Dispatchers.Main) {
        allFileCount.value = (allFileCount.value ?: 0) + 1
    }
}
