/*
 * Groups unrelated helpers in one class. The companion forwards element exposure, click and reuse
 * settings and custom events to the VideoReportInner singleton, sizes hash tables, escapes byte
 * sequences, runs callbacks only for non-empty strings, and guards Room builder creation. On the
 * instance side, c checks a serialized AES-EAX key record's type URL and version, then builds
 * parameters and the key from it. No member keeps state, so calls need no order.
 */
package androidx.room

import android.content.Context
import com.google.android.gms.internal.ads.ProtoKeySerialization
import com.google.android.gms.internal.ads.AesEaxKeyBuilder
import com.google.android.gms.internal.ads.fu0
import com.google.android.gms.internal.ads.i00_2
import com.google.android.gms.internal.ads.AesEaxParametersBuilder
import com.google.android.gms.internal.ads.ImmutableBytes
import com.google.android.gms.internal.ads.AesEaxParameters
import com.google.android.gms.internal.ads.AesEaxKeyProto
import com.google.android.gms.internal.ads.kv0
import com.google.android.gms.internal.ads.AesEaxVariantParser
import com.google.android.gms.internal.ads.KeyParser
import com.google.android.gms.internal.ads.sm2
import com.google.android.gms.internal.ads.ww2
import com.google.android.gms.internal.ads.zzgyg
import com.google.android.gms.internal.measurement.ma_2
import com.google.android.gms.internal.measurement.na_2
import com.google.android.gms.measurement.internal.ValueSource
import com.google.gson.internal.h_2
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import reportevent.CustomEvent
import report.EndExposePolicy
import report.ExposePolicy
import report.ReportPolicy
import java.security.GeneralSecurityException
import java.util.Locale
import java.util.TreeSet

/**
 * Each interface method stands alone, and an instance can be made with or without the unused Int.
 */
class o_2() : fu0, KeyParser, ValueSource, h_2<Any> {

    constructor(i: Int) : this()

    companion object {
        @JvmStatic
        fun l(element: Any?, policy: ExposePolicy?) {
            // Each of these setters looks up the singleton on every call and passes the arguments
            // through unchanged.
            VideoReportInner.getInstance().setElementExposePolicy(element, policy)
        }

        @JvmStatic
        fun k(element: Any?, policy: EndExposePolicy?) {
            VideoReportInner.getInstance().setElementEndExposePolicy(element, policy)
        }

        @JvmStatic
        fun j(element: Any?, policy: ReportPolicy?) {
            VideoReportInner.getInstance().setElementClickPolicy(element, policy)
        }

        @JvmStatic
        fun m(element: Any?, identifier: String?) {
            VideoReportInner.getInstance().setElementReuseIdentifier(element, identifier)
        }

        @JvmStatic
        fun i(eventName: String?, element: Any?, params: Map<String, Any>) {
            val newParams = HashMap<String, Any>()
            // The event gets its own copy of the map, so later changes to the caller's map do not
            // reach the reported event.
            val paramsCopy = HashMap(params)
            newParams.putAll(paramsCopy)
            val event = CustomEvent(eventName, element, newParams)
            VideoReportInner.getInstance().reportCustomEvent(event)
        }

        @JvmStatic
        fun g(): Boolean = VideoReportInner.getInstance().isDebugMode

        // Picks a power-of-two table capacity for the element count and load factor.
        @JvmStatic
        fun h(f: Double, i: Int): Int {
            // If the division comes out exact, one is added so that at least one slot stays free.
            // For example, f=1.0 and i=8 gives 8, bumped to 9. For i=0 the result is 1, which the
            // minimum of 4 then raises.
            val doubleValue = Math.ceil(i.toDouble() / f).toLong().let { if (it == i.toLong()) it + 1 else it }
            var value = doubleValue - 1
            // The shifts copy the highest set bit into every lower bit, so value+1 is the next
            // power of two. For example, f=0.75 and i=10 gives ceil 14, value 13, smeared 15, and
            // capacity 16.
            value = value or (value shr 1)
            value = value or (value shr 2)
            value = value or (value shr 4)
            value = value or (value shr 8)
            value = value or (value shr 16)
            value = value or (value shr 32)
            val max = Math.max(4L, value + 1).toLong()

            // Above this bound the method throws instead of truncating when it converts to Int.
            if (max <= 1073741824) {
                return max.toInt()
            } else {
                throw RuntimeException(
                    String.format(
                        Locale.ROOT,
                        "Maximum array size exceeded for this load factor (elements: %d, load factor: %f)",
                        i,
                        f
                    )
                )
            }
        }

        // Escapes the bytes as a C-style string literal body.
        @JvmStatic
        fun n(s: ImmutableBytes): String {
            val stringBuilder = StringBuilder(s.f())
            for (i in 0 until s.f()) {
                // Quote, apostrophe, backslash and the usual control characters get two-character
                // escapes. Other printable values in 32..126 pass through.
                when (val value = s.c(i).toInt()) {
                    34 -> stringBuilder.append("\\\"")
                    39 -> stringBuilder.append("\\'")
                    92 -> stringBuilder.append("\\\\")
                    7 -> stringBuilder.append("\\a")
                    8 -> stringBuilder.append("\\b")
                    12 -> stringBuilder.append("\\f")
                    10 -> stringBuilder.append("\\n")
                    13 -> stringBuilder.append("\\r")
                    9 -> stringBuilder.append("\\t")
                    11 -> stringBuilder.append("\\v")
                    else -> if (value >= 32 && value <= 126) {
                        stringBuilder.append(value.toChar())
                    } else {
                        // Any other value becomes a backslash and three octal digits. For example,
                        // 200 gives 3, 1 and 0, so "\310". The masks keep each digit in 0..7 even
                        // if the value is negative.
                        stringBuilder.append('\\')
                        stringBuilder.append((((value shr 6) and 3) + 48).toChar())
                        stringBuilder.append((((value shr 3) and 7) + 48).toChar())
                        stringBuilder.append(((value and 7) + 48).toChar())
                    }
                }
            }
            return stringBuilder.toString()
        }

        @JvmStatic
        fun f(value: String?, f: (String) -> Unit) {
            // A null or empty value skips the callback, but a whitespace-only string still runs
            // it.
            if (!value.isNullOrEmpty()) {
                f(value)
            }
        }

        @JvmStatic
        fun e(
            value: String?,
            f: (String) -> Unit,
            t: () -> Unit
        ) {
            // The fallback t runs only when f does not, so exactly one of the two lambdas runs.
            if (!value.isNullOrEmpty()) {
                f(value)
            } else {
                t()
            }
        }

        @JvmStatic
        fun <K : RoomDatabase> b(
            context: Context,
            klass: Class<K>,
            name: String
        ): RoomDatabase.Builder<K> {
            // isBlank also rejects whitespace-only names, not just empty ones.
            if (name.isBlank()) {
                throw IllegalArgumentException(
                    ("Cannot build a database with null or empty name." +
                            " If you are trying to create an in memory database, use Room" +
                            ".inMemoryDatabaseBuilder")
                )
            }
            return RoomDatabase.Builder(context, klass, name)
        }
    }

