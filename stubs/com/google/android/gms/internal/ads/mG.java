package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ads SDK's message recorder. */
public class mG {
    public final List<String> messages = new ArrayList<>();

    public void a(String message, Object extra) {
        messages.add(message);
    }
}
