package util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** Stand-in for Glide's buffer helpers. */
public final class ByteBuffers {

    private ByteBuffers() {}

    public static void rewind(ByteBuffer buffer) {
        ((Buffer) buffer).position(0);
    }
}