    /**
     * Throws ClassCastException if obj is not a kv0.
     */
    override fun a_7(obj: Any) {
        (obj as kv0).k()
    }

    //tink
    @Throws(GeneralSecurityException::class)
    override fun c(serialization: ProtoKeySerialization): i00_2 {
        // The type URL is checked before any parsing, so a record of the wrong kind fails fast
        // with IllegalArgumentException.
        if (serialization.a != "type.googleapis.com/google.crypto.tink.AesEaxKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesEaxProtoSerialization.parseKey")
        }
        try {
            val keyProto: AesEaxKeyProto = AesEaxKeyProto.E(
                serialization.c,
                ww2.c
            )
            // Any version other than 0 is refused.
            if (keyProto.C() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val aesEaxParamsBuilder = AesEaxParametersBuilder()
            aesEaxParamsBuilder.b(
                keyProto.G().f()
            )
            aesEaxParamsBuilder.a(
                keyProto.F().C()
            )
            aesEaxParamsBuilder.c()
            // The variant comes from the serialization record itself, not from the proto, and the
            // builder's d() must run after all four values are set.
            aesEaxParamsBuilder.d =
                AesEaxVariantParser.a(
                    serialization.e
                )
            val parameters: AesEaxParameters = aesEaxParamsBuilder.d()
            val aesEaxKeyBuilder = AesEaxKeyBuilder()
            aesEaxKeyBuilder.a = parameters
            // The key bytes come from the proto, and serialization.f is copied onto the key as is.
            aesEaxKeyBuilder.b = (
                    sm2.a(
                        keyProto.G().a()
                    ))
            aesEaxKeyBuilder.c = serialization.f
            return aesEaxKeyBuilder.a()
        } catch (e: zzgyg) {
            throw GeneralSecurityException("Parsing AesEaxcKey failed")
        }
    }

    override fun d(): Any {
        // Each call returns a new empty TreeSet, so callers never share it. Elements must be
        // mutually comparable or adding them throws.
        return TreeSet<Any>()
    }

    override fun zza_2(): Any {
        return (na_2.c.get() as ma_2).V()
    }
}
