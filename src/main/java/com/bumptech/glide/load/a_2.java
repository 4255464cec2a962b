/*
 * Asks a list of ImageHeaderParser instances, in order, for an image's orientation or its type,
 * and returns the first answer that is not the unknown value. Both methods wrap a stream that
 * cannot mark in a RecyclableBufferedInputStream backed by the given ArrayPool. They mark once and
 * reset after each parser, so every parser reads from the same starting byte.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class a_2 {
    public static int a(ArrayPool arrayPool, InputStream inputStream, List list) throws IOException {
        int orientation = -1;
        // A null stream gives -1 without consulting any parser.
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // The mark limit is 5242880 bytes (5 MiB), so a parser may read this far and the stream
        // can still be rewound for the next one.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
            int result;
            try {
                result = imageHeaderParser.getOrientation(inputStream, arrayPool);
            } finally {
                // The reset is in finally so the stream is rewound even when a parser throws; the
                // exception still propagates and later parsers are not asked.
                inputStream.reset();
            }
            // -1 means this parser could not tell. For example, if the replies are -1 and then 6,
            // the method returns 6 and a third parser is never called.
            if (result != -1) {
                orientation = result;
                break;
            }
        }
        return orientation;
    }

    public static ImageHeaderParser.ImageType b(ArrayPool arrayPool, InputStream inputStream, List list) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        int i = 0;
        while (i < size) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
            try {
                ImageHeaderParser.ImageType c = imageHeaderParser.getType(inputStream);
                // As with orientation, the first parser that recognises the data decides the
                // result; UNKNOWN is returned only when every parser fails or the list is empty.
                if (c != ImageHeaderParser.ImageType.UNKNOWN) {
                    return c;
                }
                i++;
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
