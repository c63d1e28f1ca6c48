package com.bumptech.glide.load;

import pool.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Stand-in for Glide's image header parser; the parsers themselves are handed in by the caller. */
public interface ImageHeaderParser {

    int getOrientation(InputStream inputStream, ByteArrayPool byteArrayPool) throws IOException;

    ImageType getType(InputStream inputStream) throws IOException;

    ImageType getType(ByteBuffer byteBuffer) throws IOException;

    /**
     * Glide's real enum has more kinds than these, such as PNG_A and WEBP_A for images with alpha.
     */
    enum ImageType {
        GIF, JPEG, PNG, WEBP, UNKNOWN
    }
}
