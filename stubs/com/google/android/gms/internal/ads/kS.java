package com.google.android.gms.internal.ads;

/** Stand-in for a message builder: w is the message under construction, i() hands it out. */
public class kS {
    public Object w;
    private boolean built;

    kS(Object message) {
        this.w = message;
    }

    /** Before a change to a message already handed out, the builder takes a copy. */
    public void k() {
        if (built) {
            w = w instanceof aG ? ((aG) w).copy() : w;
            built = false;
        }
    }

    public Object i() {
        built = true;
        return w;
    }
}
