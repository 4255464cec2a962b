package app.work;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.executor.AppExecutors;
import androidx.arch.core.util.Function;

/**
 * Maps each source value on the executor and passes it to target.postValue only when it differs from the
 * last value passed. Source values that map to null are dropped until a first non-null result
 * exists.
 */
public final class MappedObserver implements Observer<Object> {
    public final AppExecutors executor;
    public final Object lock;
    public final Function mapper;
    public Object lastValue;
    public final MediatorLiveData target;

    public MappedObserver(AppExecutors executors, Object lock, Function mapper, MediatorLiveData target) {
        this.executor = executors;
        this.lock = lock;
        this.mapper = mapper;
        this.target = target;
        this.lastValue = null;
    }

    @Override
    public final void onChanged(Object object) {
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                // The shared lock keeps mapping and the lastValue check together when the executor
                // runs several updates at once.
                synchronized (MappedObserver.this.lock) {
                    Object mapped = MappedObserver.this.mapper.apply(object);
                    MappedObserver mappedObserver = MappedObserver.this;
                    Object previous = mappedObserver.lastValue;
                    // The first non-null mapped value is always passed on.
                    if (previous == null && mapped != null) {
                        mappedObserver.lastValue = mapped;
                        mappedObserver.target.postValue(mapped);
                        return;
                    }
                    // After that, equal results are skipped and unequal ones are passed on, null
                    // included.
                    if (previous == null || previous.equals(mapped)) {
                        return;
                    }
                    MappedObserver owner = MappedObserver.this;
                    owner.lastValue = mapped;
                    owner.target.postValue(mapped);
                }
            }
        });
    }
}
