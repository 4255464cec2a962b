package com.brilatia.clean.activity

import com.brilatia.clean.picturevideoclean.detectAllImages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the view model's image garbage detection on the IO dispatcher.
internal suspend fun imageGarbageDetect(activity: PictureCleanActivity) {
    // The caller suspends until detection finishes, and the work stays off the main thread.
    withContext(Dispatchers.IO) {
        activity.viewModel.detectAllImages()
    }
}
