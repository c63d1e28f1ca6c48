package com.google.protobuf;

/** Stand-in for protobuf's coded output: d0 is the size in bytes of an int's varint encoding. */
public final class j {

    private j() {}

    public static int d0(int value) {
        if (value < 0) return 10;
        int size = 1;
        while ((value >>>= 7) != 0) size++;
        return size;
    }
}
