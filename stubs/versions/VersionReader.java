package versions;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the ads SDK's app version reader. */
public final class VersionReader {
    public static final VersionReader instance = new VersionReader();

    public static long readVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }
}
