/*
 * Base ViewModel that runs suspend work on a background dispatcher inside viewModelScope and
 * reports the outcome through callbacks. launchCPU and launchIO only choose the dispatcher and
 * then delegate to launch. Failures go to the caller's error callback, or to errorEvent when none
 * is given. The lifecycle overrides are empty hooks for subclasses.
 */
package com.brilatia.aegon.main.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    /**
     * Created on first access. It only receives failures from launches that were given no error
     * callback.
     */
    val errorEvent by lazy {
        MutableLiveData<Throwable>()
    }

    fun <T> launchCPU(
        block: suspend () -> T,
        success: (T) -> Unit,
        errorCall: ((Throwable) -> Unit)? = null,
        complete: () -> Unit = {},
    ): Job {
        return launch(context = Dispatchers.Default, block, success, errorCall, complete)
    }

    fun <T> launchIO(
        block: suspend () -> T,
        success: (T) -> Unit,
        errorCall: ((Throwable) -> Unit)? = null,
        complete: () -> Unit = {},
    ): Job {
        return launch(context = Dispatchers.IO, block, success, errorCall, complete)
    }

    fun <T> launch(
        context: CoroutineContext,
        block: suspend () -> T,
        success: (T) -> Unit,
        errorCall: ((Throwable) -> Unit)? = null,
        complete: () -> Unit = {},
    ): Job {
        return viewModelScope.launch {
            try {
                // runCatching inside withContext turns any exception from block into a Result
                // instead of letting it escape. The success or failure handler then runs back in
                // viewModelScope's context, which is the main thread.
                withContext(context) {
                    runCatching { block() }
                }.onSuccess {
                    success.invoke(it)
                }.onFailure {
                    // Without an error callback the failure is published to errorEvent
                    errorCall?.invoke(it) ?: errorEvent.postValue(it)
                }
            } finally {
                // Runs after either handler, and also when the coroutine is cancelled. Callers can
                // therefore clear loading state in one place.
                complete()
            }
        }
    }

    /**
     * These no-op overrides let a subclass observe a lifecycle and override only the events it
     * needs.
     */
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }
}
