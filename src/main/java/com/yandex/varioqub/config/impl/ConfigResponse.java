/*
 * Reads and writes a protobuf-nano message with five fields: name, hash, repeated ConfigSection
 * parameters, etag and repeated ConfigEntry experiments. clear() sets every field to its default,
 * so a new instance serializes to zero bytes. computeSerializedSize and writeTo use the same
 * checks in the same order, so the size they predict matches the bytes written. mergeFrom reads
 * tags until the end of input, and appends repeated entries to any already present instead of
 * replacing them.
 */
package com.yandex.varioqub.config.impl;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ConfigResponse extends MessageNano {

    public String name;

    public String hash;

    public ConfigSection[] parameters;

    public String etag;

    public ConfigEntry[] experiments;

    public ConfigResponse() {
        clear();
    }

    /**
     * Resets each field to the value that is skipped when writing. Setting cachedSize to -1 makes
     * the library recompute the size on next use.
     */
    public final void clear() {
        name = "";
        hash = "";
        parameters = ConfigSection.getEmptySections();
        etag = "";
        // Double-checked lazy creation under the library's shared lock, so all empty responses
        // share one zero-length ConfigEntry array.
        if (ConfigEntry.defaults == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ConfigEntry.defaults == null) {
                    ConfigEntry.defaults = new ConfigEntry[0];
                }
            }
        }
        experiments = ConfigEntry.defaults;
        cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.hash.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.hash);
        }
        // Null slots in the array add nothing to the size, and writeTo skips them the same way.
        if (this.parameters != null && this.parameters.length > 0) {
            for (int i = 0; i < this.parameters.length; i++) {
                ConfigSection element = this.parameters[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (!this.etag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.etag);
        }
        if (this.experiments != null && this.experiments.length > 0) {
            for (int i = 0; i < this.experiments.length; i++) {
                ConfigEntry element = this.experiments[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is (field number << 3) | wire type, so 10, 18, 26, 34 and 42 are fields 1
            // to 5, all length-delimited (type 2). Tag 0 means end of input.
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped. A false return, such as an end-group tag, stops
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.hash = input.readString();
                    break;
                case 26:
                    // The library counts this tag plus the run of identical tags that follow, then
                    // rewinds the input. For example, 2 existing sections and 3 incoming give an
                    // array of 5, filled at indices 2, 3 and 4.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int parametersLength = this.parameters == null ? 0 : this.parameters.length;
                    ConfigSection[] newParameters = new ConfigSection[parametersLength + arrayLength];
                    if (parametersLength != 0) {
                        System.arraycopy(this.parameters, 0, newParameters, 0, parametersLength);
                    }
                    // Every element except the last reads its message and then consumes the next
                    // tag, which is known to repeat 26. The last element is read outside the loop
                    // without a readTag, so the outer loop reads whatever tag follows.
                    while (parametersLength < newParameters.length - 1) {
                        newParameters[parametersLength] = new ConfigSection();
                        input.readMessage(newParameters[parametersLength]);
                        input.readTag();
                        parametersLength++;
                    }
                    newParameters[parametersLength] = new ConfigSection();
                    input.readMessage(newParameters[parametersLength]);
                    this.parameters = newParameters;
                    break;
                case 34:
                    this.etag = input.readString();
                    break;
                case 42:
                    // Uses the same append-and-read pattern as the parameters field, here for
                    // field 5 (tag 42).
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int experimentsCount = this.experiments == null ? 0 : this.experiments.length;
                    ConfigEntry[] newExperiments = new ConfigEntry[experimentsCount + arrayLength2];
                    if (experimentsCount != 0) {
                        System.arraycopy(this.experiments, 0, newExperiments, 0, experimentsCount);
                    }
                    while (experimentsCount < newExperiments.length - 1) {
                        newExperiments[experimentsCount] = new ConfigEntry();
                        input.readMessage(newExperiments[experimentsCount]);
                        input.readTag();
                        experimentsCount++;
                    }
                    newExperiments[experimentsCount] = new ConfigEntry();
                    input.readMessage(newExperiments[experimentsCount]);
                    this.experiments = newExperiments;
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.hash.equals("")) {
            output.writeString(2, this.hash);
        }
        if (this.parameters != null && this.parameters.length > 0) {
            for (int i = 0; i < this.parameters.length; i++) {
                ConfigSection element = this.parameters[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (!this.etag.equals("")) {
            output.writeString(4, this.etag);
        }
        if (this.experiments != null && this.experiments.length > 0) {
            for (int i = 0; i < this.experiments.length; i++) {
                ConfigEntry element = this.experiments[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        // Unknown fields kept by the base class are written after the known ones.
        super.writeTo(output);
    }
}
