package adutil;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for the ads SDK's device helpers: the AdMob app id from the manifest meta-data. */
public class DeviceUtils {
    public static String getAppIdFromManifest(Context context) {
        Bundle metaData = context.getApplicationInfo().metaData;
        return metaData == null ? null : metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
    }
}
