/*
 * Tests the options popup behind the share icon and the screens it opens. clickMenuItem opens the
 * popup through the real button, checks its listener type and calls the listener directly. Each
 * test then reads the started intent, the clipboard or the snackbar. Sharing sends to a registered
 * text/html SEND target when one exists and otherwise copies the store link; the link is chosen by
 * the installer package name. Terms and privacy open WebActivity, the licenses item opens
 * OssLicensesMenuActivity except on API 27, and WebActivity's back handling, JavaScript switch and
 * URL allow lists are checked too.
 */
package com.solnerix.loancalcpro

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.PopupMenu
import app.menu.OptionsMenuClickListener
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.solnerix.crispylib.HistoryClearingWebViewClient
import com.solnerix.crispylib.LottoScreen
import com.solnerix.crispylib.UrlOverrideClient
import com.solnerix.crispylib.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class OptionsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Granted before every test so starting the calculator makes no permission request.
     */
    @Before
    fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    private fun clickMenuItem(activity: LoanCalcProActivity, id: Int) {
        activity.view<View>(R.id.ic_share).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val listener = shadowOf(popup).onMenuItemClickListener
        assertTrue(listener is OptionsMenuClickListener)
        // Calling the listener directly with the item stands in for a tap inside the popup.
        listener.onMenuItemClick(popup.menu.findItem(id))
    }

    private fun installKakaoTalk() {
        // Registers an activity that accepts ACTION_SEND of text/html in the default category, so
        // a share intent aimed at that package resolves.
        val kakao = ComponentName("com.kakao.talk", "com.kakao.talk.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(kakao)
        shadowOf(app.packageManager).addIntentFilterForActivity(kakao, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/html") })
    }

    private fun sharedText(activity: Activity): String {
        // nextStartedActivity removes and returns the oldest started intent; the asserts require a
        // SEND aimed at the registered package.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.kakao.talk", sent.`package`)
        return sent.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun shareButtonOpensTheOptionsPopup() {
        val activity = startCalculator()
        activity.view<View>(R.id.ic_share).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        assertEquals(
            listOf(R.id.share_app, R.id.terms_of_service, R.id.privacy_policy, R.id.oos_licenses),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
    }

    @Test
    fun shareSendsThePlayLinkToKakaoTalk() {
        // With checkActivities(true), Robolectric throws when a started intent matches no
        // activity, so the share must resolve to the registered target.
        shadowOf(app).checkActivities(true)
        installKakaoTalk()
        val activity = startCalculator()
        clickMenuItem(activity, R.id.share_app)
        val text = sharedText(activity)
        // The text starts with the app name, a newline and the description, and ends with the Play
        // Store link.
        assertTrue(text.startsWith(activity.getString(R.string.app_name) + "\n" + activity.getString(R.string.app_desc)))
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.solnerix.loancalcpro"))
    }

    @Test
    fun oneStoreBuildsShareTheirStoreLink() {
        shadowOf(app).checkActivities(true)
        installKakaoTalk()
        // Setting this installer package switches the shared link to one built from
        // facebook_app_link.
        app.packageManager.setInstallerPackageName(app.packageName, "com.skt.skaf.A000Z00040")
        val activity = startCalculator()
        clickMenuItem(activity, R.id.share_app)
        assertTrue(sharedText(activity).endsWith("https://onesto.re/" + activity.getString(R.string.facebook_app_link)))
    }

    @Test
    fun withoutKakaoTalkTheLinkIsCopied() {
        shadowOf(app).checkActivities(true)
        // Without a share target, the link goes to the clipboard and a link_copied snackbar
        // appears. The loop runs with the default installer first, then with the installer package
        // set.
        for (oneStore in listOf(false, true)) {
            if (oneStore) app.packageManager.setInstallerPackageName(app.packageName, "com.skt.skaf.A000Z00040")
            val activity = startCalculator()
            clickMenuItem(activity, R.id.share_app)
            val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
            val link = if (oneStore) "https://onesto.re/loancalcpro" else "https://play.google.com/store/apps/details?id=com.solnerix.loancalcpro"
            assertEquals(link, clip.getItemAt(0).text.toString())
            assertEquals(listOf(activity.getString(R.string.link_copied)), snackbarTexts(activity))
        }
    }

    @Test
    fun termsAndPrivacyOpenTheWebPage() {
        val activity = startCalculator()
        for ((item, url, title) in listOf(
            Triple(R.id.terms_of_service, R.string.terms_url, R.string.terms),
            Triple(R.id.privacy_policy, R.string.privacy_url, R.string.privacy)
        )) {
            clickMenuItem(activity, item)
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, started.component!!.className)
            assertEquals(activity.getString(url), started.getStringExtra("url"))
            assertEquals(activity.getString(title), started.getStringExtra("title"))
            // notjava "0" is the value that, per the WebActivity test, leaves JavaScript enabled.
            assertEquals("0", started.getStringExtra("notjava"))
        }
    }

    private fun startWeb(notJava: String): WebActivity {
        // Builds WebActivity with the three extras it reads and runs it through setup().
        val intent = Intent(app, WebActivity::class.java)
            .putExtra("url", "https://appmaker.example/terms").putExtra("title", "Terms").putExtra("notjava", notJava)
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    @Test
    fun webActivityLoadsTheUrlAndGoesBackThroughItsHistory() {
        val activity = startWeb("0")
        val webView = activity.view<WebView>(R.id.lottoWebView)
        assertEquals("https://appmaker.example/terms", shadowOf(webView).lastLoadedUrl)
        assertEquals("Terms", activity.supportActionBar!!.title)
        // The action bar shows the home-as-up arrow.
        assertTrue(activity.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(shadowOf(webView).webViewClient is UrlOverrideClient)

        // two pages visited
        shadowOf(webView).pushEntryToHistory("https://appmaker.example/terms")
        // With two entries, the first back goes back in the web view and keeps the activity; with
        // one left, the next back finishes it.
        shadowOf(webView).pushEntryToHistory("https://appmaker.example/privacy")
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)

        val upActivity = startWeb("0")
        shadowOf(upActivity.view<WebView>(R.id.lottoWebView)).pushEntryToHistory("https://appmaker.example/terms")
        shadowOf(upActivity.view<WebView>(R.id.lottoWebView)).pushEntryToHistory("https://appmaker.example/privacy")
        // Up, sent as android.R.id.home, follows the same rule as back.
        upActivity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertFalse(upActivity.isFinishing)
        upActivity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(upActivity.isFinishing)

        // notjava "1" turns JavaScript off.
        assertFalse(startWeb("1").view<WebView>(R.id.lottoWebView).settings.javaScriptEnabled)
    }

    @Test
    fun onlyAllowListedUrlsLoadInTheWebView() {
        for (url in listOf("https://www.notion.so/login?x", "intent://a", "market://details?id=a", "tel:1", "mailto:a@b",
                "https://play.google.com/store/apps/details?id=a", "https://itunes.apple.com/app"))
            // Allowed: the login path on the listed host, the intent, market, tel and mailto
            // schemes, Play Store details pages and the listed app store host.
            assertTrue(url, LottoScreen.UrlAllowList.isAllowedUrl(url))
        // Refused: other Play Store paths, plain http on an allowed host, and unlisted hosts.
        for (url in listOf("https://play.google.com/store/apps/other", "http://www.notion.so/login", "https://example.org"))
            assertFalse(url, LottoScreen.UrlAllowList.isAllowedUrl(url))
        val webView = WebView(app)
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Returning false lets the web view load an allowed URL itself; returning true stops the
        // load for any other URL.
        assertFalse(UrlOverrideClient().shouldOverrideUrlLoading(webView, request("tel:123")))
        assertTrue(UrlOverrideClient().shouldOverrideUrlLoading(webView, request("https://example.org")))
        // The screen's client follows its own list: it lets the first address through and stops
        // example.org.
        val screenClient = HistoryClearingWebViewClient(LottoScreen(), webView)
        assertFalse(screenClient.shouldOverrideUrlLoading(webView, request("https://www.instagram.com/a")))
        assertTrue(screenClient.shouldOverrideUrlLoading(webView, request("https://example.org")))
    }

    @Test
    fun licensesOpenWithTheVersionTitleExceptOnAndroid81() {
        val activity = startCalculator()
        clickMenuItem(activity, R.id.oos_licenses)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(OssLicensesMenuActivity::class.java.name, started.component!!.className)
        // The title is the version in parentheses followed by the s4 string, and the licenses
        // screen shows it.
        assertEquals("(1.0) " + activity.getString(R.string.s4), started.getStringExtra("title"))
        val licenses = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, started).setup().get()
        assertEquals("(1.0) Open source licenses", licenses.title)

        val sdk = Build.VERSION.SDK_INT
        // On API 27 nothing is started and a snackbar appears instead; SDK_INT is restored in
        // finally.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.O_MR1)
        try {
            clickMenuItem(activity, R.id.oos_licenses)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(listOf(":Not available for this OS version."), snackbarTexts(activity))
    }
}
