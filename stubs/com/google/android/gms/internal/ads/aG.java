package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a monitored event message and its setters. */
public class aG implements Cloneable {
    public WF type;
    public boolean flag;
    public long time;
    public boolean timeSet;
    public String sdkVersion;
    public String appId;
    public String osRelease;
    public int sdkInt;
    public YF format;
    public int code;
    public long appVersion;
    public XF source;
    public String g, h, i, lookupValue, j, m, k, l;
    public long n;
    public List<Object> extras = new ArrayList<>();

    public static kS D() {
        return new kS(new aG());
    }

    aG copy() {
        try {
            aG copy = (aG) clone();
            copy.extras = new ArrayList<>(extras);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static void H(aG m, WF v) { m.type = v; }
    public static void I(aG m, boolean v) { m.flag = v; }
    public static void J(aG m, long v) { m.time = v; }
    public static void L(aG m) { m.timeSet = true; }
    public static void M(aG m, String v) { m.sdkVersion = v; }
    public static void N(aG m, String v) { m.appId = v; }
    public static void O(aG m, String v) { m.osRelease = v; }
    public static void P(aG m, int v) { m.sdkInt = v; }
    public static void R(aG m, YF v) { m.format = v; }
    public static void S(aG m, int v) { m.code = v; }
    public static void T(aG m, long v) { m.appVersion = v; }
    public static void U(aG m, XF v) { m.source = v; }
    public static void V(aG m, String v) { m.g = v; }
    public static void W(aG m, String v) { m.h = v; }
    public static void X(aG m, String v) { m.i = v; }
    public static void Y(aG m, String v) { m.lookupValue = v; }
    public static void Z(aG m, String v) { m.j = v; }
    public static void G(aG m, String v) { m.m = v; }
    public static void a0(aG m, String v) { m.k = v; }
    public static void F(aG m, String v) { m.l = v; }
    public static void K(aG m, long v) { m.n = v; }
    public static void Q(aG m, Iterable<?> v) { for (Object o : v) m.extras.add(o); }
}
