/*
 * Tests the app-open ad manager that App holds by driving it through real activity starts and
 * foreground events, then reading its fields and the loading overlay. AppOpenAd.failNextLoads
 * makes that many coming loads fail, counting down as they happen. AdConfig.adsEnabled switches
 * ads off.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.appopen.AppOpenAd
import com.solnerix.loancalcpro.App
import com.solnerix.loancalcpro.idle
import com.solnerix.loancalcpro.startCalculator
import com.solnerix.loancalcpro.view
import config.AdConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Date

/** The process coming to the foreground is ProcessLifecycleOwner's onStart, called here as it calls it. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager get() = (app as App).crispyAppManager

    @After
    fun reset() {
        // Both are static switches that some tests change; putting them back after each test keeps
        // one test's setting from reaching the next.
        AdConfig.adsEnabled = true
        AppOpenAd.failNextLoads = 0
    }

    private fun overlay(activity: Activity) = activity.view<View>(R.id.loadAdOverlay).visibility

    private fun comeToForeground() = manager.onStart(ProcessLifecycleOwner.get())

    @Test
    fun anActivityStartLoadsAnAdAndTheForegroundShowsIt() {
        val activity = startCalculator()
        assertNotNull(manager.appOpenAd)
        assertFalse(manager.isLoadingAd)
        comeToForeground()
        assertFalse(manager.isFirstShow)
        assertNull(manager.appOpenAd)
        assertFalse(manager.isShowingAd)
        assertEquals(View.GONE, overlay(activity))
    }

    @Test
    fun withoutAHeldAdTheOverlayShowsUntilTheAdLoadsAndIsShown() {
        val activity = startCalculator()
        manager.appOpenAd = null
        comeToForeground()
        assertEquals(View.VISIBLE, overlay(activity))
        assertTrue(manager.isLoadingAd)
        assertTrue(manager.isShowAdWhenLoaded)
        // The load's result reaches the manager only when the main looper runs, so until this
        // drain the overlay stays up and the load is pending.
        idle()
        assertFalse(manager.isFirstShow)
        assertNull(manager.appOpenAd)
        assertEquals(View.GONE, overlay(activity))
    }

    @Test
    fun aFailedLoadIsRetriedOnceThenGivenUp() {
        // One forced failure: the first load fails and its single retry succeeds, which leaves a
        // retry callback set and an ad held.
        AppOpenAd.failNextLoads = 1
        startCalculator()
        assertNotNull(manager.retryLoadCallback)
        assertNotNull(manager.appOpenAd)

        // Two forced failures use up the load and its one retry. The counter ending at 0 shows
        // exactly two attempts, after which the manager stops waiting and hides the overlay.
        AppOpenAd.failNextLoads = 2
        manager.appOpenAd = null
        manager.isShowAdWhenLoaded = true
        val activity = startCalculator()
        assertNull(manager.appOpenAd)
        assertFalse(manager.isLoadingAd)
        assertFalse(manager.isShowAdWhenLoaded)
        assertEquals(View.GONE, overlay(activity))
        assertEquals(0, AppOpenAd.failNextLoads)
    }

    @Test
    fun anAdIsUsableForFourHours() {
        startCalculator()
        // Four hours is 14,400,000 ms. This load time is 60,000 ms inside that age and the next
        // one is 1 ms past it, so the cutoff lies between them.
        manager.loadTime = Date().time - 4 * 3600 * 1000 + 60_000
        assertTrue(manager.isAdAvailable())
        manager.loadTime = Date().time - 4 * 3600 * 1000 - 1
        assertFalse(manager.isAdAvailable())
    }

    @Test
    fun withoutWifiOrCellularAdsAreTurnedOff() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A newly made NetworkCapabilities has no transports, so the active network reports
        // neither Wi-Fi nor cellular when the activity starts.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val activity = startCalculator()
        assertFalse(manager.isEnabled)
        assertNull(manager.appOpenAd)
        assertEquals(View.GONE, overlay(activity))
    }

    @Test
    fun skipCountAndTheAdsSwitch() {
        val activity = startCalculator()
        // A skip count of 1 lets one foreground pass without a show: the count drops to 0, while
        // the held ad and the first-show flag stay as they were.
        manager.skipCount = 1
        comeToForeground()
        assertEquals(0, manager.skipCount)
        assertNotNull(manager.appOpenAd)
        assertTrue(manager.isFirstShow)

        AdConfig.adsEnabled = false
        manager.appOpenAd = null
        manager.loadAd()
        assertFalse(manager.isLoadingAd)
        // An ad loaded now is within the four-hour limit, so only the ads switch decides what
        // showAdIfAvailable does.
        manager.appOpenAd = AppOpenAd()
        manager.loadTime = Date().time
        manager.showAdIfAvailable()
        // while ads are off the first show is skipped: the ad is still held
        assertNotNull(manager.appOpenAd)
        assertFalse(manager.isFirstShow)

        // with ads off and no ad held, coming to the foreground leaves no overlay waiting for a load
        manager.appOpenAd = null
        comeToForeground()
        assertFalse(manager.isShowAdWhenLoaded)
        assertEquals(View.GONE, overlay(activity))
    }
}
