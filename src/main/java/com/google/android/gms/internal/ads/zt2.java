package com.google.android.gms.internal.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/** A KMS AEAD key format message: F() is the key URI (field 1). E parses it from its bytes. */
public final class zt2 {
    private String keyUri = "";

    public static zt2 E(ImmutableBytes bytes, ww2 registry) throws zzgyg {
        zt2 format = new zt2();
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
