/*
 * Keeps pending reports oldest first within limits on count, total bytes and age, with totalBytes
 * holding the sum of stored sizes. put drops expired entries, rejects oversized reports, then
 * frees room by removing periodic entries before others. Every dropped or rejected report
 * increments evictions. SizeEstimator estimates bytes from the event name and parameters.
 */
package app.request

import app.network.ReportDispatcher2
import util.MathUtils
import java.util.ArrayDeque

internal class ByteBoundedCache<T> {
 val maxEntries: Int = 200
 val maxBytes: Long = 1 * 1024 * 1024
 val maxAgeMs: Long = 10 * 60 * 1000L
 val maxEntryBytes: Long = 64 * 1024L

 data class Entry<T>(val value: T, val atMs: Long, val bytes: Long, val periodic: Boolean)

 val entries: ArrayDeque<Entry<T>> = ArrayDeque()
 var totalBytes: Long = 0

 var evictions: Long = 0

 fun evictExpired(nowMs: Long) {
 // Checks only the front, so it stops at the first entry younger than maxAgeMs.
 while (entries.isNotEmpty() && nowMs - entries.first().atMs >= maxAgeMs) {
 removeOldest()
 evictions++
 }
 }

 @Suppress("UNCHECKED_CAST")
 fun put(bytes: Long, nowMs: Long, report: ReportDispatcher2.PendingReport, periodic: Boolean) {
 evictExpired(nowMs)
 // Sizes below 1 count as 1, so every entry takes room.
 val size = MathUtils.atLeast(bytes, 1L)
 if (size > maxEntryBytes || size > maxBytes) {
 evictions++
 return
 }
 // Each pass removes one entry or returns, so the loop ends.
 while (entries.size >= maxEntries || totalBytes + size > maxBytes) {
 // Evict the oldest periodic entry first; if there is none, fall back to the oldest entry.
 val it = entries.iterator()
 var dropped: Boolean = false
 while (it.hasNext()) {
 val e = it.next()
 if (e.periodic) {
 it.remove()
 totalBytes -= e.bytes
 evictions++
 dropped = true
 break
 }
 }
 if (!dropped) {
 if (periodic) {
 // no older periodic entry to evict for a periodic report; drop this one
 evictions++
 return
 }
 removeOldest()
 evictions++
 }
 }
 entries.addLast(Entry(report as T, nowMs, size, periodic))
 totalBytes += size
 }

 fun removeOldest(): Entry<T> {
 val e = entries.removeFirst()
 totalBytes -= e.bytes
 return e
 }

 object SizeEstimator {
 fun estimateSize(params: LinkedHashMap<String, Any>, event: String): Long {
 // Event "x" with one entry "a" to 5 gives 4096+3, then 48+3+48+16, totalling 4214.
 var size = 4096L + event.length * 3L
 for (entry in params.entries) {
 val k = entry.key
 val v = entry.value
 size += 48L + k.length * 3L + 48L
 size += when (v) {
 is CharSequence -> v.length * if (k == "booster_msg") 6L else 3L
 is Number, is Boolean -> 16L
 else -> v.toString().length * 3L
 }
 }
 return size
 }
 }
}
