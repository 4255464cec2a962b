package app.request

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Reads `statistics_sample_rate` from the effective config and checks whether it is
 * a finite number; the value is not applied anywhere.
 */
internal object SampleRateReader {
 fun update(effectiveFlags: JsonObject) {
 // A missing key returns at once. Non-primitive and non-numeric values are ignored.
 val element = effectiveFlags.get("statistics_sample_rate") ?: return
 if (element is JsonPrimitive && element.asJsonPrimitive.isNumber) {
 val rate = runCatching { element.asDouble }.getOrNull()
 if (rate != null) {
 if (!rate.isInfinite()) {
 rate.isNaN()
 }
 }
 }
 }
}
