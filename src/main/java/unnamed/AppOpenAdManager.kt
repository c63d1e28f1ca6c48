/*
 * Loads and shows app-open ads, driven by the process and activity lifecycles. Each activity start
 * records the current activity and begins a load, and each process start shows the loading
 * overlay, loads and then tries to show. Public fields carry the shared state: the load callbacks,
 * including AdLoadCallback, set appOpenAd, loadTime and isLoadingAd, and read isShowAdWhenLoaded
 * to show an ad that was asked for before it arrived. skipCount suppresses start events, and the
 * full-screen callbacks reset the state once an ad closes or fails to show.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.material.progressindicator.LinearProgressIndicator
import config.AdConfig
import java.util.Date
import ui.AdOverlay

class AppOpenAdManager(val myApp: Application) : DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null
    /**
     * Both onStart and onActivityStarted decrement this and return early while it is positive, so
     * a return to the foreground that fires both callbacks can use up two counts.
     */
    var skipCount: Int = 0
    var isLoadingAd: Boolean = false
    var isShowAdWhenLoaded: Boolean = false
    var isShowingAd: Boolean = false
    val adCallbackLock = AdCallbackLock()
    /**
     * loadAd clears this when it finds no Wi-Fi or cellular transport, and no method here sets it
     * back to true, so showAdIfAvailable returns at once from then on.
     */
    var isEnabled: Boolean = true
    var isFirstShow: Boolean = true

    var appOpenAd: AppOpenAd? = null
    var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    var retryLoadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    var loadTime: Long = 0

    init {
        // Registering as both observers lets this object track currentActivity through
        // per-activity callbacks and show ads on process-wide start events.
        MobileAds.initialize(myApp) { }
        myApp.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) { }

    override fun onStart(owner: LifecycleOwner) {
        if (skipCount > 0) {
            skipCount--
            return
        }
        // The overlay is shown before loading so that it covers the screen while the ad is fetched
        // or displayed; later steps hide it on failure or dismissal.
        currentActivity?.let {
            AdOverlay.setVisible(it, true)
        }
        loadAd()
        showAdIfAvailable()
    }

    override fun onResume(owner: LifecycleOwner) { }

    override fun onPause(owner: LifecycleOwner) { }

    override fun onStop(owner: LifecycleOwner) { }

    override fun onDestroy(owner: LifecycleOwner) { }

    fun loadAd() {
        if (!AdConfig.adsEnabled) { return }
        // Without a current activity there is no context for the connectivity check or the load,
        // so nothing starts.
        val activity = currentActivity ?: return
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val wifiConn = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        val cellConn = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        // A null capabilities object, as with no active network, leaves both values null and
        // counts as offline.
        if (!(wifiConn == true || cellConn == true)) {
            isEnabled = false
            AdOverlay.setVisible(activity, false)
            return
        }
        // This stops a second request while one is in flight and skips reloading while a fresh ad
        // is held.
        if (isAdAvailable() || isLoadingAd) { return }
        isLoadingAd = true
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                loadTime = Date().time
                isLoadingAd = false
                if (isShowAdWhenLoaded && isAdAvailable()) {
                    isShowAdWhenLoaded = false
                    showAdIfAvailable()
                }
            }
            // isLoadingAd stays true through the retry, and AdLoadCallback clears it on either
            // outcome, so no further load starts until the retry finishes.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Retry once with a callback that gives up on a second failure.
                retryLoadCallback = AdLoadCallback(this@AppOpenAdManager, activity)
                val request = AdRequest(AdRequest.Builder())
                AppOpenAd.load(activity.applicationContext, "ca-app-pub-0000000000000000/0000000000", request, retryLoadCallback!!)
            }
        }
        val request = AdRequest(AdRequest.Builder())
        AppOpenAd.load(activity.applicationContext, "ca-app-pub-0000000000000000/0000000000", request, loadCallback!!)
    }

    // A loaded ad is considered usable for four hours.
    fun isAdAvailable(): Boolean =
        appOpenAd != null && Date().time - loadTime < 1000 * 3600 * 4

    fun showAdIfAvailable() {
        if (!isEnabled || isShowingAd) { return }
        val activity = currentActivity ?: return
        // For example, an ad loaded at time T counts as available until T + 14,400,000 ms. After
        // that, or with no ad held, the call only arms the pending-show flag.
        if (!isAdAvailable()) {
            // The load callbacks read this flag and show the ad as soon as it loads. With ads
            // disabled in AdConfig nothing loads, so the overlay is hidden instead.
            isShowAdWhenLoaded = AdConfig.adsEnabled
            AdOverlay.setVisible(activity, AdConfig.adsEnabled)
            return
        }
        // The callback captures this activity, so dismissal or failure hides the overlay on the
        // activity that showed the ad even if currentActivity has changed since.
        appOpenAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                isShowAdWhenLoaded = false
                AdOverlay.setVisible(activity, false)
            }
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
                isShowAdWhenLoaded = false
                AdOverlay.setVisible(activity, false)
            }
            override fun onAdShowedFullScreenContent() {
                activity.findViewById<LinearProgressIndicator?>(R.id.loadAdOverlay)?.visibility = View.GONE
            }
        })
        // The flag is set before showing, so a process start during display returns early from
        // this method.
        isShowingAd = true
        appOpenAd?.e()
        // With ads disabled in AdConfig, an ad already held is still shown, except on the very
        // first call, which keeps the ad and clears the flag and overlay instead.
        appOpenAd?.let {
            if (AdConfig.adsEnabled) {
                it.show(activity)
            } else if (!isFirstShow) {
                it.show(activity)
            } else {
                isShowingAd = false
                AdOverlay.setVisible(activity, false)
            }
        }
        isFirstShow = false
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) { }

    override fun onActivityStarted(activity: Activity) {
        if (skipCount > 0) {
            skipCount--
            return
        }
        // Only a change of activity triggers a load here; a restart of the same activity relies on
        // onStart instead.
        if (currentActivity != activity) {
            currentActivity = activity
            loadAd()
        }
    }
    override fun onActivityResumed(activity: Activity) { }

    override fun onActivityStopped(activity: Activity) { }

    override fun onActivityPaused(activity: Activity) { }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityDestroyed(activity: Activity) {
        // Clearing only on a match keeps a newer activity recorded when an older one is destroyed
        // after it.
        if (currentActivity == activity) currentActivity = null
    }

    class AdCallbackLock
}
