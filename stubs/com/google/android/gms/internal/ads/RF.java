package com.google.android.gms.internal.ads;

/** Stand-in for an event of the ads SDK's client-side monitor. */
public class RF {
    public WF a;
    public long b;
    public boolean c;
    public XF d;
    public YF e;
    public int f;
    public String g;
    public String h;
    public String i;
    public String j;
    public String k;
    public String l;
    public String m;
    public long n;
}
