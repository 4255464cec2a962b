/*
 * Builds a MediatorLiveData that republishes the input's values after MappedObserver passes them
 * through mapper on the given executors.
 */
package app.work;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.executor.AppExecutors;
import androidx.arch.core.util.Function;

public final class MappedLiveDataFactory {

    @SuppressLint("LambdaLast")
    public static MediatorLiveData create(
            LiveData input, Function mapper, AppExecutors executors) {

        // A fresh lock per call serializes the mappings for this one output.
        Object lock = new Object();
        MediatorLiveData output = new MediatorLiveData<>();
        output.addSource(input, new MappedObserver(executors, lock, mapper, output));
        return output;
    }
}
