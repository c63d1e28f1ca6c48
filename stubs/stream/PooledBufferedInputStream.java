package stream;

import pool.ByteArrayPool;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for Glide's buffered stream: mark and reset over a buffer lent by the pool. */
public final class PooledBufferedInputStream extends BufferedInputStream {

    private final ByteArrayPool pool;

    public PooledBufferedInputStream(InputStream in, ByteArrayPool pool) {
        super(in, 1);
        this.pool = pool;
        this.buf = pool.get(64 * 1024);
    }

    @Override
    public void close() throws IOException {
        byte[] lent = buf;
        super.close();
        if (lent != null) pool.put(lent);
    }
}
