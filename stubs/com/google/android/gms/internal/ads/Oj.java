package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/** Stand-in for the ads SDK's scheduler. */
public final class Oj {
    public static final ScheduledThreadPoolExecutor d = new ScheduledThreadPoolExecutor(1);

    private Oj() {}
}
