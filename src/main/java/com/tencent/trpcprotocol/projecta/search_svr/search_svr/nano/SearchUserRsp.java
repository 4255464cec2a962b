/*
 * Search response holding a status code, an error message, one CommonCardData message and a
 * repeated list of CmsResponseProtos.CmsList messages (fields 1 to 4), with its protobuf nano
 * encoding. Values that are absent (zero, empty or null), as well as null list slots, are left out
 * when sizing and writing. During parsing, repeated tag-26 records are merged into a single card
 * instance, while list records are appended to cmsList in runs. parseFrom starts from a cleared
 * instance, so the result holds only what the input contains.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;

import java.io.IOException;

public final class SearchUserRsp extends MessageNano {

    private static volatile SearchUserRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    /**
     * Null means no card. Parsing creates it on the first tag-26 record it sees.
     */
    public CommonCardData cardData;
    public CmsResponseProtos.CmsList[] cmsList;

    public static SearchUserRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SearchUserRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SearchUserRsp() {
        clear();
    }

    public SearchUserRsp clear() {
        retcode = 0;
        errmsg = "";
        cardData = null;
        // Shared zero-length array from CmsList, so the length check below reads zero without
        // allocating.
        cmsList = CmsResponseProtos.CmsList.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (cardData != null) {
            // A null card adds nothing; otherwise the tag, the length prefix and the card's own
            // size are added.
            size += CodedOutputByteBufferNano.computeMessageSize(3, cardData);
        }
        if (cmsList != null && cmsList.length > 0) {
            for (int i = 0; i < cmsList.length; i++) {
                CmsResponseProtos.CmsList element = cmsList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (cardData != null) {
            output.writeMessage(3, cardData);
        }
        if (cmsList != null && cmsList.length > 0) {
            for (int i = 0; i < cmsList.length; i++) {
                if (cmsList[i] != null) {
                    output.writeMessage(4, cmsList[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public SearchUserRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    // Reuses an existing card, so a second tag-26 record merges into it instead of
                    // replacing it.
                    if (cardData == null) {
                        cardData = new CommonCardData();
                    }
                    input.readMessage(cardData);
                    break;
                }
                case 34: {
                    // Counts the run of consecutive tag-34 records ahead and then rewinds, so the
                    // array is resized once per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = cmsList == null ? 0 : cmsList.length;
                    // For example, 1 existing list and 2 counted give a 3-slot array: index 0 is
                    // copied, index 1 is read in the loop, and index 2 after it.
                    CmsResponseProtos.CmsList[] newArray = new CmsResponseProtos.CmsList[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(cmsList, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CmsResponseProtos.CmsList();
                        input.readMessage(newArray[i]);
                        // Consumes the tag 34 that the count guarantees comes before the next
                        // element.
                        input.readTag();
                    }
                    newArray[i] = new CmsResponseProtos.CmsList();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after the whole run is read, so an IOException
                    // partway through leaves cmsList at its previous array.
                    cmsList = newArray;
                    break;
                }
            }
        }
    }

    public static SearchUserRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SearchUserRsp(), data);
    }

    public static SearchUserRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SearchUserRsp().mergeFrom(input);
    }
}
