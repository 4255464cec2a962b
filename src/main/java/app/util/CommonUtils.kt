/*
 * Holds static helpers for clipboard lookup, recording upload log events, cross-fading two views,
 * empty-string checks and hex decoding. addUploadRecord writes a row through LogEventDao, then may
 * start a flush on the shared LogUploader.instance, which it creates on first use. The instance
 * side implements several interfaces: e turns a KMS AEAD key template into KmsAeadParameters, two
 * methods forward to other objects, and the rest throw UnsupportedOperationException.
 */
package app.util

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator

import app.analytics.LogUploader

import bk.ErrorNotifier

import com.brilatia.aegon.db.dao.LogEventDao
import com.brilatia.aegon.db.table.LogInfo
import com.brilatia.aegon.utils.NetworkUtils
import com.google.android.gms.internal.ads.ProtoParametersSerialization
import com.google.android.gms.internal.ads.ey1
import com.google.android.gms.internal.ads.KeyParameters
import com.google.android.gms.internal.ads.KeyTemplate
import com.google.android.gms.internal.ads.KmsAeadVariant
import com.google.android.gms.internal.ads.KmsAeadParameters
import com.google.android.gms.internal.ads.ParametersParser
import com.google.android.gms.internal.ads.KmsAeadVariantParser
import com.google.android.gms.internal.ads.q1_2
import com.google.android.gms.internal.ads.w0_2
import com.google.android.gms.internal.ads.w1_2
import com.google.android.gms.internal.ads.ww2
import com.google.android.gms.internal.ads.MessageSchemaRegistry
import com.google.android.gms.internal.ads.KmsAeadKeyFormat
import com.google.android.gms.internal.ads.zzgyg
import com.google.android.gms.internal.measurement.qb_2
import com.google.android.gms.internal.measurement.rb_2
import com.google.android.gms.measurement.internal.ValueSource

import java.security.GeneralSecurityException
import java.sql.SQLException

class CommonUtils : w0_2, ey1, ParametersParser, ValueSource {

    companion object {

        @JvmStatic
        fun getClipboardManager(context: Context): ClipboardManager {
            return context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }

        /**
         * A null url returns without writing anything. Otherwise a LogInfo tagged "Upload" with
         * the current epoch milliseconds is stored. Only a successful insert while Wi-Fi is
         * connected starts a flush. An SQLException is printed and swallowed, so callers never see
         * a failure.
         */
        @JvmStatic
        fun addUploadRecord(context: Context, url: String?, eventName: String?) {
            if (url == null) {
                return
            }

            try {
                val db = LogEventDao(context)
                val dateTime = System.currentTimeMillis()
                val isAdded = db.add(LogInfo(url, eventName, dateTime, "Upload"))
                if (isAdded && NetworkUtils.isWifiConnected(context)) {
                    // Lazily create the shared uploader with double-checked locking
                    if (LogUploader.instance == null) {
                        synchronized(LogUploader::class.java) {
                            if (LogUploader.instance == null) {
                                LogUploader.instance = LogUploader()
                            }
                        }
                    }
                    val uploader = LogUploader.instance
                    // While the uploading flag is set, no new flush starts, so a record added
                    // mid-upload does not start a second flush in parallel.
                    if (!uploader.uploading) {
                        uploader.flushPendingLogs()
                    }
                }
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        }

        /**
         * The fade-out runs from 0 to 500 ms with a decelerating curve. The fade-in waits 500 ms
         * and then runs to 1000 ms, so the two fades do not overlap. fillAfter keeps each view at
         * its final alpha. A null fadeOutView also skips the fade-in.
         */
        @JvmStatic
        fun crossFade(fadeOutView: View?, fadeInView: View) {
            if (fadeOutView == null) {
                return
            }

            // Clearing first stops any running animation, so the new one starts from its own
            // starting alpha.
            fadeInView.clearAnimation()
            val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
            fadeInAnimation.duration = 500
            fadeInAnimation.startOffset = 500
            fadeInAnimation.fillAfter = true
            fadeInView.startAnimation(fadeInAnimation)

            fadeOutView.clearAnimation()
            val fadeOutAnimation = AlphaAnimation(1.0f, 0.0f)
            fadeOutAnimation.duration = 500
            fadeOutAnimation.fillAfter = true
            fadeOutAnimation.interpolator = DecelerateInterpolator()
            fadeOutView.startAnimation(fadeOutAnimation)
        }

        @JvmStatic
        fun isNullOrEmpty(string: String?): Boolean {
            return string == null || string.isEmpty()
        }

        /**
         * Each pair of characters becomes one byte, high digit first, and Character.digit accepts
         * either case. For example, "0aFF" gives the bytes 10 and -1. An empty string returns an
         * empty array.
         */
        @JvmStatic
        @Throws(java.lang.IllegalArgumentException::class)
        fun hexToBytes(input: String): ByteArray {
            val len = input.length
            if (len % 2 != 0) {
                throw IllegalArgumentException("Expected a string of even length")
            }
            val b = ByteArray(len / 2)
            var i = 0
            while (i < len) {
                val high = Character.digit(input[i], 16)
                val low = Character.digit(input[i + 1], 16)
                if (high == -1 || low == -1) {
                    throw IllegalArgumentException("input is not hexadecimal")
                }
                // high*16+low ranges from 0 to 255, and toByte wraps values above 127 to
                // negatives, e.g. 255 becomes -1.
                b[i / 2] = (high * 16 + low).toByte()
                i += 2
            }
            return b
        }
    }

    /**
     * The as cast throws ClassCastException if the argument is not an ErrorNotifier.
     */
    override fun a_7(o: Any?) {
        (o as ErrorNotifier).notifyError()
    }

    /**
     * Calls to b, g and i are all rejected with UnsupportedOperationException.
     */
    override fun b() {
        throw UnsupportedOperationException()
    }

    /**
     * Only the Tink KMS AEAD key type URL is accepted; any other URL throws
     * IllegalArgumentException. The template value is parsed into a KmsAeadKeyFormat, whose F()
     * string is combined with the variant mapped from G(). A parse failure is rethrown as
     * GeneralSecurityException.
     */
    override fun e(serialization: ProtoParametersSerialization): KeyParameters {
        val template: KeyTemplate = serialization.b
        if (!template.I().equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
            throw IllegalArgumentException("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseParameters: "
                    + template.I())
        }
        val keyFormat: KmsAeadKeyFormat = try {
            val formatValue = template.H()
            // Static reads kept so the classes are initialized before parsing
            val sharedRegistry = ww2.b
            val sharedInstance = MessageSchemaRegistry.c
            KmsAeadKeyFormat.E(formatValue, ww2.c)
        } catch (e: zzgyg) {
            throw GeneralSecurityException("Parsing KmsAeadKeyFormat failed: ", e)
        }
        val keyFormatString = keyFormat.F()
        val variant: KmsAeadVariant = KmsAeadVariantParser.a(template.G())
        return KmsAeadParameters(keyFormatString, variant)
    }

    override fun g(first: Int, second: Int): w1_2 {
        throw UnsupportedOperationException()
    }

    override fun i(input: q1_2) {
        throw UnsupportedOperationException()
    }

    /**
     * The as cast fails with ClassCastException if rb_2.c holds something other than a qb_2.
     */
    override fun zza_2(): Any? {
        return (rb_2.c.get() as qb_2).X()
    }
}
