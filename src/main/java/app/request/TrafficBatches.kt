/*
 * Serializes traffic entries into JSON array strings, each at most 16 KiB, with all arrays
 * together capped at 64 KiB. Entries are appended to a running builder, and the local flush closes
 * the current array, records it and starts a new one. The loop stops at the first entry that would
 * push the total past the cap.
 */
package app.request

import com.google.gson.Gson
import com.zaldetro.booster.sdk.dto.DestTrafficEntry

/**
 * Chunks traffic entries into multiple batches.
 */
object TrafficBatches {
    const val MAX_BATCH_COUNT = 256
    const val MAX_BATCH_BYTES = 16 * 1024
    const val MAX_TOTAL_PAYLOAD_BYTES = 64 * 1024

    data class Batch(
        val json: String,
        val count: Int,
    )

    fun toBatches(entries: java.util.ArrayList<DestTrafficEntry>, gson: Gson): java.util.ArrayList<Batch> {
        val batches = java.util.ArrayList<Batch>()
        val current = StringBuilder("[")
        /**
         * Counts '[' and ']' up front, so this is always the size the batch would have if flushed
         * now.
         */
        var currentBytes = 2
        var currentCount = 0
        var totalPayloadBytes = 0

        fun flush() {
            if (currentCount == 0) return
            current.append(']')
            batches.add(Batch(json = current.toString(), count = currentCount))
            totalPayloadBytes += currentBytes
            current.setLength(0)
            current.append('[')
            currentBytes = 2
            currentCount = 0
        }

        /**
         * Only the first 256 entries are considered, however small they are.
         */
        for (entry in entries.take(MAX_BATCH_COUNT)) {
            // Integer division turns bytes into whole kilobytes, so 1500 bytes reports as 1.
            val entryJson = gson.toJson(
                mapOf(
                    "dest" to entry.dest,
                    "is_domain" to entry.is_domain,
                    "uplink_kb" to entry.uplink_bytes / 1024,
                    "downlink_kb" to entry.downlink_bytes / 1024,
                    "route" to entry.route,
                ),
            )
            // UTF-8 byte length, so multibyte characters in dest are counted correctly.
            val entryBytes = entryJson.toByteArray(Charsets.UTF_8).size
            // An entry that does not fit even into an empty batch is skipped.
            if (entryBytes + 2 > MAX_BATCH_BYTES) continue

            // With 16000 bytes held, a 400-byte entry needs 16000 + 1 + 400 = 16401 > 16384, so
            // the batch is flushed first.
            if (currentCount > 0 && currentBytes + 1 + entryBytes > MAX_BATCH_BYTES) {
                flush()
            }

            val separatorBytes = if (currentCount > 0) 1 else 0
            // Earlier batches are already in totalPayloadBytes, so this bounds the sum of every
            // batch.
            if (totalPayloadBytes + currentBytes + separatorBytes + entryBytes > MAX_TOTAL_PAYLOAD_BYTES) {
                break
            }

            if (currentCount > 0) {
                current.append(',')
                currentBytes += 1
            }
            current.append(entryJson)
            currentBytes += entryBytes
            currentCount += 1
        }

        /**
         * Emits the last partial batch; empty input returns an empty list.
         */
        flush()
        return batches
    }
}
