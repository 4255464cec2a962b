// Stand-in for Yandex Varioqub (remote config SDK), which no registry serves: the entry
// message of the repeated list in B. Only the members that the SDK's own messages call stand
// here; its fields are read as unknown and skipped.
package com.yandex.varioqub.config.impl;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class z_2 extends MessageNano {
    public static volatile z_2[] b;

    public z_2() {
        cachedSize = -1;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
