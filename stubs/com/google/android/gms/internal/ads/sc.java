package com.google.android.gms.internal.ads;

import java.util.ArrayList;

/** Stand-in for a native ad's attribution data: corner, colours, text, images and the animation's frame time. */
public class sc {
    public int C;
    public int y;
    public String v;
    public int z;
    public float A;
    public ArrayList<vc> w = new ArrayList<>();
    public int B;
}
