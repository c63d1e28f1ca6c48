/*
 * Handles the result of a retry load of an app-open ad by writing into AppOpenAdManager's shared
 * state. A loaded ad is stored with its timestamp and shown at once if a show was waiting. A
 * failure clears the loading, pending-show and showing flags and hides the overlay.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date
import ui.AdOverlay

class AdLoadCallback(private val appOpenAdManager: AppOpenAdManager, private val activity: Activity) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        appOpenAdManager.appOpenAd = ad
        appOpenAdManager.loadTime = Date().time
        appOpenAdManager.isLoadingAd = false
        if (appOpenAdManager.isShowAdWhenLoaded && appOpenAdManager.isAdAvailable()) {
            appOpenAdManager.isShowAdWhenLoaded = false
            appOpenAdManager.showAdIfAvailable()
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        appOpenAdManager.isLoadingAd = false
        appOpenAdManager.isShowAdWhenLoaded = false
        appOpenAdManager.isShowingAd = false
        AdOverlay.setVisible(activity, false)
    }
}
