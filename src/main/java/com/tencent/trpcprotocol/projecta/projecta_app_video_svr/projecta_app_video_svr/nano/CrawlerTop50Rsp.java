/*
 * An empty response message with no fields of its own. It uses MessageNano's base sizing and
 * writing. mergeFrom skips every field it reads, and clear only resets the cached size.
 */
package com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CrawlerTop50Rsp extends MessageNano {

    private static volatile CrawlerTop50Rsp[] _emptyArray;

    public CrawlerTop50Rsp() {
        clear();
    }

    public static CrawlerTop50Rsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CrawlerTop50Rsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CrawlerTop50Rsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CrawlerTop50Rsp(), data);
    }

    /**
     * Nothing to reset except cachedSize, which is set to -1 so that the size is recomputed.
     */
    public CrawlerTop50Rsp clear() {
        cachedSize = -1;
        return this;
    }

    public static CrawlerTop50Rsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CrawlerTop50Rsp().mergeFrom(input);
    }

    @Override
    public CrawlerTop50Rsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        // Every tag is skipped until tag 0 ends the input or skipField returns false, such as on
        // an end-group tag. No state changes.
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (input.skipField(tag));
        return this;
    }
}
