package util;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

/**
 * Size sums shared by the generated messages' computeSerializedSize: a length-delimited element of
 * {@code length} bytes takes its varint length prefix plus {@code payload} bytes, added to
 * {@code total}. The callers pass an element's UTF-8 byte count as both length and payload.
 */
public class CardFactory {

    public static int sumSizes(int length, int payload, int total) {
        return CodedOutputByteBufferNano.computeRawVarint32Size(length) + payload + total;
    }

    public static int accumulate(int length, int payload, int total) {
        return sumSizes(length, payload, total);
    }

    public static int accumulateSize(int length, int payload, int total) {
        return sumSizes(length, payload, total);
    }

    public static int addDelimitedSize(int length, int payload, int total) {
        return sumSizes(length, payload, total);
    }

    public static int addLengthPrefixed(int length, int payload, int total) {
        return sumSizes(length, payload, total);
    }

    public static int addLengthDelimited(int length, int payload, int total) {
        return sumSizes(length, payload, total);
    }

    public static int addSize(int length, int payload, int total) {
        return sumSizes(length, payload, total);
    }

    public static int addSizes(int length, int payload, int total) {
        return sumSizes(length, payload, total);
    }
}
