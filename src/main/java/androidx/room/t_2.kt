/*
 * Wraps several unrelated jobs as Runnables. The constructor fixes the target object c and a
 * selector b, and run casts c to the type that selector expects. A mismatched pair throws
 * ClassCastException. Selector 0 drives Room tracking live data: it registers its invalidation
 * observer once, then recomputes and posts values while the data stays invalidated.
 */
package androidx.room

import app.config.AdConfigHolder
import app.util2.NetworkInfoHelper
import ads.AdClickTracker
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity
import com.brilatia.aegon.pages.app_manage.adapter.AppManageAdapter
import com.brilatia.components.clientchannel.channel.headers.LbsInfo
import com.tencent.bugly.common.replay.tool.MainLooperHandler
import io.appmetrica.analytics.impl.Q0

// Runs one of several tasks on the target object, selected by [b].
class t_2(@JvmField val c: Any, @JvmField val b: Int) : Runnable {
    override fun run() {
        // Any selector outside 0..4 treats c as a no-argument function and hands it to
        // MainLooperHandler.a.
        when (b) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                refreshLiveData(c as RoomTrackingLiveData<Any?>)
            }
            1 -> {
                c as AdConfigHolder
                try {
                    c.location = LbsInfo.location(c.context)
                    var ip: String? = NetworkInfoHelper.getIpAddress()
                    if (ip == null) ip = ""
                    // An empty address, or one starting with 127 or 192, is replaced by the typed
                    // lookup, but only when that lookup returns non-null.
                    if (ip.length == 0 || ip.startsWith("127") || ip.startsWith(
                            "192"
                        )
                    ) {
                        val ips = NetworkInfoHelper.getIpAddressByType(0)
                        if (ips != null) ip = ips
                    }
                    c.ip = ip
                    // The shared gaid is filled only while still empty, and the marker value
                    // gaid_exception is never stored.
                    if (AdConfigHolder.gaid == "") {
                        val gaid = AdClickTracker.getGaid()
                        if (gaid != "gaid_exception") {
                            AdConfigHolder.gaid = gaid
                        }
                    }
                } catch (e: Throwable) {
                }
            }
            3 -> {
                c as GarbageCleanActivity
                c.finish()
            }
            2 -> {
                c as AppManageAdapter
                c.notifyDataSetChanged()
            }
            4 -> {
                c as Q0
                Q0.c(c)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                MainLooperHandler.a(c as Function0<Unit>)
            }
        }
    }

    // Recomputes and posts the value while the live data stays invalidated.
    private fun refreshLiveData(liveData: RoomTrackingLiveData<Any?>) {
        // The flag makes observer registration happen once per live data, even if several runs
        // race.
        if (liveData.registeredObserver.compareAndSet(false, true)) {
            val tracker = liveData.database.invalidationTracker
            tracker.addObserver(InvalidationTracker.WeakObserver(tracker, liveData.observer))
        }
        var invalid: Boolean
        do {
            var computed: Boolean
            // Only the thread that wins the computing flag computes. A losing thread exits the
            // loop at once, because computed is false.
            if (liveData.computing.compareAndSet(
                    false,
                    true
                )
            ) {
                var value: Any? = null
                computed = false
                try {
                    // Each pass clears the invalid flag before computing, so an invalidation that
                    // arrives mid-compute triggers another pass. Only the last value is posted.
                    while (liveData.invalid.compareAndSet(true, false)) {
                        try {
                            value = liveData.computeFunction.call()
                            computed = true
                        } catch (e: Exception) {
                            throw RuntimeException(
                                "Exception while computing database live data.",
                                e
                            )
                        }
                    }
                    if (computed) {
                        liveData.postValue(value)
                    }
                } finally {
                    // Releasing the flag in finally keeps a thrown compute error from blocking all
                    // later refreshes.
                    liveData.computing.set(false)
                }
            } else {
                computed = false
            }
            // This re-checks for an invalidation that landed after the flag was released, which
            // another thread may have skipped because it lost the computing race.
            invalid = computed && liveData.invalid.get()
        } while (invalid)
    }
}
