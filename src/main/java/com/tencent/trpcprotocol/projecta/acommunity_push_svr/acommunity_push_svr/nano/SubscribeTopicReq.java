/*
 * Carries a topic subscription request: a list of tokens in field 1, the topic name in field 2 and
 * a forWeb flag in field 3, encoded with protobuf nano. An empty token list, an empty topic and a
 * false flag are left out of the output, and computeSerializedSize applies the same rules as
 * writeTo so the sizes agree. mergeFrom appends tokens to those already held and overwrites topic
 * and forWeb.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SubscribeTopicReq extends MessageNano {
    private static volatile SubscribeTopicReq[] _emptyArray;
    public boolean forWeb;
    /**
     * Never null after clear; null elements inside it are skipped both when sizing and when
     * writing.
     */
    public String[] tokens;
    public String topic;

    public SubscribeTopicReq() {
        clear();
    }

    public static SubscribeTopicReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SubscribeTopicReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SubscribeTopicReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SubscribeTopicReq(), bytes);
    }

    public SubscribeTopicReq clear() {
        this.tokens = WireFormatNano.EMPTY_STRING_ARRAY;
        this.topic = "";
        this.forWeb = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        String[] tokenArray = this.tokens;
        if (tokenArray != null && tokenArray.length > 0) {
            int i = 0;
            int i2 = 0;
            int i3 = 0;
            while (true) {
                String[] tokenArray2 = this.tokens;
                if (i >= tokenArray2.length) {
                    break;
                }
                String str = tokenArray2[i];
                if (str != null) {
                    i3++;
                    // Counts UTF-8 bytes, which is what writeString emits.
                    int q = InternalNano.copyFromUtf8(str).length;
                    i2 = CardFactory.addLengthPrefixed(q, q, i2);
                }
                i++;
            }
            // i3 counts non-null tokens, each adding one byte for tag 10 (field 1,
            // length-delimited).
            computeSerializedSize = computeSerializedSize + i2 + (i3 * 1);
        }
        if (!this.topic.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.topic);
        }
        boolean forWeb = this.forWeb;
        // forWeb is counted only when true, since writeTo writes it only then; the field takes two
        // bytes, one for tag 24 and one for the value.
        return forWeb ? computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(3, false) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        String[] tokenArray = this.tokens;
        if (tokenArray != null && tokenArray.length > 0) {
            int i = 0;
            while (true) {
                String[] tokenArray2 = this.tokens;
                if (i >= tokenArray2.length) {
                    break;
                }
                String str = tokenArray2[i];
                if (str != null) {
                    codedOutputByteBufferNano.writeString(1, str);
                }
                i++;
            }
        }
        if (!this.topic.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.topic);
        }
        boolean forWeb = this.forWeb;
        if (forWeb) {
            // false is the default and is not written, so a reader leaves forWeb false when the
            // field is absent.
            codedOutputByteBufferNano.writeBool(3, forWeb);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public SubscribeTopicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                // Counts back-to-back token tags (tag 10); for example, 1 held token plus 2
                // arriving gives an array of 3 with the old token first.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                String[] tokenArray = this.tokens;
                int length = tokenArray == null ? 0 : tokenArray.length;
                int i = arrayLength + length;
                String[] newTokens = new String[i];
                if (length != 0) {
                    System.arraycopy(tokenArray, 0, newTokens, 0, length);
                }
                while (length < i - 1) {
                    newTokens[length] = input.readString();
                    // Reads the tag between tokens of the run; the last token is read without it,
                    // because the outer loop reads the next tag.
                    input.readTag();
                    length++;
                }
                newTokens[length] = input.readString();
                this.tokens = newTokens;
            } else if (s == 18) {
                this.topic = input.readString();
            } else if (s == 24) {
                // Tag 24 is field 3 as a varint; readBool treats any nonzero value as true.
                this.forWeb = input.readBool();
            } else if (!input.skipField(s)) {
                return this;
            }
        }
    }

    public static SubscribeTopicReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SubscribeTopicReq().mergeFrom(input);
    }
}
