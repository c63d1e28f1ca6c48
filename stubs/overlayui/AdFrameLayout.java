package overlayui;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ads SDK's frame around an ad's attribution. */
public class AdFrameLayout extends FrameLayout {
    public AdFrameLayout(Context context) {
        super(context);
    }
}
