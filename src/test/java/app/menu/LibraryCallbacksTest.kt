/*
 * Robolectric tests that pin what InstallerHelper, RuntimeInfo and TaggedCallback return or log
 * for each interface method, plus the message and top frame of a null-parameter failure.
 * RuntimeInfo and TaggedCallback take an int whose value changes what the same method does, so
 * calls repeat with different ints. Helpers capture SceneTransition listener events and the
 * FIAM.Headless log. ShadowLog keeps every message for the whole test, so later assertions list
 * all earlier lines as well.
 */
package app.menu

import android.app.Activity
import android.os.Binder
import android.os.Parcel
import android.view.View
import campaigns.CampaignEntry
import campaigns.CampaignList
import campaigns.CampaignsResponse
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import content.ContentEntry
import db.sqlite.SimpleQuery
import db.sqlite.TaggedCallback
import executors.SharedExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import transition.SceneTransition
import java.util.Date
import java.util.concurrent.ScheduledExecutorService

@RunWith(RobolectricTestRunner::class)
class LibraryCallbacksTest {
    private val app = RuntimeEnvironment.getApplication()

    private class Events : SceneTransition.Listener {
        val seen = ArrayList<String>()
        override fun onTransitionStart(transition: SceneTransition) { seen.add("start") }
        override fun onTransitionPause() { seen.add("pause") }
        override fun onTransitionCancel() { seen.add("cancel") }
    }

    /**
     * Each call uses a fresh Events, so the returned list holds only the callbacks this one
     * dispatch fired, in order.
     */
    private fun dispatched(notification: SceneTransition.Notification) =
        Events().also { notification.dispatch(it, SceneTransition()) }.seen

    private fun fiamLog() = ShadowLog.getLogsForTag("FIAM.Headless").map { it.msg }

    @Test
    fun installerHelperCallbacks() {
        val helper = InstallerHelper()
        // With no installer recorded, extract returns an empty string; after one is set, it
        // returns that package name.
        assertEquals("", helper.extract(app))
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        assertEquals("com.android.vending", helper.extract(app))

        val items = listOf(CampaignEntry("a"))
        // assertSame: apply hands back the CampaignList's own list, not a copy.
        assertSame(items, helper.apply(CampaignList(items)))
        assertEquals(-1, helper.map(null))
        assertTrue(helper.create(null) is TransportRegistrar.Transport)
        // accept logs its argument with the "Event Triggered: " prefix under FIAM.Headless.
        helper.accept("open")
        assertEquals(listOf("Event Triggered: open"), fiamLog())
        assertEquals(listOf("pause"), dispatched(helper))
        // test is true only in the case with both an id and a non-empty key; an empty key or a
        // null id gives false.
        assertTrue(helper.test(ContentEntry("id", "key")))
        assertFalse(helper.test(ContentEntry("id", "")))
        assertFalse(helper.test(ContentEntry(null, "key")))
        assertEquals("{\"a\":1}", helper.convert(mapOf("a" to 1)))
    }

    @Test
    fun installerHelperStatics() {
        // Codes 1 to 5 answer false, false, false, true, true; 0 and 6 throw NullPointerException
        // instead of returning false.
        assertEquals(listOf(false, false, false, true, true), (1..5).map { InstallerHelper.isSpecialCode(it) })
        for (code in intArrayOf(0, 6)) {
            try {
                InstallerHelper.isSpecialCode(code)
                fail()
            } catch (expected: NullPointerException) {
            }
        }
        val binder = Binder()
        val parcel = Parcel.obtain()
        parcel.writeStrongBinder(binder)
        // Rewinding lets readInterface read the binder just written; the returned interface must
        // wrap that same binder.
        parcel.setDataPosition(0)
        assertSame(binder, InstallerHelper.readInterface(parcel).asBinder())
        // Argument order differs from output order: (7, "p", "s") gives "p7s", that is prefix,
        // then int, then suffix.
        assertEquals("p7s", InstallerHelper.concatWithIntAndStrings(7, "p", "s"))
        assertEquals("nulls", InstallerHelper.concatObject(null, "s"))
        assertEquals("abc", InstallerHelper.concatThreeStrings("a", "b", "c"))
        // Arguments are value, prefix, tag: this logs "tries: 3" under the tag Ads.
        InstallerHelper.logWithCause(3, "tries: ", "Ads")
        assertEquals("tries: 3", ShadowLog.getLogsForTag("Ads").single().msg)
    }

    @Test
    fun aNullParameterIsReportedAtTheMethodThatGotIt() {
        try {
            SimpleQuery(null)
            fail()
        } catch (e: NullPointerException) {
            // The message names the class, the constructor and the parameter, and the first frame
            // is SimpleQuery itself rather than a helper.
            assertEquals("Parameter specified as non-null is null: method db.sqlite.SimpleQuery.<init>, parameter query", e.message)
            assertEquals("db.sqlite.SimpleQuery", e.stackTrace[0].className)
        }
        assertEquals("select 1", SimpleQuery("select 1").sql)
    }

