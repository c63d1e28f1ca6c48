package pool;

import java.util.ArrayDeque;

/** Stand-in for Glide's byte array pool: arrays handed back are lent again. */
public final class ByteArrayPool {

    /**
     * Unbounded, unlike Glide's pool, which evicts past its byte limit.
     */
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    public synchronized byte[] get(int size) {
        for (byte[] array : free) {
            if (array.length >= size) {
                free.remove(array);
                return array;
            }
        }
        return new byte[size];
    }

    public synchronized void put(byte[] array) {
        free.push(array);
    }
}
