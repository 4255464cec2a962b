/*
 * Checks what ParcelWriter().e returns for key templates built from a hand-made format message. An
 * AES-EAX template with IV size 16 and key size 32 is expected to come back as AesEaxParameters
 * with those sizes, a tag size of 16 and the NO_PREFIX variant. Another type URL is expected to
 * throw IllegalArgumentException, and a key size of 24 to throw GeneralSecurityException.
 */
package app.parcel

import com.google.android.gms.internal.ads.ProtoParametersSerialization
import com.google.android.gms.internal.ads.ImmutableBytes
import com.google.android.gms.internal.ads.AesEaxParameters
import com.google.android.gms.internal.ads.KeyTemplate
import org.junit.Assert.assertEquals
import org.junit.Test
import java.security.GeneralSecurityException

class ParcelWriterTest {
    /**
     * The rejection tests change only this URL or only the key size, so each failure points at one
     * input.
     */
    private val aesEaxUrl = "type.googleapis.com/google.crypto.tink.AesEaxKey"

    /** An AES-EAX key format: params { iv_size } (field 1) and key_size (field 2). */
    private fun format(ivSize: Int, keySize: Int) =
        ImmutableBytes(byteArrayOf(0x0A, 0x02, 0x08, ivSize.toByte(), 0x10, keySize.toByte()))

    @Test
    fun aesEaxTemplateGivesItsKeyAndIvSizesAndVariant() {
        val params = ParcelWriter().e(ProtoParametersSerialization(KeyTemplate(aesEaxUrl, format(16, 32), 3))) as AesEaxParameters

        assertEquals(32, params.keySizeBytes)
        assertEquals(16, params.ivSizeBytes)
        // The format bytes carry only the IV and key sizes, so the tag size of 16 is not taken
        // from the template.
        assertEquals(16, params.tagSizeBytes)
        assertEquals("NO_PREFIX", params.variant)
    }

    @Test(expected = IllegalArgumentException::class)
    fun anotherKeyTypeIsRejected() {
        ParcelWriter().e(ProtoParametersSerialization(KeyTemplate("type.googleapis.com/google.crypto.tink.AesGcmKey", format(16, 32), 1)))
    }

    @Test(expected = GeneralSecurityException::class)
    fun aKeySizeThatAesDoesNotHaveIsRejected() {
        ParcelWriter().e(ProtoParametersSerialization(KeyTemplate(aesEaxUrl, format(16, 24), 1)))
    }
}
