/*
 * An empty request message with no fields of its own. It uses MessageNano's base sizing and
 * writing. mergeFrom reads and discards every field it meets, and clear only resets the cached
 * size.
 */
package com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CrawlerTop50Req extends MessageNano {

    private static volatile CrawlerTop50Req[] _emptyArray;

    public CrawlerTop50Req() {
        clear();
    }

    public static CrawlerTop50Req[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CrawlerTop50Req[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CrawlerTop50Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CrawlerTop50Req(), data);
    }

    /**
     * With no fields, clearing only invalidates the cached size so that it will be recomputed.
     */
    public CrawlerTop50Req clear() {
        cachedSize = -1;
        return this;
    }

    public static CrawlerTop50Req parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CrawlerTop50Req().mergeFrom(input);
    }

    @Override
    public CrawlerTop50Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        // Reading stops at tag 0, meaning end of input, or when skipField returns false, as for an
        // end-group tag. Either way the message is returned unchanged.
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (input.skipField(tag));
        return this;
    }
}
