/*
 * Encodes an article summary as a protobuf nano message: a numeric id, a type, a title, an
 * optional nested banner image, a publish date and a view-count display text. Fields at their
 * defaults (0, empty string, null banner) are left out of both the size computation and the
 * output, so the two stay in step. mergeFrom decodes tags one by one and creates the banner only
 * when its field arrives. The parseFrom methods wrap mergeFrom for a byte array or an existing
 * stream.
 */
package com.tencent.trpcprotocol.projecta.common.article_info.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage;

import java.io.IOException;

public final class ArticleInfo extends MessageNano {

    private static volatile ArticleInfo[] _emptyArray;

    public long id;
    public String articleType;
    public String title;
    public BannerImage banner;
    public String publishDate;
    public String viewTotalShowTag;

    public static ArticleInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ArticleInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ArticleInfo() {
        clear();
    }

    public ArticleInfo clear() {
        id = 0L;
        articleType = "";
        title = "";
        // Null means no banner. It is the only field whose absence is not an empty value, so every
        // use checks it for null first.
        banner = null;
        publishDate = "";
        viewTotalShowTag = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size, then adds tag plus payload bytes for each non-default
        // field. For example, an id of 5 costs one tag byte and one varint byte.
        int size = super.computeSerializedSize();
        if (id != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, id);
        }
        if (!articleType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, articleType);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, title);
        }
        if (banner != null) {
            // The message size includes the nested banner's own length prefix, and the banner's
            // contents are sized recursively.
            size += CodedOutputByteBufferNano.computeMessageSize(4, banner);
        }
        if (!publishDate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, publishDate);
        }
        if (!viewTotalShowTag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, viewTotalShowTag);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != 0L) {
            output.writeInt64(1, id);
        }
        if (!articleType.equals("")) {
            output.writeString(2, articleType);
        }
        if (!title.equals("")) {
            output.writeString(3, title);
        }
        if (banner != null) {
            output.writeMessage(4, banner);
        }
        if (!publishDate.equals("")) {
            output.writeString(5, publishDate);
        }
        if (!viewTotalShowTag.equals("")) {
            output.writeString(6, viewTotalShowTag);
        }
        super.writeTo(output);
    }

    @Override
    public ArticleInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    id = input.readInt64();
                    break;
                }
                case 18: {
                    articleType = input.readString();
                    break;
                }
                case 26: {
                    title = input.readString();
                    break;
                }
                // Tag 34 is field 4 length-delimited (4*8+2). Reusing an existing banner means a
                // second banner field merges into the first instead of replacing it, unlike the
                // string fields, which keep the last value.
                case 34: {
                    if (banner == null) {
                        banner = new BannerImage();
                    }
                    input.readMessage(banner);
                    break;
                }
                case 42: {
                    publishDate = input.readString();
                    break;
                }
                case 50: {
                    viewTotalShowTag = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
     */
    public static ArticleInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ArticleInfo(), data);
    }

    public static ArticleInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ArticleInfo().mergeFrom(input);
    }
}
