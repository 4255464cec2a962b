/*
 * Models a reply with a return code, error text, an optional VipUserInfo, a list of BenefitItem
 * entries and an entry URL, encoded as protobuf fields 1 to 5. mergeFrom appends benefits to any
 * already held, merges into an existing userInfo and overwrites the scalars. computeSerializedSize
 * and writeTo emit each benefit as its own field 4 occurrence and skip null slots and defaults.
 * The size must be computed before writing so that nested length prefixes are known.
 */
package com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetUserVipInfoRsp extends MessageNano {

    private static volatile GetUserVipInfoRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    public VipUserInfo userInfo;
    /**
     * Not null after clear: it starts as the shared zero-length array from BenefitItem.emptyArray.
     * Appending always builds a new array rather than writing into the shared one.
     */
    public BenefitItem[] benefits;
    public String vipEntryUrl;

    public static GetUserVipInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUserVipInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }


    public GetUserVipInfoRsp() {
        clear();
    }


    public GetUserVipInfoRsp clear() {
        retcode = 0;
        errmsg = "";
        userInfo = null;
        benefits = BenefitItem.emptyArray();
        vipEntryUrl = "";
        cachedSize = -1;
        return this;
    }


    public static GetUserVipInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetUserVipInfoRsp().mergeFrom(input);
    }

    public static GetUserVipInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUserVipInfoRsp(), data);
    }

    @Override
    public GetUserVipInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    // An existing userInfo is merged into, not replaced.
                    if (userInfo == null) {
                        userInfo = new VipUserInfo();
                    }
                    input.readMessage(userInfo);
                    break;
                }
                case 34: {
                    // Counts how many field 4 entries follow back to back, starting with the
                    // current one, without consuming them. This lets the array be grown once for
                    // the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // Existing entries are kept, and the new run is appended after them.
                    int i = benefits == null ? 0 : benefits.length;
                    BenefitItem[] newArray = new BenefitItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(benefits, 0, newArray, 0, i);
                    }
                    // Each entry except the last is followed by reading the next tag, which is the
                    // next field 4 tag in the run. The last entry stops short so the outer loop
                    // reads whatever tag comes next. Example: 2 held entries and a run of 3 give a
                    // 5-slot array; slots 0 and 1 are copied, slots 2 and 3 are read in the loop,
                    // and slot 4 is read after it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new BenefitItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new BenefitItem();
                    input.readMessage(newArray[i]);
                    benefits = newArray;
                    break;
                }
                case 42: {
                    vipEntryUrl = input.readString();
                    break;
                }
            }
        }
    }


    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (userInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, userInfo);
        }
        // Each non-null element adds its own tag and length prefix, so three items cost three
        // tags. A null slot is left out here and in writeTo alike.
        if (benefits != null && benefits.length > 0) {
            for (int i = 0; i < benefits.length; i++) {
                BenefitItem element = benefits[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (!vipEntryUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, vipEntryUrl);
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
        if (userInfo != null) {
            output.writeMessage(3, userInfo);
        }
        // Writes the non-null benefits in array order, so parsing the output returns them in the
        // same order.
        if (benefits != null && benefits.length > 0) {
            for (int i = 0; i < benefits.length; i++) {
                BenefitItem element = benefits[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (!vipEntryUrl.equals("")) {
            output.writeString(5, vipEntryUrl);
        }
        super.writeTo(output);
    }
}
