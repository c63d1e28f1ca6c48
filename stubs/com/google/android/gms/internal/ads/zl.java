package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ads SDK's web view client: the GMSG URIs passed to it. */
public class zl {
    public final List<Uri> messages = new ArrayList<>();

    public void c0(Uri uri) {
        messages.add(uri);
    }
}
