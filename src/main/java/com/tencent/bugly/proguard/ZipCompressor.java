/*
 * Compresses bytes into an in-memory zip holding one entry named zip, and decompresses zip bytes
 * back. decompress reads every entry but returns only the last entry's bytes, or null when the
 * archive has no entries.
 */
package com.tencent.bugly.proguard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipCompressor implements Compressor {

    /**
     * 解压缩
     *
     * @param data 解压数据
     * @return 返回解压缩后的数据
     */
    @Override
    public byte[] decompress(byte[] data) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ZipInputStream zin = new ZipInputStream(bais);
        ByteArrayOutputStream baos = null;
        byte[] result = null;
        // Each pass replaces result, so for an archive with entries A then B only B's bytes come
        // back.
        while (zin.getNextEntry() != null) {
            byte[] buffer = new byte[1024];
            int offset;
            baos = new ByteArrayOutputStream();
            // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the current
            // entry.
            while ((offset = zin.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, offset);
            }
            result = baos.toByteArray();
            baos.flush();
            baos.close();
        }
        zin.close();
        bais.close();
        return result;
    }

    /**
     * 压缩
     *
     * @param data 压缩数据
     * @return 返回压缩后的数据
     */
    @Override
    public byte[] compress(byte[] data) throws Exception {
        ByteArrayOutputStream bos = null;
        ZipOutputStream zip = null;
        byte[] result = new byte[0];
        bos = new ByteArrayOutputStream();
        zip = new ZipOutputStream(bos);
        ZipEntry entry = new ZipEntry("zip");
        // The declared size must equal the bytes written, since ZipOutputStream checks it when the
        // entry closes; a null input throws here before anything is written.
        entry.setSize(data.length);
        zip.putNextEntry(entry);
        zip.write(data);
        zip.closeEntry();
        // Closing writes the central directory, so bos must be read only after this call to get a
        // complete archive.
        zip.close();
        result = bos.toByteArray();

        bos.close();
        return result;
    }

    public static void main(String[] a) {
    }

}
