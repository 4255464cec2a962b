/*
 * Reads only field 1, a length-delimited string, from the protobuf bytes; every other field is
 * skipped, and an absent URI stays "".
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/** A KMS AEAD key format message: F() is the key URI (field 1). E parses it from its bytes. */
public final class KmsAeadKeyFormat {
    private String keyUri = "";

    public static KmsAeadKeyFormat E(ImmutableBytes bytes, ww2 registry) throws zzgyg {
        KmsAeadKeyFormat format = new KmsAeadKeyFormat();
        try {
            CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(bytes.a());
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    format.keyUri = input.readString();
                } else if (!input.skipField(tag)) {
                    break;
                }
            }
        } catch (IOException e) {
            throw new zzgyg("Protocol message could not be parsed: " + e.getMessage());
        }
        return format;
    }

    public String F() {
        return keyUri;
    }
}
