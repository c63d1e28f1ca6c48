package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's native ad view holder: the view it was given. */
public class us {
    public Vs view;

    public void w(Vs view) {
        this.view = view;
    }
}
