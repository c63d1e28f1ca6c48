package wrappers;

import android.content.Context;

/** Stand-in for Play services' package wrappers. */
public final class AppWrappers {
    private final Context context;

    private AppWrappers(Context context) {
        this.context = context;
    }

    public static AppWrappers of(Context context) {
        return new AppWrappers(context);
    }

    public boolean isInstantApp() {
        return context.getPackageManager().isInstantApp();
    }
}
