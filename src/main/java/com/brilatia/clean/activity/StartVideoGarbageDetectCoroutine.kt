/*
 * Starts video garbage detection for a VideoCleanActivity on the IO dispatcher. Two nested IO
 * contexts lead to a function that launches detectAllVideos in the view model's scope, then calls
 * scanVideoFiles and queryVideoFiles.
 */
package com.brilatia.clean.activity

import androidx.lifecycle.viewModelScope
import com.brilatia.clean.picturevideoclean.VideoCleanViewModel
import com.brilatia.clean.picturevideoclean.detectAllVideos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun StartVideoGarbageDetectCoroutine(activity: VideoCleanActivity) {
    withContext(Dispatchers.IO) {
        GarbageDetectLaunchCoroutine(activity = activity)
    }
}

private suspend fun GarbageDetectLaunchCoroutine(activity: VideoCleanActivity) {
    withContext(Dispatchers.IO) {
        GarbageDetectRunCoroutine(activity = activity)
    }
}

private suspend fun GarbageDetectRunCoroutine(activity: VideoCleanActivity) {
    // launch returns without waiting, so detection runs alongside the scan and the query below.
    activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
        activity.viewModel.detectAllVideos()
    }
    VideoCleanViewModel.scanVideoFiles()
    activity.viewModel.queryVideoFiles()
}
