/*
 * Robolectric tests for TaskRunner, built as TaskRunner(target, kind, payload), where the int kind
 * picks what run does with the two objects: measurement start-up, consent storage, service calls,
 * task continuations, channel writes and many ads SDK callbacks. Tests either call run on the test
 * thread or submit the runner to a MeasurementRuntime's scheduler and block until it ends. Results
 * are read from the measurement SharedPreferences file, the log, and fields of the objects passed
 * in. Tests change shared flags in FlagRegistry.INSTANCE, and restoreFlags puts the saved values
 * back after each test.
 */
package app.task

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ServiceInfo
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import channel.ChannelWriter
import client.FlagRegistry
import com.google.android.gms.ads.clearcut.DynamiteClearcutLogger
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.Bn
import com.google.android.gms.internal.ads.Dk
import com.google.android.gms.internal.ads.Dy
import com.google.android.gms.internal.ads.Ec
import com.google.android.gms.internal.ads.Eg
import com.google.android.gms.internal.ads.Il
import com.google.android.gms.internal.ads.Kl
import com.google.android.gms.internal.ads.Ks
import com.google.android.gms.internal.ads.Ml
import com.google.android.gms.internal.ads.RF
import com.google.android.gms.internal.ads.Su
import com.google.android.gms.internal.ads.UF
import com.google.android.gms.internal.ads.Un
import com.google.android.gms.internal.ads.Vs
import com.google.android.gms.internal.ads.WF
import com.google.android.gms.internal.ads.aG
import com.google.android.gms.internal.ads.fG
import com.google.android.gms.internal.ads.ik
import com.google.android.gms.internal.ads.lb
import com.google.android.gms.internal.ads.mG
import com.google.android.gms.internal.ads.oG
import com.google.android.gms.internal.ads.r9
import com.google.android.gms.internal.ads.sc
import com.google.android.gms.internal.ads.sk
import com.google.android.gms.internal.ads.tc
import com.google.android.gms.internal.ads.us
import com.google.android.gms.internal.ads.vc
import com.google.android.gms.internal.ads.zl
import com.google.android.gms.internal.ads.zu
import com.google.android.gms.internal.ads.zzbtg
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import frames.Frame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tasks.ExecutionFailure
import tasks.PendingTask
import tasks.TaskCallback
import tasks.TaskContinuation
import tasks.TaskResult
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.time.Duration
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class TaskRunnerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the live registry map; savedFlags copies it when the test instance is built, before
     * any test body changes a flag.
     */
    private val flags = FlagRegistry.INSTANCE.values
    private val savedFlags = HashMap(flags)

    @After
    fun restoreFlags() {
        flags.putAll(savedFlags)
        // Reset by hand after each test, since consentPrecedence turns it on.
        Flags.TRISTATE_CONSENT_DEFAULTS.value = false
    }

    private fun runtime(vararg meta: Pair<String, Any>): MeasurementRuntime {
        // The whole metaData bundle is replaced, so keys from an earlier runtime() call are gone;
        // Booleans go in as booleans and everything else as strings.
        app.applicationInfo.metaData = Bundle().apply {
            meta.forEach { (key, value) -> if (value is Boolean) putBoolean(key, value) else putString(key, value.toString()) }
        }
        return MeasurementRuntime(app)
    }

    /** Lets the app upload: the permissions, AppMeasurementReceiver and AppMeasurementService. */
    private fun canUpload() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        shadowOf(app.packageManager).addOrUpdateReceiver(ActivityInfo().apply {
            packageName = app.packageName; name = "com.google.android.gms.measurement.AppMeasurementReceiver"
        })
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = app.packageName; name = "com.google.android.gms.measurement.AppMeasurementService"
        })
    }

    private fun MeasurementRuntime.onWorker(kind: Int, target: Any?, payload: Any?) {
        // submit then get blocks the test until the runner finishes on the scheduler's thread; the
        // ExecutionException is unwrapped so tests catch the runner's own exception, such as
        // IllegalStateException.
        try {
            scheduler.submit(TaskRunner(target, kind, payload)).get()
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }

    /**
     * Kind 2 with the runtime as target; the 5 in InitParams shows up later as
     * appMetadata.configVersion, and a launch bundle is wrapped in m0_2 only when one is given.
     */
    private fun MeasurementRuntime.start(launch: Bundle? = null) = onWorker(2, this, InitParams(5, launch?.let { m0_2(it, "app") }))

    /**
     * Mode 0 is MODE_PRIVATE; all measurement state asserted below lives in this file.
     */
    private val measurementPrefs get() = app.getSharedPreferences("com.google.android.gms.measurement.prefs", 0)

    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun measurementStartUp() {
        canUpload()
        // Seeded so the test can see start remove stored_rollouts.
        measurementPrefs.edit().putString("stored_rollouts", "r1").apply()
        // The TCF string in the default preferences must reach controller.tcfData.
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putString("IABTCF_TCString", "CPtcf").apply()
        val runtime = runtime("google_app_id" to "1:new", "google_analytics_default_allow_ad_storage" to false,
            "google_analytics_default_allow_ad_user_data" to true)
        runtime.start()

        assertEquals(7, runtime.initializedComponents.get())
        assertTrue(runtime.started)
        assertEquals(5, runtime.appMetadata.configVersion)
        // Without a launch bundle, the manifest defaults are stored with source -10.
        assertEquals("0-", measurementPrefs.getString("consent_settings", null))
        assertEquals(-10, measurementPrefs.getInt("consent_source", 0))
        assertEquals("-10:1", measurementPrefs.getString("dma_consent_settings", null))
        assertTrue(runtime.controller.tcfPrefListener is TcfPreferenceListener)
        assertTrue(runtime.controller.tcfData!!.contains("CPtcf"))
        assertEquals("1:new", measurementPrefs.getString("gmp_app_id", null))
        // On a first start, first_open_time equals the runtime's startTime.
        assertEquals(runtime.startTime, measurementPrefs.getLong("first_open_time", 0))
        assertNull(measurementPrefs.getString("stored_rollouts", null))
        assertFalse(measurementPrefs.getBoolean("deferred_analytics_collection", true))
        assertTrue(runtime.controller.measurementStarted)
        assertTrue(runtime.serviceClient.queue.any { it is ServiceBundleTask })
        assertTrue(measurementPrefs.getBoolean("init_completed", false))

        // A second start on the same runtime fails; onWorker unwraps the failure, so it is caught
        // here as IllegalStateException.
        try {
            runtime.start()
            throw AssertionError("started twice")
        } catch (e: IllegalStateException) {
            assertEquals("Can't initialize twice", e.message)
        }
    }

    @Test
    fun withoutUploadsOnlyTheProblemsAreLogged() {
        // Without canUpload, start still completes and sets init_completed, but it logs each
        // missing piece and stores no gmp_app_id.
        val runtime = runtime("google_app_id" to "1:a")
        runtime.start()
        assertTrue(logged("FA").containsAll(listOf("App is missing INTERNET permission",
            "AppMeasurementReceiver not registered/enabled", "Uploading is not possible. App measurement disabled")))
        assertFalse(measurementPrefs.contains("gmp_app_id"))
        assertTrue(measurementPrefs.getBoolean("init_completed", false))
    }

    @Test
    fun consentPrecedence() {
        canUpload()
        val launch = Bundle().apply {
            putString("ad_storage", "granted"); putString("analytics_storage", "denied")
            putString("ad_user_data", "denied"); putString("ad_personalization", "granted")
        }
        // Without a GMP app id the launch bundle applies, at priority 30.
        runtime("com.google.android.gms.ads.APPLICATION_ID" to "ca-app").start(launch)
        assertEquals("10", measurementPrefs.getString("consent_settings", null))
        assertEquals(30, measurementPrefs.getInt("consent_source", 0))
        assertEquals("30:0", measurementPrefs.getString("dma_consent_settings", null))
        assertEquals("true", measurementPrefs.getString("allow_personalized_ads", null))

        // A manifest default (priority -10) replaces it; tristate reads the same defaults.
        Flags.TRISTATE_CONSENT_DEFAULTS.value = true
        runtime("com.google.android.gms.ads.APPLICATION_ID" to "ca-app", "google_analytics_default_allow_analytics_storage" to true).start(launch)
        assertEquals("-1", measurementPrefs.getString("consent_settings", null))
        assertEquals(-10, measurementPrefs.getInt("consent_source", 0))

        // The bundle can no longer replace the stored -10 state.
        Flags.TRISTATE_CONSENT_DEFAULTS.value = false
        // A new runtime over the same preferences file, so it starts from the stored -10 state.
        val later = runtime("com.google.android.gms.ads.APPLICATION_ID" to "ca-app")
        later.start(launch)
        assertEquals("-1", measurementPrefs.getString("consent_settings", null))
        // The applied in-memory consent must match the stored value, not just the file.
        assertEquals("-1", later.controller.appliedConsent.encode())
    }

    @Test
    fun appIdChange() {
        canUpload()
        runtime("google_app_id" to "1:a").start()
        // Written directly to show that it survives a later app id change.
        measurementPrefs.edit().putBoolean("measurement_enabled", false).apply()
        val same = runtime("google_app_id" to "1:a")
        same.start()
        // The app id matches the stored one, so the local store is not reset.
        assertEquals(0, same.localStore.resets)

        // The stale key and an old first_open_time of 1 let the test see the reset clear and
        // rewrite the prefs.
        measurementPrefs.edit().putString("stale", "x").putLong("first_open_time", 1L).apply()
        val changed = runtime("google_app_id" to "1:b")
        changed.start()
        // A changed app id resets the local store once, clears other keys, rewrites
        // first_open_time to the new startTime and reconnects the service once;
        // measurement_enabled false survives, and measurementStarted stays false.
        assertEquals(1, changed.localStore.resets)
        assertFalse(measurementPrefs.contains("stale"))
        assertEquals(changed.startTime, measurementPrefs.getLong("first_open_time", 0))
        assertEquals(1, changed.serviceClient.reconnects)
        assertFalse(measurementPrefs.getBoolean("measurement_enabled", true))
        assertFalse(changed.controller.measurementStarted)
        assertEquals("1:b", measurementPrefs.getString("gmp_app_id", null))
    }

    /**
     * canUpload runs after the runtime is built but before it starts.
     */
    private fun startedRuntime() = runtime("google_app_id" to "1:a").also {
        canUpload()
        it.start()
    }

    @Test
    fun serviceCalls() {
        val runtime = startedRuntime()
        try {
            // Kind 0 with a referrer connection: the null response from the Q_2 payload is logged,
            // then the runner throws "Unexpected call on client side".
            runtime.onWorker(0, ReferrerConnection(ReferrerClient(runtime), "com.example"),
                com.google.android.gms.internal.measurement.Q_2 { null })
            throw AssertionError("kind 0 returned")
        } catch (e: IllegalStateException) {
            assertEquals("Unexpected call on client side", e.message)
        }
        assertTrue(logged("FA").contains("Install Referrer Service returned a null response"))

        val client = runtime.serviceClient
        // Kind 1 queues a ServiceCallTask on the service client.
        runtime.onWorker(1, AppMeasurementDynamiteService(runtime), com.google.android.gms.internal.measurement.e0_2())
        assertTrue(client.queue.last() is ServiceCallTask)

        val callbacks = ServiceCallbacks()
        val snapshot = client.createSnapshot(false)
        // Kind 3 hands the snapshot to callbacks.service.
        TaskRunner(callbacks, 3, snapshot).run()
        assertEquals(listOf(snapshot), callbacks.service.snapshots)

        // Kind 5 with no service bound only logs the failure; once a binder is set, it sends the
        // snapshot and records lastCallMillis.
        TaskRunner(client, 5, snapshot).run()
        assertTrue(logged("FA").contains("Failed to send measurementEnabled to service"))
        val sent = ArrayList<AppSnapshot>()
        client.service = MeasurementServiceBinder { sent.add(it) }
        TaskRunner(client, 5, snapshot).run()
        assertEquals(listOf(snapshot), sent)
        assertTrue(client.lastCallMillis > 0)

        // Kind 6 drops the bound service and reconnects once; the queue is cleared afterwards so
        // later checks start from empty.
        runtime.onWorker(6, ServiceConnectionHandler(client), ComponentName(app, "Service"))
        assertNull(client.service)
        assertEquals(1, client.reconnects)
        client.queue.clear()

        Flags.REFERENCE_VALUE.value = "ref-1"
        val reference = AtomicReference<Any>()
        // The waiter checks the value before each wait, so it exits whether the set lands before
        // or after it starts waiting; once waiting, only a notify on reference wakes it.
        val waiter = thread { synchronized(reference) { while (reference.get() == null) (reference as Object).wait() } }
        // Gives the waiter time to reach wait, so the notify path is usually exercised.
        Thread.sleep(50)
        // Kind 4 stores Flags.REFERENCE_VALUE into the reference; the bounded join then checks
        // that the waiter ended.
        TaskRunner(runtime.controller, 4, reference).run()
        waiter.join(5000)
        assertFalse(waiter.isAlive)
        assertEquals("ref-1", reference.get())
    }

    @Test
    fun taskContinuationAndFailureHandOff() {
        val next = PendingTask(null)
        val result = TaskResult()
        val callback = TaskCallback(TaskContinuation { next }, result)
        // Kind 7 runs the continuation, and because it returns next, registers the callback on
        // next as its success, failure and cancel listener.
        TaskRunner(callback, 7, PendingTask(null)).run()
        assertEquals(listOf(callback), next.successListeners)
        assertEquals(listOf(callback), next.failureListeners)
        assertEquals(listOf(callback), next.cancelListeners)

        val cause = IOException("disk")
        // Failure cases: ExecutionFailure is unwrapped to its cause, other exceptions are kept as
        // they are, and a null continuation result becomes a NullPointerException with a fixed
        // message.
        for ((continuation, expected) in listOf<Pair<TaskContinuation, (Exception?) -> Boolean>>(
            TaskContinuation { throw ExecutionFailure(cause) } to { it === cause },
            TaskContinuation { throw IllegalStateException("bad") } to { it is IllegalStateException },
            TaskContinuation { null } to { it is NullPointerException && it.message == "Continuation returned null" }
        )) {
            val failed = TaskResult()
            TaskRunner(TaskCallback(continuation, failed), 7, PendingTask(null)).run()
            assertTrue(expected(failed.failure))
        }

        val heard = ArrayList<Exception>()
        // Kind 8 passes a failed task's exception to the failure listener; with a null listener,
        // run simply returns.
        TaskRunner(TaskCallback(Any(), tasks.FailureListener { heard.add(it) }), 8, PendingTask(cause)).run()
        assertEquals(listOf<Exception>(cause), heard)
        TaskRunner(TaskCallback(Any(), null), 8, PendingTask(cause)).run()
    }

    @Test
    fun channelWrite() {
        val out = ByteArrayOutputStream()
        val errors = ArrayList<Throwable>()
        val writer = ChannelWriter(out, ChannelWriter.ErrorHandler { errors.add(it) })
        // Kind 9 writes the frame's bytes to the stream.
        TaskRunner(writer, 9, Frame(byteArrayOf(1, 2))).run()
        assertEquals(listOf<Byte>(1, 2), out.toByteArray().toList())

        val broken = ChannelWriter(object : OutputStream() {
            override fun write(b: Int) = throw IOException("pipe")
        }, ChannelWriter.ErrorHandler { errors.add(it) })
        // On an IOException, the writer reports it to the error handler and closes its sink.
        TaskRunner(broken, 9, Frame(byteArrayOf(1))).run()
        assertEquals("pipe", errors.single().message)
        assertTrue(broken.sink.closed)
    }

    @Test
    fun adsSdkTasks() {
        val sink = Su()
        val start = SystemClock.elapsedRealtime()
        // Idling the main looper advances SystemClock by 300 ms, so kind 10 measures 300 from
        // start and stores it under cld_r.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        TaskRunner(start, 10, sink).run()
        assertEquals(300L, sink.durations["cld_r"])

        val initializer = client.SdkInitializer()
        // Kind 11 gives the initializer the app context.
        TaskRunner(app, 11, initializer).run()
        assertSame(app, initializer.context)

        val clearcut = r9()
        // With the flags as saved, kind 13 sets b and a logger holding the app context; after
        // lb.p4 is set false, a stays null.
        TaskRunner(app, 13, clearcut).run()
        assertTrue(clearcut.b)
        assertSame(app, (clearcut.a as DynamiteClearcutLogger).context)
        flags[lb.p4] = false
        val off = r9()
        TaskRunner(app, 13, off).run()
        assertNull(off.a)

        // Kind 14 starts an activity whose component is AdActivity.
        TaskRunner(zzbtg(app), 14, AdOverlayInfoParcel()).run()
        assertEquals("com.google.android.gms.ads.AdActivity", shadowOf(app).nextStartedActivity.component!!.className)

        val urls = ArrayList<String>()
        // Kind 15 passes the URL string to the handler.
        TaskRunner("https://example.org", 15, adsupport.UrlHandler { urls.add(it) }).run()
        assertEquals(listOf("https://example.org"), urls)

        val listener = ik()
        // Kind 16 reports an error event with the fixed what text and the payload string as extra.
        TaskRunner("codec", 16, Dk().apply { A = listener }).run()
        assertEquals("error", listener.lastEvent)
        assertEquals(mapOf("what" to "ExoPlayerAdapter error", "extra" to "codec"), listener.lastParams)

        val dispatcher = sk()
        // Kind 17 sends the map as onGcacheInfoEvent.
        TaskRunner(mapOf("k" to "v"), 17, dispatcher).run()
        assertEquals("onGcacheInfoEvent", dispatcher.event)

        val webClient = zl()
        // Kind 18 forwards the gmsg URL to the web view client; with no client set, it logs
        // instead of throwing.
        TaskRunner("gmsg://click", 18, Ml().apply { b.w = Il().apply { I = webClient } }).run()
        assertEquals("gmsg://click", webClient.messages.single().toString())
        TaskRunner("gmsg://click", 18, Ml().apply { b.w = Il() }).run()
        assertTrue(logged("Ads").contains("Unable to pass GMSG, no AdWebViewClient for AdWebView!"))

        val reporter = Bn(app)
        // Kind 19 tags via h as AttributionReportingSampled by default, and via i as
        // AttributionReporting once lb.h9 is true.
        TaskRunner(RuntimeException("x"), 19, reporter).run()
        assertEquals(listOf("AttributionReportingSampled"), reporter.h.tags)
        flags[lb.h9] = true
        TaskRunner(RuntimeException("x"), 19, reporter).run()
        assertEquals(listOf("AttributionReporting"), reporter.i.tags)

        val recorder = mG()
        // Kind 20 records the string.
        TaskRunner("hello", 20, recorder).run()
        assertEquals(listOf("hello"), recorder.messages)

        val updater = Un()
        // Kind 21 sends the JSON as AFMA_updateActiveView, with the JSON's text form appended.
        TaskRunner(org.json.JSONObject(), 21, updater).run()
        assertEquals(listOf("AFMA_updateActiveView {}"), updater.v.events)

        val holder = us()
        val adView = Vs(FrameLayout(app))
        // Kind 22 stores the view in the holder.
        TaskRunner(adView, 22, holder).run()
        assertSame(adView, holder.view)

        val tracker = oG()
        val view = View(app)
        TaskRunner(view, 24, tracker).run()
        assertSame(view, tracker.view)
        // With lb.v4 false, kind 24 leaves the earlier tracked view in place.
        flags[lb.v4] = false
        TaskRunner(View(app), 24, tracker).run()
        assertSame(view, tracker.view)

        val webView = Il().apply { overlay = Kl() }
        val presenter = Dy().apply { d.a = client.AdConfig() }
        // Kind 25 copies the presenter's config into the web view's overlay and marks the web view
        // prepared, paused and destroyed.
        TaskRunner(webView, 25, presenter).run()
        assertSame(presenter.d.a, webView.overlay.config)
        assertTrue(webView.prepared && webView.paused && webView.destroyed)
    }

    @Test
    fun adPreferencesLoad() {
        // The admob file sets three valid keys and one invalid JSON value; the request count and
        // TCF string are left unset.
        app.getSharedPreferences("admob", 0).edit().putBoolean("use_https", true).putInt("version_code", 7)
            .putString("app_settings_json", "{\"a\":1}").putString("native_advanced_settings", "{bad").apply()
        val store = adutil.AdPreferenceStore()
        val previousNative = store.nativeAdvancedSettings
        // Kind 12 loads the prefs: unset keys read as -1 and "-1", the bad JSON is logged and the
        // earlier native settings object is kept, and loaded is set.
        TaskRunner(app, 12, store).run()
        assertTrue(store.useHttps)
        assertEquals(7, store.versionCode)
        assertEquals("{\"a\":1}", store.appSettings.e)
        assertEquals(-1, store.requestInSessionCount)
        assertEquals("-1", store.tcString)
        assertSame(previousNative, store.nativeAdvancedSettings)
        assertTrue(logged("Ads").contains("Could not convert native advanced settings to json object"))
        assertTrue(store.loaded)

        // With appSettings null the load fails, and the failure goes to the exception reporter
        // under the method name instead of escaping run.
        val broken = adutil.AdPreferenceStore().apply { appSettings = null }
        TaskRunner(app, 12, broken).run()
        assertTrue(sdk.AdsServices.instance.exceptionReporter.reports.contains("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread"))
    }

    @Test
    fun nativeAdAttributionAndMediaViews() {
        val root = FrameLayout(app)
        val adView = Vs(root)
        val media = FrameLayout(app)
        adView.assets["1009"] = media
        // The lambda runs each Runnable at once on the calling thread, so work handed to it
        // happens on the test thread.
        val manager = Ks { it.run() }
        manager.d.webView = Il()
        manager.d.attribution = sc().apply {
            v = "AdChoices"
            w.add(vc(ColorDrawable(1)))
            w.add(vc(ColorDrawable(2)))
            B = 100
        }
        // Kind 23 puts the attribution view in an AdFrameLayout with a text child and an animation
        // of one frame per w entry, and takes asset 1009 as the media group, which is also handed
        // to the web view's callback.
        TaskRunner(adView, 23, manager).run()
        val attribution = adView.attributionViews.single() as tc
        assertTrue(attribution.parent is overlayui.AdFrameLayout)
        assertEquals("AdChoices", (attribution.getChildAt(0) as TextView).text.toString())
        assertEquals(2, (attribution.getChildAt(1).background as AnimationDrawable).numberOfFrames)
        assertEquals("Ad Choices Icon", attribution.contentDescription)
        assertSame(media, manager.mediaGroup)
        assertSame(media, (manager.d.webView as Il).callbacks.single().mediaGroup)
        // Attribution data without an image list still gets its view.
        val noImages = Vs(FrameLayout(app))
        val third = Ks { it.run() }
        third.d.attribution = sc().apply { v = "AdChoices"; w = null }
        TaskRunner(noImages, 23, third).run()
        assertEquals("AdChoices", ((noImages.attributionViews.single() as tc).getChildAt(0) as TextView).text.toString())

        // A ready attribution view goes into the asset slot; without a web view the main image fills the media group.
        val slotView = Vs(FrameLayout(app))
        val slot = FrameLayout(app)
        val media2 = FrameLayout(app)
        slotView.assets["1098"] = slot
        slotView.assets["2011"] = media2
        val second = Ks { it.run() }
        second.c.hasAssets = true
        second.d.d = View(app)
        second.j.main = Ec(ColorDrawable(3))
        TaskRunner(slotView, 23, second).run()
        assertSame(second.d.d, slot.getChildAt(0))
        // The fallback main image is scaled CENTER_INSIDE.
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, (media2.getChildAt(0) as ImageView).scaleType)
    }

    /**
     * Every event has type AD_LOAD and time 42; events differ only in the key i.
     */
    private fun event(key: String) = RF().apply { a = WF.AD_LOAD; b = 42L; i = key }

    @Test
    fun monitorStartUpAndEventRecording() {
        app.applicationInfo.metaData = Bundle().apply { putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-1") }
        // With lb.M7 at 2, only the first two of the three events end up recorded.
        flags[lb.M7] = 2
        val monitor = UF(app)
        monitor.A.entries["known"] = zu(Eg("value"))
        // The first run also sets C and copies the manifest APPLICATION_ID into y.
        TaskRunner(event("known"), -1, monitor).run()
        assertTrue(monitor.C)
        assertEquals("ca-app-1", monitor.y)
        TaskRunner(event("other"), -1, monitor).run()
        TaskRunner(event("dropped"), -1, monitor).run()
        val recorded = (monitor.x.w as fG).entries.map { it.event }
        assertEquals(listOf("known", "other"), recorded.map(aG::i))
        // A key found in A.entries yields its value; an unknown key yields an empty string.
        assertEquals(listOf("value", ""), recorded.map { it.lookupValue })
        assertEquals("ca-app-1", recorded[0].appId)
        assertEquals(42L, recorded[0].time)
        // run flushes the two recorded events and leaves D() at 0.
        monitor.run()
        assertEquals(2, monitor.flushed)
        assertEquals(0, (monitor.x.w as fG).D())
    }
}
