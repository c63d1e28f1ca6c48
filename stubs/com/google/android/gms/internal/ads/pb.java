package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's condition holder: V.a says whether the view may be tracked. */
public final class pb {
    public static final Condition V = new Condition();

    private pb() {}

    public static class Condition {
        public volatile boolean a = true;
    }
}