    @Test
    fun runtimeInfoCallbacks() {
        assertEquals(listOf("beginToRender", "definedByJavascript", "onePixel", "unspecified"), (1..4).map { RuntimeInfo.impressionTypeName(it) })
        val info = RuntimeInfo(1)
        // extract gives "" with neither feature, "auto" with automotive, and "watch" once watch is
        // also set, so watch takes precedence.
        assertEquals("", info.extract(app))
        shadowOf(app.packageManager).setSystemFeature("android.hardware.type.automotive", true)
        assertEquals("auto", info.extract(app))
        shadowOf(app.packageManager).setSystemFeature("android.hardware.type.watch", true)
        assertEquals("watch", info.extract(app))
        // convert drops the milliseconds: 1700000123456 ms becomes the string "1700000123".
        assertEquals("1700000123", info.convert(Date(1700000123456L)))
        info.accept(IllegalStateException("disk"))
        info.run()
        // Both lines appear because the read-failure message from accept is still in the log when
        // run adds its own.
        assertEquals(listOf("Impression store read fail: disk", "Rate limiter client write success"), fiamLog())
        // Selector 6 hands out the shared executor, while selector 1 builds a Transport.
        assertSame(SharedExecutor.INSTANCE, RuntimeInfo(6).create(null))
        assertTrue(info.create(null) is TransportRegistrar.Transport)
        assertEquals(listOf("cancel"), dispatched(info))
        assertEquals(403, info.map(null))
        assertEquals("n=4", RuntimeInfo.appendInt(4, "n="))
        assertEquals("id=42", RuntimeInfo.appendLong("id=", 42))
        assertEquals("a[1]", RuntimeInfo.builderWithInt(1, "a[", "]").toString())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shown = View(activity).apply { id = 7 }
        activity.setContentView(shown)
        val views = ArrayList<Any?>()
        // The list receives the view with id 7 and then null, and the call returns the same
        // activity.
        assertSame(activity, RuntimeInfo.collectViews(activity, 7, views, { activity }, 8))
        assertEquals(listOf(shown, null), views)
    }

    @Test
    fun taggedCallbacks() {
        // Indices 0 to 4 map to 1 to 5; 5 and -1 both map to 0.
        assertEquals(listOf(1, 2, 3, 4, 5, 0, 0), listOf(0, 1, 2, 3, 4, 5, -1).map { TaggedCallback.shiftIndexPlusOne(it) })
        assertEquals(listOf(1, 2, 3, 4, 5, 0, 0), listOf(0, 1, 2, 3, 4, 5, -1).map { TaggedCallback.shiftIndexPlusOneAlt(it) })
        assertEquals(1 + 2 + 3 + 4, TaggedCallback.sumOfFour(1, 2, 3, 4))
        // The first argument is not simply added: 300, 1, 2, 3 expects 8, and -1, 0, 0, 0 expects
        // 10.
        assertEquals(2 + 6, TaggedCallback.sumOfFour(300, 1, 2, 3))
        assertEquals(10 + 0, TaggedCallback.sumOfFour(-1, 0, 0, 0))
        assertEquals("p3-7", TaggedCallback.buildLabel(3, 7, "p", "-"))
        // A null value still yields a one-entry map.
        assertEquals(1, TaggedCallback.singletonMap(String::class.java, null).size)

        // Selector 12 returns the entry's text, selector 3 returns whether the cursor holds a row,
        // and selector 0 returns the very same byte array.
        assertEquals("body", TaggedCallback(12).apply(CampaignEntry("body")))
        val cursor = android.database.MatrixCursor(arrayOf("a"))
        assertEquals(false, TaggedCallback(3).apply(cursor))
        cursor.addRow(arrayOf(1))
        assertEquals(true, TaggedCallback(3).apply(cursor))
        val bytes = byteArrayOf(1)
        assertSame(bytes, TaggedCallback(0).apply(bytes))

        // Each call appends one line, and the final assertion checks all four lines in call order.
        TaggedCallback(11).accept(RuntimeException())
        assertEquals("Impression store write failure", ShadowLog.getLogsForTag("FIAM.Headless").single().msg)
        TaggedCallback(13).accept(true)
        TaggedCallback(0).accept(CampaignsResponse(listOf(1, 2)))
        TaggedCallback(0).run()
        assertEquals(listOf("Impression store write failure", "App foreground rate limited ? : true",
            "Successfully fetched 2 messages from backend", "Wrote to cache"), fiamLog())

        // create returns a different kind of object for each selector.
        assertTrue(TaggedCallback(4).create(null) is ScheduledExecutorService)
        assertTrue(TaggedCallback(5).create(null) is FirebaseDynamicLinkRegistrar.DynamicLinks)
        assertNotNull((TaggedCallback(0).create(null) as FirebaseInstallationsRegistrar.Installation).id)
        assertEquals(listOf("start"), dispatched(TaggedCallback(0)))
    }
}
