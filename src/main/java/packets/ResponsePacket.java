/*
 * Parses a response out of a byte array, with each parse method starting at offset from and
 * leaving its results in the public fields. parseHeader runs the base header parse and then reads
 * values at fixed offsets, setting recordCount, and also firstLength when there are records.
 * parseBody reads a length-prefixed session id and a block of values placed relative to from +
 * size, then reads recordCount again and branches on it. Both methods write recordCount and
 * firstLength, so whichever runs last decides them; tailBytes is set only by the non-empty branch
 * of parseBody, while checksum is set by both branches.
 */
package packets;

public final class ResponsePacket extends PacketBase {

    public ResponsePacket() {
        super(new IntReader(23));
    }

    @Override
    public final void parseHeader(byte[] source_destination, int from, int to) {
        super.parseHeader(source_destination, from, to);

        Integer sourceNo = IntReader.read(from, source_destination);
        Integer packetKind = IntReader.read(from + 2, source_destination);
        PacketBase.PacketKind packetKindId = PacketBase.PacketKind.byId.get(packetKind);

        Integer tcpPartSeq = IntReader.read(from + 4, source_destination);
        Integer tcpPartACK = IntReader.read(from + 6, source_destination);

        // Offsets step by 2 between IntReader reads and by 4 after this LongReader read, so the
        // next value is at from + 12.
        recordCount = LongReader.read(from + 8, source_destination);

        // With zero records, firstLength keeps whatever value it already had.
        if (recordCount > 0) {

            Integer fieldKind = IntReader.read(from + 12, source_destination);
            PacketBase.FieldKind fieldKindId = PacketBase.FieldKind.byId.get(fieldKind);

            firstLength = IntReader.read(from + 14, source_destination);

            // walks every record and field without reading them
            for (int i = 0; i < recordCount; i++) {
                for (int j = 0; j < firstLength; j++) {
                }
            }
        }
    }

    public long recordCount;
    public int firstLength;
    public byte[] tailBytes;
    public byte[] checksum;

    @Override
    public final void parseBody(byte[] source, int from, int to) {
        super.parseBody(source, from, to);

        // A negative size fails at the array allocation, and a size that runs past the end of
        // source makes arraycopy throw.
        int size = IntReader.read(from, source);
        int dataFrom = from + 4;
        byte[] sessionId = new byte[size];
        System.arraycopy(source, dataFrom, sessionId, 0, size);

        // the following offsets are taken relative to from + size
        int recordsFrom = from + size;
        Integer ii = IntReader.read(recordsFrom + 6, source);
        Integer connectionKind = IntReader.read(recordsFrom + 8, source);
        PacketBase.PacketKind packetKind = PacketBase.PacketKind.byId.get(connectionKind);

        Integer version = IntReader.read(recordsFrom + 10, source);

        ii = IntReader.read(recordsFrom + 12, source);

        ii = IntReader.read(recordsFrom + 14, source);
        byte[] details = new byte[ii];
        System.arraycopy(source, recordsFrom + 16, details, 0, ii);

        // recordCount follows the details bytes, so with ii = 3 it is read at recordsFrom + 19.
        recordCount = LongReader.read(recordsFrom + 16 + ii, source);
        System.out.println("rcount: " + recordCount);

        if (recordCount == 0) {
            Integer length7 = IntReader.read(recordsFrom + 20 + ii, source);
            // length7 includes the four checksum bytes: length7 = 10 gives six data bytes starting
            // at recordsFrom + 22 + ii, with the checksum right after them; a length7 below 4
            // fails at the allocation.
            byte[] data = new byte[length7 - 4];
            checksum = new byte[4];
            System.arraycopy(source, recordsFrom + 22 + ii, data, 0, data.length);
            System.arraycopy(source, recordsFrom + 22 + ii + data.length, checksum, 0, 4);

        } else {

            Integer recordKind = IntReader.read(recordsFrom + 20 + ii, source);
            PacketBase.FieldKind kind = PacketBase.FieldKind.byId.get(recordKind);

            firstLength = IntReader.read(recordsFrom + 22 + ii, source);

            int dLength = IntReader.read(recordsFrom + 24 + ii, source);

            // the first part is copied starting after the length field
            final byte[] head = new byte[firstLength];
            // dLength covers head and tail together; with dLength = 10 and firstLength = 4 the
            // tail holds six bytes starting at recordsFrom + 30 + ii, and a firstLength larger
            // than dLength fails here.
            tailBytes = new byte[dLength - firstLength];
            System.arraycopy(source, recordsFrom + 26 + ii, head, 0, firstLength);
            System.arraycopy(source, recordsFrom + 26 + ii + firstLength, tailBytes, 0, dLength - firstLength);

            final int nextIntLength = IntReader.read(recordsFrom + 26 + ii + dLength, source);

            // This uses the same length-minus-four split as the zero-record branch, taking the
            // checksum from the four bytes after data2.
            final byte[] data2 = new byte[nextIntLength - 4];
            checksum = new byte[4];
            System.arraycopy(source, recordsFrom + 28 + ii + dLength, data2, 0, nextIntLength - 4);
            System.arraycopy(source, recordsFrom + 28 + ii + dLength + nextIntLength - 4, checksum, 0, 4);
        }
    }
}
