package com.google.android.gms.internal.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/**
 * An AES-EAX key format message: parameters (field 1: the IV size in field 1) and the key size in
 * bytes (field 2). E parses it from its wire bytes; C() is the key size and F() the parameters.
 */
public final class AesEaxKeyFormat {
    private final AesEaxKeyProto.Params params = new AesEaxKeyProto.Params();
    private int keySize;

    public static AesEaxKeyFormat E(ImmutableBytes bytes, ww2 registry) throws zzgyg {
        AesEaxKeyFormat format = new AesEaxKeyFormat();
        try {
            CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(bytes.a());
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    int limit = input.pushLimit(input.readRawVarint32());
                    while (true) {
                        int inner = input.readTag();
                        if (inner == 0) {
                            break;
                        } else if (inner == 8) {
                            format.params.ivSize = input.readUInt32();
                        } else if (!input.skipField(inner)) {
                            break;
                        }
                    }
                    input.popLimit(limit);
                } else if (tag == 16) {
                    format.keySize = input.readUInt32();
                } else if (!input.skipField(tag)) {
                    break;
                }
            }
        } catch (IOException e) {
            throw new zzgyg("Protocol message could not be parsed: " + e.getMessage());
        }
        return format;
    }

    public int C() {
        return keySize;
    }

    public AesEaxKeyProto.Params F() {
        return params;
    }
}
