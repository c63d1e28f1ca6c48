package host;

import android.app.Activity;

/** Stand-in for the host that supplies the current activity. */
public interface ActivityProvider {
    Activity getActivity();
}
