/*
 * Decodes the protobuf wire form of the key message field by field; absent fields keep their
 * defaults (version 0, IV size 0, empty key bytes).
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/**
 * An AES-EAX key message: version (field 1), parameters (field 2: the IV size in field 1) and the
 * key bytes (field 3). E parses it from its wire bytes.
 */
public final class AesEaxKeyProto {
    private int version;
    private final Params params = new Params();
    private ImmutableBytes keyValue = new ImmutableBytes(new byte[0]);

    /** The parameters message: C() is the IV size in bytes. */
    public static final class Params {
        int ivSize;

        public int C() {
            return ivSize;
        }
    }

    public static AesEaxKeyProto E(ImmutableBytes bytes, ww2 registry) throws zzgyg {
        AesEaxKeyProto key = new AesEaxKeyProto();
        try {
            CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(bytes.a());
            while (true) {
                // Each tag is the field number shifted left by three plus the wire type: 8 is
                // field 1 as a varint, 18 is field 2 length-delimited, and 26 is field 3
                // length-delimited; readTag gives 0 at the end of input.
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    key.version = input.readUInt32();
                } else if (tag == 18) {
                    // The limit confines the inner loop to the nested message's length, and
                    // popLimit restores the outer bound so that parsing goes on after it.
                    int limit = input.pushLimit(input.readRawVarint32());
                    while (true) {
                        int inner = input.readTag();
                        if (inner == 0) {
                            break;
                        } else if (inner == 8) {
                            key.params.ivSize = input.readUInt32();
                        } else if (!input.skipField(inner)) {
                            break;
                        }
                    }
                    input.popLimit(limit);
                } else if (tag == 26) {
                    key.keyValue = new ImmutableBytes(input.readBytes());
                } else if (!input.skipField(tag)) {
                    break;
                }
            }
        } catch (IOException e) {
            // Any read error becomes zzgyg, carrying the cause's message.
            throw new zzgyg("Protocol message could not be parsed: " + e.getMessage());
        }
        return key;
    }

    public int C() {
        return version;
    }

    public Params F() {
        return params;
    }

    public ImmutableBytes G() {
        return keyValue;
    }
}
