/*
 * Models one user's ranking entry, with string uid, int32 rank, string name, string logo and int32
 * score as fields 1 to 5, and converts it to and from protobuf wire bytes. computeSerializedSize
 * and writeTo both skip empty strings and zero numbers, so on the wire a rank or score of 0 cannot
 * be told apart from one never set. mergeFrom reads fields in any order until the input ends.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UserRankInfo extends MessageNano {
    private static volatile UserRankInfo[] _emptyArray;
    public String logo;
    public String name;
    public int rank;
    public int score;
    public String uid;

    public UserRankInfo() {
        clear();
    }

    public static UserRankInfo[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new UserRankInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static UserRankInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserRankInfo(), data);
    }

    public UserRankInfo clear() {
        this.uid = "";
        this.rank = 0;
        this.name = "";
        this.logo = "";
        this.score = 0;
        // Marks the cached serialized size as unknown so it is recomputed on the next size query.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.uid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.uid);
        }
        int rank = this.rank;
        if (rank != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, rank);
        }
        if (!this.name.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        if (!this.logo.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.logo);
        }
        int score = this.score;
        // rank and score are int32 varints: a score of 100 adds 2 bytes (tag 40 plus one value
        // byte), 200 adds 3, and any negative value adds 11 because it is sign-extended to 64
        // bits.
        return score != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(5, score) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Emits fields in the order 1 to 5, the same set of fields counted above. uid, name and
        // logo must be non-null, since equals is called on each.
        if (!this.uid.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.uid);
        }
        int rank = this.rank;
        if (rank != 0) {
            codedOutputByteBufferNano.writeInt32(2, rank);
        }
        if (!this.name.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.name);
        }
        if (!this.logo.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.logo);
        }
        int score = this.score;
        if (score != 0) {
            codedOutputByteBufferNano.writeInt32(5, score);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static UserRankInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserRankInfo().mergeFrom(input);
    }

    @Override
    public UserRankInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                // 10, 26 and 34 are fields 1, 3 and 4 as length-delimited strings, and 16 and 40
                // are fields 2 and 5 as varints; each tag is field*8+wire type.
                if (s != 10) {
                    if (s != 16) {
                        if (s != 26) {
                            if (s != 34) {
                                if (s != 40) {
                                    // Unknown fields are skipped and dropped, so re-serializing
                                    // does not carry them forward. A false return means an
                                    // end-group tag and stops the read.
                                    if (!input.skipField(s)) {
                                        return this;
                                    }
                                } else {
                                    this.score = input.readInt32();
                                }
                            } else {
                                this.logo = input.readString();
                            }
                        } else {
                            this.name = input.readString();
                        }
                    } else {
                        this.rank = input.readInt32();
                    }
                } else {
                    this.uid = input.readString();
                }
            } else {
                return this;
            }
        }
    }
}
