package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Stand-in for the measurement SDK's launch parameters: the consent bundle B and the origin z. */
public class m0_2 {
    public final Bundle B;
    public final String z;

    public m0_2(Bundle consent, String origin) {
        this.B = consent;
        this.z = origin;
    }
}
