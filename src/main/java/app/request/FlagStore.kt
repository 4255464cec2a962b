package app.request

import kotlin.random.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * In-process store for per-event fixed-interval and sample-probability flags.
 *
 * Counter is per-event but process-wide; resets on process death.
 */
internal object FlagStore {
 val intervals = ConcurrentHashMap<String, Int>()
 val counters = ConcurrentHashMap<String, AtomicLong>()
 val probabilities = ConcurrentHashMap<String, Float>()

 /**
 * Returns true if the event should be recorded.
 * - Interval present: every K-th call passes (`n % K == 1`).
 * - Probability present: passes with probability p.
 * - Neither present: always passes.
 */
 fun shouldRecord(event: String): Boolean {
 // An interval takes precedence over a probability for the same event. K of 1 or less records
 // every call.
 intervals[event]?.let { k ->
 if (k <= 1) return true
 val n = counters.getOrPut(event) { AtomicLong() }.incrementAndGet()
 // The first call has n = 1 and passes, so with K = 3 calls 1, 4 and 7 pass.
 return n % k == 1L
 }
 probabilities[event]?.let { p -> return Random.Default.nextFloat() < p }
 return true
 }
}
