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
     * The queue is unbounded, so execute never rejects. Up to 32 requests run at once; core threads
     * time out too, so an idle worker exits after 1 ms.
     */
    val pool = ThreadPoolExecutor(32,32, 1, TimeUnit.MILLISECONDS,LinkedBlockingQueue()).apply { allowCoreThreadTimeOut(true) }
    var currentPool: ThreadPoolExecutor? = pool
}
