/*
 * Holds a search-suggestion response: an id string, a list of suggestion strings and a list of
 * SuggestionApp messages, the two lists being repeated fields stored as Java arrays. clear seeds
 * the arrays with shared empty instances rather than null. Each array element is written with its
 * own tag rather than packed. mergeFrom grows an array by counting how many identical tags follow
 * in a row and appending that many elements at once.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SuggestionRsp extends MessageNano {

    private static volatile SuggestionRsp[] _emptyArray;

    public String searchSuggestionId;
    public String[] suggestions;
    public SuggestionApp[] suggestionApps;

    public static SuggestionRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SuggestionRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SuggestionRsp() {
        clear();
    }

    public SuggestionRsp clear() {
        searchSuggestionId = "";
        // Both defaults are shared zero-length arrays; mergeFrom never writes into them, because
        // it always allocates a new array before storing elements.
        suggestions = WireFormatNano.EMPTY_STRING_ARRAY;
        suggestionApps = SuggestionApp.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!searchSuggestionId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, searchSuggestionId);
        }
        // Null elements are skipped here and in writeTo, so fewer elements than the array length
        // can be written. An empty string element is still written, costing a tag byte and a zero
        // length byte.
        if (suggestions != null && suggestions.length > 0) {
            for (int i = 0; i < suggestions.length; i++) {
                String element = suggestions[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, element);
                }
            }
        }
        if (suggestionApps != null && suggestionApps.length > 0) {
            for (int i = 0; i < suggestionApps.length; i++) {
                SuggestionApp element = suggestionApps[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!searchSuggestionId.equals("")) {
            output.writeString(1, searchSuggestionId);
        }
        if (suggestions != null && suggestions.length > 0) {
            for (int i = 0; i < suggestions.length; i++) {
                if (suggestions[i] != null) {
                    output.writeString(2, suggestions[i]);
                }
            }
        }
        if (suggestionApps != null && suggestionApps.length > 0) {
            for (int i = 0; i < suggestionApps.length; i++) {
                if (suggestionApps[i] != null) {
                    output.writeMessage(3, suggestionApps[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public SuggestionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 10: {
                    searchSuggestionId = input.readString();
                    break;
                }
                case 18: {
                    // The count covers this tag plus the run of identical tag-18 entries right
                    // after it. With 2 existing suggestions and a run of 3, newArray has 5 slots.
                    // Slots 2 and 3 are each read and followed by readTag, which consumes the next
                    // tag 18. Slot 4 is read without consuming a tag, so the outer loop's readTag
                    // sees whatever follows the run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Slots copied from the old array keep their strings, so a run appearing later
                    // in the input extends rather than replaces the earlier suggestions.
                    int i = suggestions == null ? 0 : suggestions.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(suggestions, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    suggestions = newArray;
                    break;
                }
                case 26: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = suggestionApps == null ? 0 : suggestionApps.length;
                    SuggestionApp[] newArray = new SuggestionApp[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(suggestionApps, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        // Every new slot gets a fresh SuggestionApp before readMessage fills it,
                        // because new array slots start null.
                        newArray[i] = new SuggestionApp();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new SuggestionApp();
                    input.readMessage(newArray[i]);
                    suggestionApps = newArray;
                    break;
                }
            }
        }
    }

    public static SuggestionRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SuggestionRsp(), data);
    }

    public static SuggestionRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SuggestionRsp().mergeFrom(input);
    }
}
