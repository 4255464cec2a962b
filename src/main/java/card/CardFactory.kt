package card

import android.util.Log
import com.google.protobuf.nano.CodedOutputByteBufferNano

/**
 * Small helpers that the protocol messages and the card code share: serialized-size sums of
 * length-prefixed fields, report parameter pairs, a log line and a string join.
 */
object CardFactory {

    /** Size of a length-prefixed field: the varint of its length, plus the payload, plus base. */
    @JvmStatic
    fun sumSizes(length: Int, payload: Int, base: Int): Int =
        CodedOutputByteBufferNano.computeRawVarint32Size(length) + payload + base

    @JvmStatic
    fun addSizes(length: Int, payload: Int, base: Int): Int = sumSizes(length, payload, base)

    @JvmStatic
    fun accumulate(length: Int, payload: Int, base: Int): Int = sumSizes(length, payload, base)

    @JvmStatic
    fun addLengthPrefixed(length: Int, payload: Int, base: Int): Int = sumSizes(length, payload, base)

    /** Stores firstValue under key1 and value1 under key2, overwriting what they held. */
    @JvmStatic
    fun putIntPair(firstValue: Int, params: MutableMap<String, Any>, key1: String, value1: Int, key2: String) {
        params[key1] = firstValue
        params[key2] = value1
    }

    @JvmStatic
    fun logEvent(eventId: Int, tag: String, eventName: String?) {
        Log.i(eventName, StringBuilder(tag).append(eventId).toString())
    }

    /** Joins the two texts; a null one is appended as "null", as StringBuilder does. */
    @JvmStatic
    fun concat(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)
}
