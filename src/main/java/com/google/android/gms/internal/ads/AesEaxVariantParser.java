package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/** The key variant for an output prefix type number: 1 TINK, 2 and 4 CRUNCHY, 3 NO_PREFIX. */
public final class AesEaxVariantParser {
    private AesEaxVariantParser() {
    }

    public static Object a(int outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case 1:
                return "TINK";
            case 2:
            case 4:
                return "CRUNCHY";
            case 3:
                return "NO_PREFIX";
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType);
        }
    }
}
