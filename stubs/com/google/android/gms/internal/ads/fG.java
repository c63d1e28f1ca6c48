package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the monitor's batch of entries. */
public class fG {
    public final List<eG> entries = new ArrayList<>();

    public int D() {
        return entries.size();
    }

    public static void H(fG batch, eG entry) {
        batch.entries.add(entry);
    }
}
