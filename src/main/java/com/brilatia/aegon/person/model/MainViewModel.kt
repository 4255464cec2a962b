package com.brilatia.aegon.person.model

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    private var baseTime = SystemClock.uptimeMillis()

    private var timerJob: Job? = null

    private val elapsed = MutableLiveData(0L)

    private val playingState = MutableLiveData(false)
    val playing = playingState as LiveData<Boolean>

    /**
     * Writes to the LiveData value here, so this must be called on the main thread.
     */
    fun startOrPause() {
        if (playingState.value == true) {
            playingState.value = false
            timerJob?.cancel()
        } else {
            playingState.value = true
            timerJob = viewModelScope.launch {
                start(this)
            }
        }
    }

    val elapsedText = elapsed.map(TimeFormatter(0))

    /**
     * Back to zero. A running stopwatch goes on counting from the new base; this writes the
     * LiveData value too, so it must be called on the main thread.
     */
    fun clear() {
        baseTime = SystemClock.uptimeMillis()
        elapsed.value = 0L
    }

    private suspend fun start(scope: CoroutineScope) {
        // Shifts the base back by the time already counted, so resuming continues from it. Paused
        // at 5000 and resumed at uptime 20000 gives a base of 15000.
        baseTime = SystemClock.uptimeMillis() - (elapsed.value ?: 0)

        while (true) {
            // stop once the launched job is no longer active
            if (scope.coroutineContext[Job]?.isActive == false) return

            elapsed.value = SystemClock.uptimeMillis() - baseTime

            // Suspends until the next frame, so elapsed updates once per frame. Cancelling the job
            // also ends the loop here.
            awaitFrame()
        }
    }
}
