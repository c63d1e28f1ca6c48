/*
 * Asks a list of header parsers, in order, for an image's type or orientation and returns the
 * first answer that is not the unknown value. Streams are marked and reset around each parser, and
 * buffers rewound, so every parser starts reading at the same position.
 */
package com.bumptech.glide.load;

import pool.ByteArrayPool;

import stream.PooledBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserUtils {
    /**
     * Returns -1 for a null stream, for an empty parser list, or when every parser returns -1.
     */
    public static int getOrientation(ArrayList arrayList, InputStream inputStream, ByteArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Parsers depend on reset, so a stream without mark support is wrapped in a buffered
        // stream that takes its buffers from the pool.
        if (!inputStream.markSupported()) {
            inputStream = new PooledBufferedInputStream(inputStream, byteArrayPool);
        }
        // 5242880 is 5 × 1024 × 1024, so a parser may read up to 5 MiB before reset; reading
        // further past the mark can make reset throw.
        inputStream.mark(5242880);
        int size = arrayList.size();
        int orientation = -1;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) arrayList.get(i);
            try {
                orientation = parser.getOrientation(inputStream, byteArrayPool);
            } finally {
                // Reset runs in finally so the stream is rewound even when a parser throws, before
                // the exception propagates to the caller.
                inputStream.reset();
            }
            if (orientation != -1) {
                break;
            }
        }
        return orientation;
    }

    public static ImageHeaderParser.ImageType getTypeFromStream(List<ImageHeaderParser> list, InputStream inputStream, ByteArrayPool byteArrayPool) throws IOException {
        ImageHeaderParser.ImageType imageType;
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new PooledBufferedInputStream(inputStream, byteArrayPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = list.get(i);
            try {
                imageType = parser.getType(inputStream);
            } finally {
                inputStream.reset();
            }
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType getTypeFromBuffer(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        ImageHeaderParser.ImageType imageType;
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = list.get(i);
            try {
                imageType = parser.getType(byteBuffer);
            } finally {
                // The buffer is rewound in finally so the next parser, or the caller after an
                // exception, does not start from the position this parser left.
                util.ByteBuffers.rewind(byteBuffer);
            }
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
