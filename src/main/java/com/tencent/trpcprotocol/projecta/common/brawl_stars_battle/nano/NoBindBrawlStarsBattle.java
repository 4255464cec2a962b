/*
 * Describes the not-bound battle screen as a protobuf nano message. It has strings for title,
 * input notice, input hint and background, nested Tips and BattleBanner messages, and a repeated
 * list of FunctionIntroduction entries. clear sets the strings to empty, the nested messages to
 * null and the list to FunctionIntroduction's shared empty array. computeSerializedSize and
 * writeTo walk the fields in number order from 1 to 7, skipping defaults and null list entries.
 * mergeFrom appends list entries to whatever the array already holds.
 */
package com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NoBindBrawlStarsBattle extends MessageNano {

    /**
     * A zero-length array shared by all callers, published through the volatile double-checked
     * test in emptyArray.
     */
    private static volatile NoBindBrawlStarsBattle[] _emptyArray;
    public Tips tips;
    public String title;
    public String inputNotice;
    public String inputHide;
    /**
     * Never left null by clear. Null elements inside it are neither counted nor written, so they
     * vanish after a round trip.
     */
    public FunctionIntroduction[] introductions;
    /**
     * Null means absent. mergeFrom allocates it only when field 6 arrives, and merges later
     * occurrences into the same object.
     */
    public BattleBanner battleBanner;
    public String bg;

    public static NoBindBrawlStarsBattle[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new NoBindBrawlStarsBattle[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int computeSerializedSize() {
        // Fields are counted in field-number order, title before tips, which differs from the
        // declaration order. Every string must be non-null because equals is called on it.
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.tips != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.tips);
        }
        if (!this.inputNotice.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.inputNotice);
        }
        if (!this.inputHide.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.inputHide);
        }
        // The length test skips the loop for the shared empty array. Each non-null entry is
        // counted as a separate field-5 message with its own tag and length prefix.
        if (this.introductions != null && this.introductions.length > 0) {
            int i = 0;
            while (true) {
                FunctionIntroduction[] functionIntroductionArr = this.introductions;
                if (i >= functionIntroductionArr.length) {
                    break;
                }
                FunctionIntroduction element = functionIntroductionArr[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
                i++;
            }
        }
        if (this.battleBanner != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.battleBanner);
        }
        return !this.bg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(7, this.bg) : size;
    }

    @Override 
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (this.tips != null) {
            output.writeMessage(2, this.tips);
        }
        if (!this.inputNotice.equals("")) {
            output.writeString(3, this.inputNotice);
        }
        if (!this.inputHide.equals("")) {
            output.writeString(4, this.inputHide);
        }
        // The same null-skipping loop as in computeSerializedSize, so the written bytes match the
        // counted size.
        if (this.introductions != null && this.introductions.length > 0) {
            int i = 0;
            while (true) {
                FunctionIntroduction[] functionIntroductionArr = this.introductions;
                if (i >= functionIntroductionArr.length) {
                    break;
                }
                FunctionIntroduction element = functionIntroductionArr[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
                i++;
            }
        }
        if (this.battleBanner != null) {
            output.writeMessage(6, this.battleBanner);
        }
        if (!this.bg.equals("")) {
            output.writeString(7, this.bg);
        }
        super.writeTo(output);
    }

    /**
     * Reads until readTag returns 0. Tags 10 to 58 are fields 1 to 7, each with the
     * length-delimited wire type. Nested Tips and BattleBanner merge into existing instances, and
     * unknown tags are skipped.
     */
    @Override 
    public NoBindBrawlStarsBattle mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 34) {
                            if (tag != 42) {
                                if (tag != 50) {
                                    if (tag != 58) {
                                        // A false result from skipField signals an end-group tag,
                                        // which ends this message.
                                        if (!input.skipField(tag)) {
                                            return this;
                                        }
                                    } else {
                                        this.bg = input.readString();
                                    }
                                } else {
                                    if (this.battleBanner == null) {
                                        this.battleBanner = new BattleBanner();
                                    }
                                    input.readMessage(this.battleBanner);
                                }
                            } else {
                                // Counts how many field-5 entries follow back to back, starting at
                                // the current one, without consuming them. This lets the array
                                // grow once per run instead of once per element.
                                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                                int i = 0;
                                FunctionIntroduction[] functionIntroductionArr = this.introductions;
                                if (functionIntroductionArr != null) {
                                    i = functionIntroductionArr.length;
                                }
                                // Appends rather than replaces. For example, with 2 existing
                                // entries and a run of 3 tags, the new array has length 5 and
                                // reading starts at index 2.
                                FunctionIntroduction[] newArray = new FunctionIntroduction[(arrayLength + i)];
                                if (i != 0) {
                                    System.arraycopy(functionIntroductionArr, 0, newArray, 0, i);
                                }
                                // Continuing the example, indices 2 and 3 are read here. After
                                // each one, readTag consumes the next field-5 tag, which the
                                // counted run guarantees is there.
                                while (i < newArray.length - 1) {
                                    input.readMessage(newArray[i] = new FunctionIntroduction());
                                    input.readTag();
                                    i++;
                                }
                                // The last element is read without consuming a further tag, so the
                                // outer loop's readTag picks up whatever field comes next.
                                input.readMessage(newArray[i] = new FunctionIntroduction());
                                this.introductions = newArray;
                            }
                        } else {
                            this.inputHide = input.readString();
                        }
                    } else {
                        this.inputNotice = input.readString();
                    }
                } else {
                    // A second field-2 occurrence merges into the existing Tips instead of
                    // replacing it.
                    if (this.tips == null) {
                        this.tips = new Tips();
                    }
                    input.readMessage(this.tips);
                }
            } else {
                this.title = input.readString();
            }
        }
    }

    /**
     * Malformed bytes surface as InvalidProtocolBufferNanoException from MessageNano.mergeFrom.
     */
    public static NoBindBrawlStarsBattle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NoBindBrawlStarsBattle(), data);
    }

    public static NoBindBrawlStarsBattle parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NoBindBrawlStarsBattle().mergeFrom(input);
    }

    public NoBindBrawlStarsBattle() {
        clear();
    }

    /**
     * Brings every field back to its default so that nothing is written for it. Called by the
     * constructor, so string fields are non-null before any size or write call.
     */
    public NoBindBrawlStarsBattle clear() {
        this.title = "";
        this.tips = null;
        this.inputNotice = "";
        this.inputHide = "";
        // Uses the shared empty array instead of null, so the list never has to be null-checked
        // before appending in mergeFrom.
        this.introductions = FunctionIntroduction.emptyArray();
        this.battleBanner = null;
        this.bg = "";
        // The value -1 marks the cached size as stale after the reset.
        this.cachedSize = -1;
        return this;
    }
}
