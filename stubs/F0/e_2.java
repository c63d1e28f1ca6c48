package F0;

import P1.b_2;

/** Stand-in for the ads SDK's full-screen content callback: m dismissed, o failed to show, t shown. */
public abstract class e_2 {
    public void m() {}

    public void o(b_2 adError) {}

    public void t() {}
}
