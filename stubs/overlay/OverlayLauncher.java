package overlay;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

/** Stand-in for the ads SDK's overlay launcher: it starts the ad activity with the overlay's info. */
public class OverlayLauncher {
    public static void launch(Context context, AdOverlayInfoParcel info, boolean fromAd) {
        Intent intent = new Intent().setClassName(context, "com.google.android.gms.ads.AdActivity")
                .putExtra("com.google.android.gms.ads.internal.overlay.AdOverlayInfo", info)
                .putExtra("shouldCallOnOverlayOpened", fromAd)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
