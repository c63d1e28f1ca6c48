package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Stand-in for the Play Store's install-referrer service interface: a request bundle in, a response bundle out. */
public interface Q_2 {
    Bundle O(Bundle request) throws Exception;
}
