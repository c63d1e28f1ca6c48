package com.google.android.gms.internal.ads;

/** Stand-in for native ad options: z is the attribution's corner. */
public class xc {
    public int z;
}
