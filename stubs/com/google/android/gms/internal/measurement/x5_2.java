package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

/** Stand-in for the measurement SDK's TCF feature holder: w supplies its flags. */
public final class x5_2 {
    public static final Supplier<A5_2> w = A5_2::new;

    private x5_2() {}
}
