/*
 * Turns an output prefix type number into one of the two shared KmsAeadVariant constants; no other
 * number yields a variant.
 */
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/** The KMS AEAD variant for an output prefix type number: 1 TINK, 3 NO_PREFIX. */
public final class KmsAeadVariantParser {
    private KmsAeadVariantParser() {
    }

    public static KmsAeadVariant a(int outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case 1:
                return KmsAeadVariant.TINK;
            case 3:
                return KmsAeadVariant.NO_PREFIX;
            // Any other number, such as 0 or 2, throws, and the message carries that number.
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType);
        }
    }
}
