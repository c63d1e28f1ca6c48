package unnamed

import P1.j
import R1.a_2
import android.app.Activity
import java.util.Date
import ui.AdOverlay

class AdLoadCallback(private val appOpenAdManager: AppOpenAdManager, private val activity: Activity) : a_2.a_3() {
    override fun p(ad: a_2) {
        appOpenAdManager.appOpenAd = ad
        appOpenAdManager.loadTime = Date().time
        appOpenAdManager.isLoadingAd = false
        if (appOpenAdManager.isShowAdWhenLoaded && appOpenAdManager.isAdAvailable()) {
            appOpenAdManager.isShowAdWhenLoaded = false
            appOpenAdManager.showAdIfAvailable()
        }
    }

    /**
     * A second failure ends the retry chain; clearing isLoadingAd lets a later loadAd start a
     * fresh request, and the overlay is hidden.
     */
    override fun n(loadAdError: j) {
        appOpenAdManager.isLoadingAd = false
        appOpenAdManager.isShowAdWhenLoaded = false
        appOpenAdManager.isShowingAd = false
        AdOverlay.setVisible(activity, false)
    }
}
