package components

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ExecutorHolder {
    companion object{
        val lazyInstance = lazy (LazyThreadSafetyMode.SYNCHRONIZED){ ExecutorHolder() }
        val instance by lazyInstance
    }

    /**
     * The queue is unbounded, so execute never rejects. With no core threads, an idle worker exits
     * after 1 ms.
     */
    val pool = ThreadPoolExecutor(0,32, 1, TimeUnit.MILLISECONDS,LinkedBlockingQueue())
    var currentPool: ThreadPoolExecutor? = pool
}
