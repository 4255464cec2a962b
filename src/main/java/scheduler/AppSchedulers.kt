package scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The schedulers the app's Rx chains name: background work runs on the io pool. */
object AppSchedulers {
    @JvmStatic
    fun background(): Scheduler = Schedulers.io()
}
