/*
 * Runs one of many unrelated background jobs, chosen by the integer kind, with target and payload
 * carrying the objects that job needs; run() casts them per kind without checks. Kinds 0 to 6
 * serve the measurement runtime: the install referrer call, service calls, full startup, a flag
 * lookup handed to a waiting thread, and service disconnects. Kinds 7 and 8 drive task
 * continuations and failure listeners, and 9 writes to a channel. Kind 10 onward serve the ads
 * code: preference loading, dynamite logger loading, overlay launching, native ad view layout and
 * event monitoring. A caller must pair each kind with the target and payload types its branch
 * casts to, or run() fails with ClassCastException.
 */
package app.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.Bj;
import com.google.android.gms.internal.ads.Bn;
import com.google.android.gms.internal.ads.Cs;
import com.google.android.gms.internal.ads.Dk;
import com.google.android.gms.internal.ads.Dy;
import com.google.android.gms.internal.ads.Ec;
import com.google.android.gms.internal.ads.Eg;
import com.google.android.gms.internal.ads.GK;
import com.google.android.gms.internal.ads.Il;
import com.google.android.gms.internal.ads.Js;
import com.google.android.gms.internal.ads.Kl;
import com.google.android.gms.internal.ads.Ks;
import com.google.android.gms.internal.ads.Ml;
import com.google.android.gms.internal.ads.Oj;
import com.google.android.gms.internal.ads.RF;
import com.google.android.gms.internal.ads.Su;
import com.google.android.gms.internal.ads.UF;
import com.google.android.gms.internal.ads.Un;
import com.google.android.gms.internal.ads.Vs;
import com.google.android.gms.internal.ads.WF;
import com.google.android.gms.internal.ads.XF;
import com.google.android.gms.internal.ads.YF;
import com.google.android.gms.internal.ads.aG;
import com.google.android.gms.internal.ads.ab;
import com.google.android.gms.internal.ads.bb;
import com.google.android.gms.internal.ads.bs;
import com.google.android.gms.internal.ads.eG;
import com.google.android.gms.internal.ads.eb;
import com.google.android.gms.internal.ads.ek;
import com.google.android.gms.internal.ads.fG;
import com.google.android.gms.internal.ads.fl;
import com.google.android.gms.internal.ads.g8;
import com.google.android.gms.internal.ads.h8;
import com.google.android.gms.internal.ads.i8;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.kS;
import com.google.android.gms.internal.ads.lb;
import com.google.android.gms.internal.ads.mG;
import com.google.android.gms.internal.ads.oG;
import com.google.android.gms.internal.ads.pb;
import com.google.android.gms.internal.ads.r9;
import com.google.android.gms.internal.ads.sc;
import com.google.android.gms.internal.ads.sk;
import com.google.android.gms.internal.ads.tc;
import com.google.android.gms.internal.ads.th;
import com.google.android.gms.internal.ads.tl;
import com.google.android.gms.internal.ads.uh;
import com.google.android.gms.internal.ads.us;
import com.google.android.gms.internal.ads.vc;
import com.google.android.gms.internal.ads.xc;
import com.google.android.gms.internal.ads.ys;
import com.google.android.gms.internal.ads.zl;
import com.google.android.gms.internal.ads.zu;
import com.google.android.gms.internal.ads.zzbtg;
import com.google.android.gms.internal.measurement.A5_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.l5_2;
import com.google.android.gms.internal.measurement.x5_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/** Runnable bundling several background tasks; {@code kind} selects which one runs. */
public final class TaskRunner implements Runnable {

    /**
     * Picks the switch branch in run(). Values 0 to 25 each have a dedicated case, and every other
     * value, negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * Second object for the job; its type depends on kind, for example InitParams for kind 2, an
     * AtomicReference for kind 4 or a channel message for kind 9.
     */
    public final Object payload;
    /**
     * Primary object for the job, such as the MeasurementRuntime for kind 2, a Context for kinds
     * 11 to 13 or a start time as Long for kind 10.
     */
    public final Object target;

    /**
     * Takes the arguments in the order payload, target, kind, unlike the constructor below, which
     * takes target first and payload last; swapping them gives the wrong casts in run().
     */
    public TaskRunner(Object payload, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Stores the same three fields as the constructor above, with target first, then kind, then
     * payload.
     */
    public TaskRunner(Object target, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Always builds a kind 0 runner: the referrer connection becomes target and the remote
     * referrer service becomes payload, which kind 0 checks for null before calling it.
     */
    public TaskRunner(ReferrerConnection connection, com.google.android.gms.internal.measurement.Q_2 referrerService, ServiceConnection serviceConnection) {
        kind = 0;
        target = connection;
        payload = referrerService;
    }

    /**
     * Full measurement startup for kind 2. It must run on the worker thread, which the scheduler
     * check enforces before anything else. It creates and publishes the process, metadata, local
     * store and service client components. It then initializes utils, prefs and metadata once
     * each, applies consent and DMA defaults, sets up TCF, handles an app id change and makes the
     * first service calls. prefs.initCompleted is set only at the very end.
     */
    private final void initializeMeasurement() {
        MeasurementRuntime runtime = (MeasurementRuntime) this.target;
        WorkerScheduler scheduler = runtime.scheduler;
        MeasurementRuntime.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        // Each new component is initialized before it is stored on the runtime, so the steps below
        // never read a half-built instance.
        ProcessComponent processComponent = new ProcessComponent(runtime);
        processComponent.initialize();
        runtime.processComponent = processComponent;
        InitParams params = (InitParams) payload;
        long configVersion = params.configVersion;
        AppMetadata appMetadata = new AppMetadata(runtime);
        // The cache fields and the config version from the launch params must be in place before
        // initialize() runs, since that call may read them.
        appMetadata.cachedTime = 0L;
        appMetadata.cachedValue = null;
        appMetadata.configVersion = configVersion;
        appMetadata.initialize();
        runtime.appMetadata = appMetadata;
        LocalStore localStore = new LocalStore(runtime);
        localStore.initialize();
        runtime.localStore = localStore;
        ServiceClient serviceClient = new ServiceClient(runtime);
        serviceClient.initialize();
        runtime.serviceClient = serviceClient;
        MeasurementUtils utils = runtime.utils;
        // The three blocks below share one pattern: a second init throws IllegalStateException,
        // otherwise the hook runs, the runtime's shared counter goes up by one and the component
        // is marked initialized. The counter is checked against expectedComponents further down.
        if (utils.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        utils.onInitialize();
        utils.runtime.initializedComponents.incrementAndGet();
        utils.initialized = true;
        MeasurementPrefs prefs = runtime.prefs;
        if (prefs.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        prefs.onInitialize();
        prefs.runtime.initializedComponents.incrementAndGet();
        prefs.initialized = true;
        AppMetadata metadata = runtime.appMetadata;
        if (metadata.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        metadata.onInitialize();
        metadata.runtime.initializedComponents.incrementAndGet();
        metadata.initialized = true;
        MeasurementLogger logger = runtime.logger;
        MeasurementRuntime.checkComponent(logger);
        // The version number that the info channel logs next to the initialized message.
        Long version = 95001L;
        LogChannel info = logger.info;
        info.logValue(version, "App measurement initialized, version");
        MeasurementRuntime.checkComponent(logger);
        info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        String packageName = appMetadata.getPackageName();
        // The debug-mode hint is logged only when no override app id is set; with an override,
        // neither message appears.
        boolean noOverride = TextUtils.isEmpty(runtime.overrideAppId);
        MeasurementConfig config = runtime.config;
        if (noOverride) {
            String message;
            // If the package already is the configured debug app, the message tells how to turn
            // debug mode off; otherwise it gives the command to turn it on, including this package
            // name.
            if (utils.isDebugModeApp(packageName, config.debugAppSetting)) {
                MeasurementRuntime.checkComponent(logger);
                message = "Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.";
            } else {
                MeasurementRuntime.checkComponent(logger);
                message = "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                        + packageName;
            }
            info.log(message);
        }
        MeasurementRuntime.checkComponent(logger);
        logger.debug.log("Debug-level message logging enabled");
        // A count mismatch is only logged as an error with both numbers. Startup still goes on,
        // and started is set either way. Example: expected 5 and 4 initialized logs 5 and 4.
        int expected = runtime.expectedComponents;
        AtomicInteger initializedComponents = runtime.initializedComponents;
        if (expected != initializedComponents.get()) {
            MeasurementRuntime.checkComponent(logger);
            Integer expectedCount = runtime.expectedComponents;
            Integer initializedCount = initializedComponents.get();
            logger.error.logValues(expectedCount, initializedCount, "Not all components initialized");
        }
        runtime.started = true;
        com.google.android.gms.internal.measurement.m0_2 launchParams = params.launchParams;
        WorkerScheduler workerScheduler = runtime.scheduler;
        MeasurementRuntime.checkComponent(workerScheduler);
        workerScheduler.checkOnWorkerThread();
        l5_2.a();
        // The trigger receiver is registered only when the flag is on and trigger mode is 1. The
        // same two checks run again near the end of this method to start the upload thread.
        if (config.isEnabled(null, Flags.TRIGGER_RECEIVER)) {
            MeasurementRuntime.checkStateComponent(utils);
            utils.checkOnWorkerThread();
            if (utils.getTriggerMode() == 1L) {
                utils.checkOnWorkerThread();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                MeasurementRuntime utilsRuntime = utils.runtime;
                TriggerReceiver receiver = new TriggerReceiver(utilsRuntime);
                Context context = utilsRuntime.context;
                // The registration call depends on the API level: one helper for 33 and up,
                // another for 26 to 32, and the plain Context call below 26. Both helpers get the
                // same trailing argument.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33) {
                    compat.ReceiverCompat.Api33.register(context, receiver, filter, null, null, 2);
                } else if (sdk >= 26) {
                    compat.ReceiverCompat.Api26.register(context, receiver, filter, null, null, 2);
                } else {
                    context.registerReceiver(receiver, filter, null, null);
                }
                utils.getLogger().debug.log("Registered app receiver");
            }
        }
        MeasurementRuntime.checkStateComponent(prefs);
        // Consent already stored in prefs. It is kept when no new state is derived below, and its
        // source decides whether the bundle path may run.
        ConsentState storedConsent = prefs.getConsentState();
        i4_2.a();
        ConsentState.Type analyticsStorage = ConsentState.Type.ANALYTICS_STORAGE;
        ConsentValue uninitialized = ConsentValue.UNINITIALIZED;
        Flag<Boolean> tristateFlag = Flags.TRISTATE_CONSENT_DEFAULTS;
        // With tristate defaults on, manifest values are read as ConsentValue and may be
        // UNINITIALIZED; otherwise they are nullable Booleans. Each path ends with a manifest
        // state at priority -10, a bundle state at priority 30, or null.
        boolean tristate = config.isEnabled(null, tristateFlag);
        long startTime = runtime.startTime;
        MeasurementController controller = runtime.controller;
        int source = storedConsent.source;
        ConsentState consent;
        if (tristate) {
            ConsentValue adStorage = config.getConsentDefault("google_analytics_default_allow_ad_storage");
            ConsentValue analytics = config.getConsentDefault("google_analytics_default_allow_analytics_storage");
            // Manifest defaults are used when at least one of the two is set and prefs allow
            // priority -10. Example: ad storage set and analytics UNINITIALIZED gives a map
            // holding both, with analytics still UNINITIALIZED.
            if ((adStorage != uninitialized || analytics != uninitialized) && prefs.isPriorityAllowed(-10)) {
                EnumMap map = new EnumMap<>(ConsentState.Type.class);
                map.put(ConsentState.Type.AD_STORAGE, adStorage);
                map.put(analyticsStorage, analytics);
                consent = new ConsentState(map, -10);
            } else if (TextUtils.isEmpty(runtime.getAppMetadata().getGmpAppId()) || source != 0 && source != 30 && source != 10 && source != 30 && source != 30 && source != 40) {
                Bundle bundle;
                // The bundle is used only with no gmp app id, launch params carrying a bundle,
                // priority 30 allowed and at least one value in the parsed state; any failed
                // condition leaves consent null.
                if (!TextUtils.isEmpty(runtime.getAppMetadata().getGmpAppId()) || launchParams == null || (bundle = launchParams.B) == null || !prefs.isPriorityAllowed(30)
                        || !(consent = ConsentState.fromBundle(30, bundle)).hasValues()) {
                    consent = null;
                }
            } else {
                MeasurementRuntime.checkInitializedComponent(controller);
                // The empty -10 state is pushed straight to the controller with startTime, and
                // consent is set to null, so the stored state is what gets re-applied below.
                controller.setConsent(new ConsentState(null, null, -10), startTime, false);
                consent = null;
            }
        } else {
            Boolean allowAdStorage = config.getManifestBoolean("google_analytics_default_allow_ad_storage");
            Boolean allowAnalytics = config.getManifestBoolean("google_analytics_default_allow_analytics_storage");
            // Same decision as the tristate branch, but with Booleans, where null means the
            // manifest key is absent. Example: only the ad storage key set to false gives a state
            // with ad storage false and analytics null.
            if ((allowAdStorage != null || allowAnalytics != null) && prefs.isPriorityAllowed(-10)) {
                consent = new ConsentState(allowAdStorage, allowAnalytics, -10);
            } else if (!TextUtils.isEmpty(runtime.getAppMetadata().getGmpAppId()) && (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40)) {
                MeasurementRuntime.checkInitializedComponent(controller);
                controller.setConsent(new ConsentState(null, null, -10), startTime, false);
                consent = null;
            } else {
                Bundle bundle;
                if (!TextUtils.isEmpty(runtime.getAppMetadata().getGmpAppId()) || launchParams == null || (bundle = launchParams.B) == null || !prefs.isPriorityAllowed(30)
                        || !(consent = ConsentState.fromBundle(30, bundle)).hasValues()) {
                    consent = null;
                }
            }
        }
        // A derived state is pushed to the controller together with the override flag; with none,
        // the stored state is used unchanged. In both cases applyConsent then runs on the result.
        if (consent != null) {
            MeasurementRuntime.checkInitializedComponent(controller);
            controller.setConsent(consent, startTime, config.isEnabled(null, Flags.CONSENT_OVERRIDE));
        } else {
            consent = storedConsent;
        }
        MeasurementRuntime.checkInitializedComponent(controller);
        controller.applyConsent(consent);
        prefs.checkOnWorkerThread();
        // Source of the stored DMA settings. canOverride compares it with -10 for manifest
        // defaults and with 30 for launch bundle values.
        int dmaSource = DmaConsent.parse(prefs.getPreferences().getString("dma_consent_settings", null)).source;
        i4_2.a();
        // The labeled block lets a manifest ad_user_data default leave early with break; without
        // such a default the app id and bundle checks further down run.
        dmaDefaults: {
            DmaConsent dmaConsent;
            Flag<Boolean> overrideFlag;
            if (config.isEnabled(null, tristateFlag)) {
                ConsentValue adUserData = config.getConsentDefault("google_analytics_default_allow_ad_user_data");
                if (adUserData != uninitialized && ConsentState.canOverride(-10, dmaSource)) {
                    MeasurementRuntime.checkInitializedComponent(controller);
                    EnumMap map = new EnumMap<>(ConsentState.Type.class);
                    map.put(ConsentState.Type.AD_USER_DATA, adUserData);
                    // Only the ad user data entry is set here, at priority -10, and the override
                    // flag decides how strongly it is applied.
                    controller.setDmaConsent(new DmaConsent(map, -10, null, null), config.isEnabled(null, Flags.CONSENT_OVERRIDE));
                    break dmaDefaults;
                }
            } else {
                Boolean allowAdUserData = config.getManifestBoolean("google_analytics_default_allow_ad_user_data");
                if (allowAdUserData != null && ConsentState.canOverride(-10, dmaSource)) {
                    MeasurementRuntime.checkInitializedComponent(controller);
                    dmaConsent = new DmaConsent(-10, allowAdUserData, null, null);
                    overrideFlag = Flags.CONSENT_OVERRIDE;
                    controller.setDmaConsent(dmaConsent, config.isEnabled(null, overrideFlag));
                    break dmaDefaults;
                }
            }
            // With a gmp app id and a stored DMA source of 0 or 30, the else branch resets DMA
            // consent to an empty -10 state; otherwise launch bundle values are considered.
            if (TextUtils.isEmpty(runtime.getAppMetadata().getGmpAppId()) || dmaSource != 0 && dmaSource != 30) {
                bundleConsent: {
                    if (TextUtils.isEmpty(runtime.getAppMetadata().getGmpAppId()) && launchParams != null) {
                        Bundle bundle = launchParams.B;
                        if (bundle != null && ConsentState.canOverride(30, dmaSource)) {
                            DmaConsent fromBundle = DmaConsent.fromBundle(30, bundle);
                            // The loop leaves the block without applying anything when every value
                            // is UNINITIALIZED; the first other value stops the loop and falls
                            // through to setDmaConsent.
                            Iterator<ConsentValue> iterator = fromBundle.values.values().iterator();
                            // Only apply when at least one value is set.
                            do {
                                if (!iterator.hasNext()) {
                                    break bundleConsent;
                                }
                            } while ((ConsentValue) iterator.next() == uninitialized);
                            MeasurementRuntime.checkInitializedComponent(controller);
                            controller.setDmaConsent(fromBundle, config.isEnabled(null, Flags.CONSENT_OVERRIDE));
                        }
                    }
                }
                // The personalized ads value from the bundle is written as a user property only
                // when prefs hold no ad personalization value yet, so a stored value is never
                // overwritten from here.
                if (TextUtils.isEmpty(runtime.getAppMetadata().getGmpAppId()) && launchParams != null) {
                    Bundle bundle = launchParams.B;
                    if (bundle != null && prefs.adPersonalization.get() == null) {
                        Boolean personalized = DmaConsent.readPersonalizedAds(bundle);
                        if (personalized != null) {
                            MeasurementRuntime.checkInitializedComponent(controller);
                            String value = personalized.toString();
                            controller.setUserProperty(launchParams.z, "allow_personalized_ads", value, false);
                        }
                    }
                }
            } else {
                MeasurementRuntime.checkInitializedComponent(controller);
                dmaConsent = new DmaConsent(-10, null, null, null);
                overrideFlag = Flags.CONSENT_OVERRIDE;
                controller.setDmaConsent(dmaConsent, config.isEnabled(null, overrideFlag));
            }
        }
        ((A5_2) x5_2.w.get()).getClass();
        // TCF handling runs when the flag is on and the manifest key is either absent or true; an
        // absent key counts as enabled.
        if (config.isEnabled(null, Flags.TCF_SUPPORT)) {
            Boolean tcfEnabled = config.getManifestBoolean("google_analytics_tcf_data_enabled");
            if (tcfEnabled == null ? true : tcfEnabled.booleanValue()) {
                MeasurementRuntime.checkComponent(logger);
                logger.debug.log("TCF client enabled.");
                MeasurementRuntime.checkInitializedComponent(controller);
                controller.checkOnWorkerThread();
                controller.getLogger().debug.log("Register tcfPrefChangeListener.");
                // The update task and listener are created only on the first registration and then
                // reused, so this listener object is what is registered each time.
                if (controller.tcfPrefListener == null) {
                    MeasurementRuntime controllerRuntime = controller.runtime;
                    controller.tcfUpdateTask = new TcfUpdateTask(controller, controllerRuntime, 0);
                    TcfPreferenceListener listener = new TcfPreferenceListener();
                    listener.controller = controller;
                    controller.tcfPrefListener = listener;
                }
                controller.getPrefs().getDefaultSharedPreferences().registerOnSharedPreferenceChangeListener(controller.tcfPrefListener);
                MeasurementRuntime.checkInitializedComponent(controller);
                // Reads the current TCF data right away instead of waiting for the first
                // preference change.
                controller.updateTcfData();
            }
        }
        LongPreference firstOpenTime = prefs.firstOpenTime;
        // First open time is written only while it is still 0. The app id change path below sets
        // it to startTime again.
        if (firstOpenTime.get() == 0L) {
            MeasurementRuntime.checkComponent(logger);
            Long firstOpen = startTime;
            logger.verbose.logValue(firstOpen, "Persisting first open");
            firstOpenTime.set(startTime);
        }
        MeasurementRuntime.checkInitializedComponent(controller);
        ResetPolicy resetPolicy = controller.resetPolicy;
        // The stored reset marker is cleared only when the policy is enabled and shouldReset
        // returns true.
        if (resetPolicy.isEnabled() && resetPolicy.shouldReset()) {
            MeasurementPrefs policyPrefs = resetPolicy.runtime.prefs;
            MeasurementRuntime.checkStateComponent(policyPrefs);
            policyPrefs.resetMarker.set(null);
        }
        startup: {
            // When upload isn't possible, startup logs missing permissions, a disabled receiver or
            // a disabled service, but only while measurement is enabled. All service work in the
            // else branch is skipped.
            if (!runtime.canUpload()) {
                if (runtime.isMeasurementEnabled()) {
                    MeasurementRuntime.checkStateComponent(utils);
                    if (!utils.hasPermission("android.permission.INTERNET")) {
                        MeasurementRuntime.checkComponent(logger);
                        logger.error.log("App is missing INTERNET permission");
                    }
                    if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                        MeasurementRuntime.checkComponent(logger);
                        logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                    }
                    Context context = runtime.context;
                    // Receiver and service checks are skipped for instant apps and in test
                    // environments; the final error line is logged in every case.
                    if (!wrappers.AppWrappers.of(context).isInstantApp() && !config.isTestEnvironment()) {
                        if (!MeasurementUtils.isReceiverEnabled(context)) {
                            MeasurementRuntime.checkComponent(logger);
                            logger.error.log("AppMeasurementReceiver not registered/enabled");
                        }
                        if (!MeasurementUtils.isServiceEnabled(context)) {
                            MeasurementRuntime.checkComponent(logger);
                            logger.error.log("AppMeasurementService not registered/enabled");
                        }
                    }
                    MeasurementRuntime.checkComponent(logger);
                    logger.error.log("Uploading is not possible. App measurement disabled");
                }
            } else {
                boolean noGmpAppId = TextUtils.isEmpty(runtime.getAppMetadata().getGmpAppId());
                StringPreference instanceIdPref = prefs.instanceIdPref;
                // With neither a gmp nor an admob app id, the comparison and save are skipped
                // entirely. With either one, the stored ids are compared and then replaced by the
                // current ones.
                appIds: {
                    if (noGmpAppId) {
                        AppMetadata currentMetadata = runtime.getAppMetadata();
                        currentMetadata.checkInitialized();
                        if (TextUtils.isEmpty(currentMetadata.admobAppId)) {
                            break appIds;
                        }
                    }
                    // Makes sure the app id is available before it is read and compared with the
                    // stored one.
                    runtime.ensureAppIdAvailable();
                    String gmpAppId = runtime.getAppMetadata().getGmpAppId();
                    prefs.checkOnWorkerThread();
                    String storedGmpAppId = prefs.getPreferences().getString("gmp_app_id", null);
                    AppMetadata currentMetadata = runtime.getAppMetadata();
                    currentMetadata.checkInitialized();
                    String admobAppId = currentMetadata.admobAppId;
                    prefs.checkOnWorkerThread();
                    // When the ids changed, prefs are cleared except for measurement_enabled, the
                    // database is reset, the service reconnected, first open time restarted at
                    // startTime and the instance id dropped.
                    if (MeasurementUtils.appIdsChanged(gmpAppId, storedGmpAppId, admobAppId, prefs.getPreferences().getString("admob_app_id", null))) {
                        MeasurementRuntime.checkComponent(logger);
                        logger.info.log("Rechecking which service to use due to a GMP App Id change");
                        prefs.checkOnWorkerThread();
                        prefs.checkOnWorkerThread();
                        Boolean measurementEnabled;
                        // Read before clear() so it can be written back. Example: stored false
                        // comes back as false, and an absent key stays absent instead of becoming
                        // true.
                        if (prefs.getPreferences().contains("measurement_enabled")) {
                            measurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true);
                        } else {
                            measurementEnabled = null;
                        }
                        SharedPreferences.Editor editor = prefs.getPreferences().edit();
                        editor.clear();
                        editor.apply();
                        if (measurementEnabled != null) {
                            prefs.checkOnWorkerThread();
                            SharedPreferences.Editor enabledEditor = prefs.getPreferences().edit();
                            enabledEditor.putBoolean("measurement_enabled", measurementEnabled);
                            enabledEditor.apply();
                        }
                        runtime.getDatabase().resetData();
                        runtime.serviceClient.disconnect();
                        runtime.serviceClient.reconnectIfNeeded();
                        firstOpenTime.set(startTime);
                        instanceIdPref.set(null);
                    }
                    // The current ids are saved after any reset, so the next startup compares
                    // against them.
                    String newGmpAppId = runtime.getAppMetadata().getGmpAppId();
                    prefs.checkOnWorkerThread();
                    SharedPreferences.Editor editor = prefs.getPreferences().edit();
                    editor.putString("gmp_app_id", newGmpAppId);
                    editor.apply();
                    AppMetadata latestMetadata = runtime.getAppMetadata();
                    latestMetadata.checkInitialized();
                    String newAdmobAppId = latestMetadata.admobAppId;
                    prefs.checkOnWorkerThread();
                    SharedPreferences.Editor admobEditor = prefs.getPreferences().edit();
                    admobEditor.putString("admob_app_id", newAdmobAppId);
                    admobEditor.apply();
                }
                // The cached instance id is dropped unless analytics storage consent is granted,
                // and the remaining value, possibly null, is handed to the controller.
                if (!prefs.getConsentState().isGranted(analyticsStorage)) {
                    instanceIdPref.set(null);
                }
                MeasurementRuntime.checkInitializedComponent(controller);
                controller.applyCachedInstanceId(instanceIdPref.get());
                MeasurementRuntime.checkStateComponent(utils);
                // Probes for the remote config class by loading it. A ClassNotFoundException
                // leaves the marker at 0, and any active rollouts are then cleared with a warning.
                int remoteConfigPresent = 0;
                try {
                    utils.runtime.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    remoteConfigPresent = 1;
                } catch (ClassNotFoundException e) {}
                if (remoteConfigPresent == 0) {
                    StringPreference rolloutsPref = prefs.rolloutsPref;
                    if (!TextUtils.isEmpty(rolloutsPref.get())) {
                        MeasurementRuntime.checkComponent(logger);
                        logger.warning.log("Remote config removed with active feature rollouts");
                        rolloutsPref.set(null);
                    }
                }
                // With neither app id, startup stops here and the service calls below are skipped;
                // the trigger check after the labeled block still runs.
                if (TextUtils.isEmpty(runtime.getAppMetadata().getGmpAppId())) {
                    AppMetadata currentMetadata = runtime.getAppMetadata();
                    currentMetadata.checkInitialized();
                    if (TextUtils.isEmpty(currentMetadata.admobAppId)) {
                        break startup;
                    }
                }
                boolean measurementEnabled = runtime.isMeasurementEnabled();
                SharedPreferences preferences = prefs.preferences;
                // Deferred collection is written only when prefs are not loaded or have no such
                // key, and the manifest does not mark collection deactivated. Example: measurement
                // enabled stores false, measurement disabled stores true.
                if (preferences == null ? true : !preferences.contains("deferred_analytics_collection")) {
                    Boolean deactivated = config.getManifestBoolean("firebase_analytics_collection_deactivated");
                    if ((deactivated != null && deactivated.booleanValue() ? 1 : 0) == 0) {
                        prefs.setDeferredCollection(!measurementEnabled);
                    }
                }
                if (measurementEnabled) {
                    MeasurementRuntime.checkInitializedComponent(controller);
                    controller.onMeasurementEnabled();
                }
                // Resets the session timer, starts a fetch into a fresh reference whose result
                // nothing here reads, and then sends the stored default params bundle to the
                // service.
                SessionTracker sessionTracker = runtime.sessionTracker;
                MeasurementRuntime.checkInitializedComponent(sessionTracker);
                sessionTracker.timer.reset();
                runtime.getServiceClient().fetchInto(new AtomicReference<>());
                ServiceClient client = runtime.getServiceClient();
                Bundle bundle = prefs.defaultParams.get();
                client.checkOnWorkerThread();
                client.checkInitialized();
                // createSnapshot needs the worker thread and an initialized client, which the two
                // checks just above confirm.
                AppSnapshot snapshot = client.createSnapshot(false);
                client.runOnService(new ServiceBundleTask(client, snapshot, bundle, 1));
            }
        }
        l5_2.a();
        if (config.isEnabled(null, Flags.TRIGGER_RECEIVER)) {
            MeasurementRuntime.checkStateComponent(utils);
            utils.checkOnWorkerThread();
            // Same flag and trigger mode as the receiver registration above. When both hold, the
            // upload task runs on its own new thread, so startup does not wait for it.
            if ((utils.getTriggerMode() == 1L ? 1 : 0) != 0) {
                MeasurementRuntime.checkInitializedComponent(controller);
                TriggerUploadTask uploadTask = new TriggerUploadTask();
                uploadTask.controller = controller;
                new Thread(uploadTask).start();
            }
        }
        // Set last, after the startup block, including when that block was left early with no app
        // id or upload ability.
        prefs.initCompleted.set(true);
    }

    /**
     * For kind 4. A waiting thread synchronizes on the same AtomicReference. The flag value for
     * the package is stored while holding its monitor, and notify() in finally wakes one waiter
     * even when the lookup throws, leaving the old value in place.
     */
    private final void fetchAppInstanceId() {
        synchronized ((AtomicReference) payload) {
            try {
                AtomicReference reference = (AtomicReference) payload;
                MeasurementRuntime runtime = ((MeasurementController) target).runtime;
                reference.set(runtime.config.getFlagValue(runtime.getAppMetadata().getPackageName(), Flags.REFERENCE_VALUE));
            } finally {
                ((AtomicReference) payload).notify();
            }
        }
    }

    /**
     * For kind 8. Reads the failure listener from secondary under the callback's primary lock; a
     * null listener means nothing to report. The pending task must hold a failure, and
     * checkNotNull enforces that before the listener is called.
     */
    private final void notifyFailure() {
        synchronized (((tasks.TaskCallback) target).primary) {
            tasks.FailureListener listener = (tasks.FailureListener) ((tasks.TaskCallback) target).secondary;
            if (listener != null) {
                Exception failure = ((tasks.PendingTask) payload).getFailure();
                checks.Checks.checkNotNull(failure);
                listener.onFailure(failure);
            }
        }
    }

    /**
     * For kind 11. Runs the initializer while holding its lock, so concurrent callers on the same
     * initializer run one after another.
     */
    private final void initializeWithContext() {
        client.SdkInitializer initializer = (client.SdkInitializer) payload;
        Context context = (Context) this.target;
        synchronized (initializer.lock) {
            initializer.initialize(context);
            return;
        }
    }

    /**
     * For kind 12. Opens the admob preferences and then, under the store's lock, copies each
     * stored setting into the store. Each read uses the store's current field as the default, so a
     * missing key keeps the in-memory value. Any throwable is reported and logged, not rethrown,
     * and fields loaded before it keep their new values.
     */
    private final void loadAdSharedPreferences() {
        adutil.AdPreferenceStore store = (adutil.AdPreferenceStore) payload;
        Context context = (Context) this.target;
        store.getClass();
        SharedPreferences sharedPreferences = context.getSharedPreferences("admob", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            Object lock;
            lock = store.lock;
            synchronized (lock) {
                store.preferences = sharedPreferences;
                store.editor = editor;
                NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                store.useHttps = store.preferences.getBoolean("use_https", store.useHttps);
                store.contentUrlOptedOut = store.preferences.getBoolean("content_url_opted_out", store.contentUrlOptedOut);
                store.contentUrlHashes = store.preferences.getString("content_url_hashes", store.contentUrlHashes);
                store.gadIdless = store.preferences.getBoolean("gad_idless", store.gadIdless);
                store.contentVerticalOptedOut = store.preferences.getBoolean("content_vertical_opted_out", store.contentVerticalOptedOut);
                store.contentVerticalHashes = store.preferences.getString("content_vertical_hashes", store.contentVerticalHashes);
                store.versionCode = store.preferences.getInt("version_code", store.versionCode);
                // The app settings JSON and its last update time are read together and replace the
                // settings object as one.
                String settingsJson = store.preferences.getString("app_settings_json", store.appSettings.e);
                long settingsUpdated = store.preferences.getLong("app_settings_last_update_ms", store.appSettings.f);
                store.appSettings = new Bj(settingsJson, settingsUpdated);
                store.appLastBackgroundTimeMs = store.preferences.getLong("app_last_background_time_ms", store.appLastBackgroundTimeMs);
                store.requestInSessionCount = store.preferences.getInt("request_in_session_count", store.requestInSessionCount);
                store.firstAdRequestTimeMs = store.preferences.getLong("first_ad_req_time_ms", store.firstAdRequestTimeMs);
                store.neverPoolSlots = store.preferences.getStringSet("never_pool_slots", store.neverPoolSlots);
                store.displayCutout = store.preferences.getString("display_cutout", store.displayCutout);
                store.appMeasurementNpa = store.preferences.getInt("app_measurement_npa", store.appMeasurementNpa);
                store.sdAppMeasureNpa = store.preferences.getInt("sd_app_measure_npa", store.sdAppMeasureNpa);
                store.sdAppMeasureNpaTimestamp = store.preferences.getLong("sd_app_measure_npa_ts", store.sdAppMeasureNpaTimestamp);
                store.inspectorInfo = store.preferences.getString("inspector_info", store.inspectorInfo);
                store.linkedDevice = store.preferences.getBoolean("linked_device", store.linkedDevice);
                store.linkedAdUnit = store.preferences.getString("linked_ad_unit", store.linkedAdUnit);
                store.inspectorUiStorage = store.preferences.getString("inspector_ui_storage", store.inspectorUiStorage);
                store.gdprApplies = store.preferences.getString("IABTCF_gdprApplies", store.gdprApplies);
                store.purposeConsents = store.preferences.getString("IABTCF_PurposeConsents", store.purposeConsents);
                store.tcString = store.preferences.getString("IABTCF_TCString", store.tcString);
                store.hasConsentForCookies = store.preferences.getInt("gad_has_consent_for_cookies", store.hasConsentForCookies);
                // Invalid JSON is logged and leaves nativeAdvancedSettings as it was; a missing
                // key parses the default empty object.
                try {
                    store.nativeAdvancedSettings = new JSONObject(store.preferences.getString("native_advanced_settings", "{}"));
                } catch (JSONException e) {
                    adsupport.AdLogger.warnWithCause("Could not convert native advanced settings to json object", e);
                }
                // Called last, still inside the lock, once every field has been loaded.
                store.onPreferencesLoaded();
            }
        } catch (Throwable e) {
            sdk.AdsServices.instance.exceptionReporter.report("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread", e);
            adutil.ErrorLog.log("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ", e);
        }
    }

    /**
     * For kind 23. Picks a slot in the ad view for an attribution view, reuses or builds that
     * view, and attaches it to the slot or to a new full-size frame. It then finds a media
     * container, queues a deferred task for it and fills it with a web view callback or a main
     * image. Most failures simply return with the media container left empty.
     */
    private void attachAdOverlayViews() {
        Ks manager = (Ks) payload;
        Cs assets = manager.c;
        boolean hasAssets = assets.e();
        Vs adView = (Vs) this.target;
        Context context = null;
        ViewGroup viewgroup;
        attributionSlot: {
            // The slot search runs only when either asset check passes. The first of the two ids
            // whose view is a ViewGroup is used; if neither is, viewgroup is null.
            if (hasAssets || assets.d()) {
                String[] assetIds = {"1098", "3011"};
                for (int i = 0; i < 2; i++) {
                    View view = adView.Y1(assetIds[i]);
                    if (view != null && view instanceof ViewGroup) {
                        viewgroup = (ViewGroup) view;
                        break attributionSlot;
                    }
                }
            }
            viewgroup = null;
        }
        Context viewContext = adView.e().getContext();
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
        ys nativeAd = manager.d;
        View attributionSource;
        // The source view is read while holding the native ad's lock.
        synchronized (nativeAd) {
            attributionSource = nativeAd.d;
        }
        View view;
        // Three cases: an existing source view is reused, an L() result of type sc is turned into
        // a new rounded view, and any other result gives no view.
        if (attributionSource != null) {
            view = nativeAd.F();
            xc options = manager.i;
            // Layout params are positioned only when no slot was found, since the view then goes
            // into the full-size frame instead of a slot.
            if (options != null && viewgroup == null) {
                Ks.b(layoutparams, options.z);
                view.setLayoutParams(layoutparams);
                viewgroup = null;
            }
        } else if (!(nativeAd.L() instanceof sc)) {
            view = null;
        } else {
            sc attribution = (sc) nativeAd.L();
            if (viewgroup == null) {
                Ks.b(layoutparams, attribution.C);
                viewgroup = null;
            }
            tc attributionView = new tc(viewContext);
            checks.Checks.checkNotNull(attribution);
            // Rounded background using the tc corner radii with no inset, filled with
            // attribution.y.
            ShapeDrawable shapedrawable = new ShapeDrawable(new RoundRectShape(tc.w, null, null));
            shapedrawable.getPaint().setColor(attribution.y);
            attributionView.setLayoutParams(layoutparams);
            attributionView.setBackground(shapedrawable);
            RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(-2, -2);
            String text = attribution.v;
            // The text view is added only for non-empty text, and the image's layout params then
            // get a rule relative to the text's id.
            if (!TextUtils.isEmpty(text)) {
                RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(-2, -2);
                TextView textView = new TextView(viewContext);
                textView.setLayoutParams(layoutparams2);
                textView.setId(1195835393);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setText(text);
                textView.setTextColor(attribution.z);
                textView.setTextSize(attribution.A);
                adsupport.DisplayUtils displayUtils = client.ClientRegistry.INSTANCE.displayUtils;
                // Horizontal padding of 4 dp on each side, converted to pixels; no vertical
                // padding.
                textView.setPadding(adsupport.DisplayUtils.dpToPx(viewContext, 4), 0, adsupport.DisplayUtils.dpToPxForMetrics(viewContext.getResources().getDisplayMetrics(), 4), 0);
                attributionView.addView(textView);
                layoutparams1.addRule(1, textView.getId());
            }
            ImageView imageView = new ImageView(viewContext);
            imageView.setLayoutParams(layoutparams1);
            imageView.setId(1195835394);
            ArrayList images = attribution.w;
            // Two or more images become an animation, each frame added with attribution.B as its
            // duration, as AnimationDrawable.addFrame takes it. A frame that fails to unwrap is
            // logged and skipped. Exactly one image is set directly, and none leaves the image
            // view empty.
            if (images != null && images.size() > 1) {
                attributionView.v = new AnimationDrawable();
                for (vc image : (ArrayList<vc>) images) {
                    try {
                        Drawable drawable = (Drawable) dynamic.WrappedObject.unwrap(image.e());
                        attributionView.v.addFrame(drawable, attribution.B);
                    } catch (Exception exception) {
                        adsupport.AdLogger.errorWithCause("Error while getting drawable.", exception);
                    }
                }
                imageView.setBackground(attributionView.v);
            } else if (images != null && images.size() == 1) {
                try {
                    imageView.setImageDrawable((Drawable) dynamic.WrappedObject.unwrap(((vc) images.get(0)).e()));
                } catch (Exception exception) {
                    adsupport.AdLogger.errorWithCause("Error while getting drawable.", exception);
                }
            }
            attributionView.addView(imageView);
            eb p3 = lb.p3;
            // The content description comes from the flag registry value for p3.
            attributionView.setContentDescription((CharSequence) client.FlagRegistry.INSTANCE.values.get(p3));
            view = attributionView;
        }
        // The view is first removed from any old parent, since a view that already has a parent
        // can't be added to another ViewGroup.
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // A found slot is emptied and then gets the view. Otherwise the view goes into a new
            // full-size frame, which is added only when adView.g() is not null.
            if (viewgroup != null) {
                viewgroup.removeAllViews();
                viewgroup.addView(view);
            } else {
                overlayui.AdFrameLayout frame = new overlayui.AdFrameLayout(adView.e().getContext());
                frame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                frame.addView(view);
                ViewGroup container = adView.g();
                if (container != null) {
                    container.addView(frame);
                }
            }
            // Passes the attached view to the ad view together with adView.k(), whether it went
            // into a slot or into the frame.
            adView.X2(view, adView.k());
        }
        // Checks the keys in order and takes the first view that is a ViewGroup; mediaGroup stays
        // null when none match or the list is empty.
        GK mediaKeys = Js.K;
        int keyCount = mediaKeys.y;
        int index = 0;
        ViewGroup mediaGroup;
        while (true) {
            if (index >= keyCount) {
                mediaGroup = null;
                break;
            }
            View candidate = adView.Y1((String) mediaKeys.get(index));
            boolean isGroup = candidate instanceof ViewGroup;
            index++;
            if (isGroup) {
                mediaGroup = (ViewGroup) candidate;
                break;
            }
        }
        // The deferred task is queued with mediaGroup even when it is null, before the null check
        // below.
        deferred.DeferredTask mediaTask = new deferred.DeferredTask(manager, 9, mediaGroup);
        manager.h.execute(mediaTask);
        if (mediaGroup != null) {
            tl webView;
            bs callback;
            // If the first check passes, the web view from R() gets the callback. If it fails and
            // flag V8 is off or the second check fails too, the group is cleared and filled with
            // the main image. Otherwise the web view from P() gets the callback. A null web view
            // returns early.
            if (manager.c(mediaGroup, true)) {
                if (nativeAd.R() == null) {
                    return;
                }
                webView = nativeAd.R();
                callback = new bs(adView, 5, mediaGroup);
            } else {
                ab v8 = lb.V8;
                client.FlagRegistry registry = client.FlagRegistry.INSTANCE;
                if (!(Boolean) registry.values.get(v8) || !manager.c(mediaGroup, false)) {
                    mediaGroup.removeAllViews();
                    View adRoot = adView.e();
                    if (adRoot != null) {
                        context = adRoot.getContext();
                    }
                    if (context != null) {
                        // With no context or no image source, the method returns with the media
                        // group already cleared.
                        Ec images = manager.j.a();
                        if (images != null) {
                            dynamic.WrappedHandle mainImage;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                mainImage = images.f();
                                // A null main image handle or a RemoteException also ends the
                                // method, with the media group left empty.
                                if (mainImage == null) {
                                    return;
                                }
                            } catch (RemoteException remoteexception) {
                                adsupport.AdLogger.warn("Could not get main image drawable");
                                return;
                            }
                            Drawable drawable = (Drawable) dynamic.WrappedObject.unwrap(mainImage);
                            if (drawable != null) {
                                ImageView mainImageView = new ImageView(context);
                                mainImageView.setImageDrawable(drawable);
                                dynamic.WrappedHandle scaleTypeHandle = adView.j();
                                ImageView.ScaleType type;
                                // The ad view's scale type is used only when present and flag v5
                                // is on; otherwise the default Ks.k applies.
                                if (scaleTypeHandle != null) {
                                    ab v5 = lb.v5;
                                    if ((Boolean) registry.values.get(v5)) {
                                        type = (ImageView.ScaleType) dynamic.WrappedObject.unwrap(scaleTypeHandle);
                                    } else {
                                        type = Ks.k;
                                    }
                                } else {
                                    type = Ks.k;
                                }
                                mainImageView.setScaleType(type);
                                mainImageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                mediaGroup.addView(mainImageView);
                            }
                            return;
                        }
                    }
                    return;
                }
                if (nativeAd.P() == null) {
                    return;
                }
                webView = nativeAd.P();
                callback = new bs(adView, 5, mediaGroup);
            }
            // Both callback paths build the same bs from the ad view and the media group.
            webView.T0(callback);
        }
    }

    /**
     * Dispatches on kind. Each branch casts target and payload to its own types and returns,
     * except kind 0, which ends by throwing.
     */
    @Override
    public final void run() {
        // Set only by kind 13 when the binder is not null.
        i8 clearcut = null;
        switch (this.kind) {
            case 0:
                {
                    ReferrerConnection connection = (ReferrerConnection) this.target;
                    ReferrerClient referrerClient = connection.client;
                    MeasurementRuntime runtime = referrerClient.runtime;
                    WorkerScheduler scheduler = runtime.scheduler;
                    MeasurementRuntime.checkComponent(scheduler);
                    scheduler.checkOnWorkerThread();
                    com.google.android.gms.internal.measurement.Q_2 referrerService = (com.google.android.gms.internal.measurement.Q_2) payload;
                    MeasurementLogger logger = runtime.logger;
                    // A null service is logged as a warning. A null response or an exception from
                    // the call is logged as an error and not rethrown.
                    if (referrerService != null) {
                        Bundle bundle = new Bundle();
                        // The request bundle carries only the package name from the connection.
                        bundle.putString("package_name", connection.packageName);
                        try {
                            if (referrerService.O(bundle) == null) {
                                MeasurementRuntime.checkComponent(logger);
                                logger.error.log("Install Referrer Service returned a null response");
                            }
                        } catch (Exception e) {
                            MeasurementRuntime.checkComponent(logger);
                            String message = e.getMessage();
                            logger.error.logValue(message, "Exception occurred while retrieving the Install Referrer");
                        }
                    } else {
                        MeasurementRuntime.checkComponent(logger);
                        logger.warning.log("Attempting to use Install Referrer Service while it is not initialized");
                    }
                    WorkerScheduler clientScheduler = referrerClient.runtime.scheduler;
                    MeasurementRuntime.checkComponent(clientScheduler);
                    clientScheduler.checkOnWorkerThread();
                    // After the worker thread check, this branch throws IllegalStateException
                    // whatever the referrer call returned.
                    throw new IllegalStateException("Unexpected call on client side");
                }
            case 1:
                {
                    // Kind 1. Sends the payload to the service together with a fresh snapshot;
                    // creating it needs the worker thread and an initialized client.
                    ServiceClient serviceClient = ((AppMeasurementDynamiteService) this.target).v.getServiceClient();
                    serviceClient.checkOnWorkerThread();
                    serviceClient.checkInitialized();
                    AppSnapshot snapshot = serviceClient.createSnapshot(false);
                    serviceClient.runOnService(new ServiceCallTask(serviceClient, snapshot, (com.google.android.gms.internal.measurement.e0_2) payload, 0));
                    return;
                }
            case 2:
                initializeMeasurement();
                return;
            case 3:
                {
                    // Kind 3. The service must be made ready before it handles the snapshot in
                    // payload.
                    ServiceCallbacks callbacks = (ServiceCallbacks) this.target;
                    callbacks.service.ensureReady();
                    callbacks.service.handleSnapshot((AppSnapshot) payload);
                    return;
                }
            case 4:
                fetchAppInstanceId();
                return;
            case 5:
                {
                    AppSnapshot snapshot = (AppSnapshot) payload;
                    ServiceClient serviceClient = (ServiceClient) this.target;
                    MeasurementServiceBinder service = serviceClient.service;
                    // Kind 5. With no bound service the call is only logged. A RemoteException is
                    // logged too, and onServiceCallSucceeded runs only after a send that did not
                    // throw.
                    if (service == null) {
                        serviceClient.getLogger().error.log("Failed to send measurementEnabled to service");
                    } else {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            checks.Checks.checkNotNull(snapshot);
                            service.sendMeasurementEnabled(snapshot);
                            serviceClient.onServiceCallSucceeded();
                        } catch (RemoteException e) {
                            serviceClient.getLogger().error.logValue(e, "Failed to send measurementEnabled to the service");
                        }
                    }
                    return;
                }
            case 6:
                {
                    ServiceClient serviceClient = ((ServiceConnectionHandler) this.target).client;
                    serviceClient.checkOnWorkerThread();
                    // Kind 6. Acts only while a service is bound, so a repeated disconnect does
                    // nothing. The service is cleared before reconnectIfNeeded, so that call sees
                    // no connection.
                    if (serviceClient.service != null) {
                        serviceClient.service = null;
                        serviceClient.getLogger().verbose.logValue((ComponentName) payload, "Disconnected from device MeasurementService");
                        serviceClient.checkOnWorkerThread();
                        serviceClient.reconnectIfNeeded();
                    }
                    return;
                }
            case 7:
                {
                    tasks.TaskCallback callback = (tasks.TaskCallback) this.target;
                    tasks.PendingTask next;
                    continuation: {
                        Exception failure;
                        tasks.TaskResult result;
                        try {
                            // Kind 7. Runs the continuation in primary on the finished task in
                            // payload. An ExecutionFailure whose cause is an Exception reports
                            // that cause; any other exception, or an ExecutionFailure without such
                            // a cause, is reported as is. Both set the failure on the result in
                            // secondary.
                            next = (tasks.PendingTask) ((tasks.TaskContinuation) callback.primary).then((tasks.PendingTask) payload);
                            break continuation;
                        } catch (tasks.ExecutionFailure executionFailure) {
                            failure = executionFailure;
                            if (failure.getCause() instanceof Exception) {
                                result = (tasks.TaskResult) callback.secondary;
                                failure = (Exception) failure.getCause();
                                result.setFailure(failure);
                                return;
                            }
                        } catch (Exception e) {
                            failure = e;
                        }
                        result = (tasks.TaskResult) callback.secondary;
                        result.setFailure(failure);
                        return;
                    }
                    // A null continuation result fails the callback with NullPointerException.
                    // Otherwise the callback is attached as the success, failure and cancel
                    // listener of the next task on the immediate executor.
                    if (next == null) {
                        callback.onFailure(new NullPointerException("Continuation returned null"));
                    } else {
                        tasks.ImmediateExecutor executor = tasks.TaskExecutors.immediate;
                        next.addSuccessListener(executor, callback);
                        next.addFailureListener(executor, callback);
                        next.addCancelListener(executor, callback);
                    }
                    return;
                }
            case 8:
                notifyFailure();
                return;
            case 9:
                {
                    channel.ChannelWriter writer = (channel.ChannelWriter) this.target;
                    try {
                        // Kind 9. Writes the message as a frame; any throwable goes to the error
                        // handler, and then the sink is closed.
                        writer.sink.write((frames.Frame) (channel.Message) payload);
                    } catch (Throwable e) {
                        writer.errorHandler.onError(e);
                        writer.sink.close();
                    }
                    return;
                }
            case 10:
                {
                    sdk.AdsServices.instance.clock.getClass();
                    // Kind 10. Target is a start time from elapsedRealtime, and the difference in
                    // ms is recorded as cld_r. Example: start 1000 and now 1450 records 450.
                    long elapsed = SystemClock.elapsedRealtime() - (Long) this.target;
                    sdk.Metrics.recordDuration((Su) payload, "cld_r", elapsed);
                    return;
                }
            case 11:
                initializeWithContext();
                return;
            case 12:
                loadAdSharedPreferences();
                return;
            case 13:
                {
                    ab p4 = lb.p4;
                    // Kind 13. Loads only when flag p4 is on. Each failure ends in the single
                    // error log below. On success the interface is stored in logger.a, given the
                    // wrapped context, and logger.b is set true.
                    boolean enabled = (Boolean) client.FlagRegistry.INSTANCE.values.get(p4);
                    r9 logger = (r9) payload;
                    Context context = (Context) this.target;
                    if (enabled) {
                        loadFailed: {
                            Exception failure;
                            try {
                                IBinder binder = adsupport.DynamiteLoader.load(context)
                                        .instantiate("com.google.android.gms.ads.clearcut.DynamiteClearcutLogger");
                                int stubVersion = h8.v;
                                if (binder != null) {
                                    // Uses the local interface when the binder is in this process;
                                    // otherwise it wraps the binder in a g8 with the interface
                                    // name.
                                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.clearcut.IClearcut");
                                    clearcut = localInterface instanceof i8 ? (i8) localInterface
                                            : new g8(binder, "com.google.android.gms.ads.clearcut.IClearcut", 1);
                                }
                            } catch (Exception e) {
                                try {
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    throw new adsupport.LoadException(e);
                                } catch (adsupport.LoadException | RemoteException | NullPointerException e2) {
                                    failure = e2;
                                    break loadFailed;
                                }
                            }
                            try {
                                if (false) {
                                    throw (adsupport.LoadException) null;
                                }
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                // With a null binder, clearcut stays null and the call on logger.a
                                // throws NullPointerException, which the catch turns into the same
                                // error log.
                                logger.a = clearcut;
                                dynamic.WrappedObject wrappedContext = new dynamic.WrappedObject<>(context);
                                logger.a.V(wrappedContext);
                                logger.b = true;
                                return;
                            } catch (adsupport.LoadException | RemoteException | NullPointerException e) {
                                failure = e;
                            }
                        }
                        adsupport.AdLogger.error("Cannot dynamite load clearcut");
                    }
                    return;
                }
            case 14:
                {
                    overlay.OverlayLauncher launcher = sdk.AdsServices.instance.overlayLauncher;
                    // Kind 14. Launches the overlay described by the parcel in payload, using
                    // field a of the zzbtg target, with the final argument true.
                    overlay.OverlayLauncher.launch(((zzbtg) this.target).a, (AdOverlayInfoParcel) payload, true);
                    return;
                }
            // Kind 15. Target is the URL string passed to the payload's handler.
            case 15:
                {
                    ((adsupport.UrlHandler) payload).handle((String) this.target);
                    return;
                }
            case 16:
                {
                    ek listener = ((Dk) payload).A;
                    // Kind 16. Reports the target string as the extra value of an error event, but
                    // only when a listener is set.
                    if (listener != null) {
                        ((ik) listener).c("error", "what", "ExoPlayerAdapter error", "extra", (String) this.target);
                    }
                    return;
                }
            case 17:
                {
                    int gcacheCode = fl.R;
                    // Kind 17. Passes the target map to the payload under the event name
                    // onGcacheInfoEvent.
                    Map info = (Map) this.target;
                    ((sk) payload).d("onGcacheInfoEvent", info);
                    return;
                }
            case 18:
                {
                    Ml gmsgHandler = (Ml) payload;
                    gmsgHandler.getClass();
                    // Kind 18. Parses target into a Uri. Without a web view client it is logged at
                    // debug level and dropped.
                    Uri uri = Uri.parse((String) this.target);
                    zl webViewClient = ((Il) (tl) gmsgHandler.b.w).I;
                    if (webViewClient == null) {
                        adsupport.AdLogger.debug("Unable to pass GMSG, no AdWebViewClient for AdWebView!");
                    } else {
                        webViewClient.c0(uri);
                    }
                    return;
                }
            case 19:
                {
                    Bn reporter = (Bn) payload;
                    reporter.getClass();
                    ab h9 = lb.h9;
                    // Kind 19. Flag h9 picks the handler from th.e with tag AttributionReporting
                    // or the one from th.a with AttributionReportingSampled. The chosen handler is
                    // stored on the reporter in i or h before the throwable is passed to it.
                    boolean fullReporting = (Boolean) client.FlagRegistry.INSTANCE.values.get(h9);
                    Throwable error = (Throwable) this.target;
                    Context context = reporter.a;
                    uh handler;
                    String tag;
                    if (fullReporting) {
                        handler = th.e(context);
                        reporter.i = handler;
                        tag = "AttributionReporting";
                    } else {
                        handler = th.a(context);
                        reporter.h = handler;
                        tag = "AttributionReportingSampled";
                    }
                    handler.b(tag, error);
                    return;
                }
            case 20:
                {
                    // Kind 20. Passes the target string to the payload with a null second
                    // argument.
                    String message = (String) this.target;
                    ((mG) payload).a(message, null);
                    return;
                }
            // Kind 21. Sends the target JSON to the payload's v under the name
            // AFMA_updateActiveView.
            case 21:
                ((Un) payload).v.L0("AFMA_updateActiveView", (JSONObject) this.target);
                return;
            // Kind 22. Passes the target, cast to Vs, to the payload.
            case 22:
                ((us) payload).w((Vs) this.target);
                return;
            case 23:
                attachAdOverlayViews();
                return;
            case 24:
                {
                    ab v4 = lb.v4;
                    // Kind 24. Calls the payload with the target view only when both flag v4 and
                    // pb.V.a are true.
                    if ((Boolean) client.FlagRegistry.INSTANCE.values.get(v4) && pb.V.a) {
                        ((oG) payload).a((View) this.target);
                    }
                    return;
                }
            case 25:
                {
                    // Kind 25. Calls s0 on the web view and passes the presenter's ad config to
                    // its overlay when both exist. With flag Y0 on, a web view not attached to a
                    // window is then paused and D() is called.
                    Dy presenter = (Dy) payload;
                    presenter.getClass();
                    tl webView = (tl) this.target;
                    webView.s0();
                    Kl overlay = webView.q();
                    client.AdConfig adConfig = presenter.d.a;
                    if (adConfig != null && overlay != null) {
                        overlay.t4(adConfig);
                    }
                    ab y0 = lb.Y0;
                    if ((Boolean) client.FlagRegistry.INSTANCE.values.get(y0) && !webView.isAttachedToWindow()) {
                        webView.onPause();
                        webView.D();
                    }
                    return;
                }
            default:
                {
                    // Any kind outside 0 to 25. The C flag is checked and set under the static
                    // start lock, so the setup below runs at most once per monitor even when
                    // several events arrive at once; the event is added after that.
                    UF monitor = (UF) payload;
                    RF event = (RF) this.target;
                    monitor.getClass();
                    Object startLock;
                    startLock = UF.F;
                    synchronized (startLock) {
                        if (!monitor.C) {
                            monitor.C = true;
                            // Setup runs only when UF.a() is true, and it reads the app id and the
                            // version before anything is scheduled.
                            if (UF.a()) {
                                try {
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    adutil.DeviceUtils deviceUtils = sdk.AdsServices.instance.deviceUtils;
                                    monitor.y = adutil.DeviceUtils.getAppIdFromManifest(monitor.v);
                                } catch (RemoteException e) {
                                    // A RemoteException is reported with a fixed tag, and
                                    // monitor.y keeps its earlier value.
                                    sdk.AdsServices.instance.exceptionReporter.report("CuiMonitor.gettingAppIdFromManifest", e);
                                }
                                versions.VersionReader versionReader = versions.VersionReader.instance;
                                Context monitorContext = monitor.v;
                                versionReader.getClass();
                                monitor.z = versions.VersionReader.readVersion(monitorContext);
                                bb l7 = lb.L7;
                                client.FlagRegistry registry = client.FlagRegistry.INSTANCE;
                                // The flag L7 value in ms serves as both initial delay and period.
                                // Flag Ba picks fixed delay, counted from the end of each run,
                                // over fixed rate, counted from start times. Example: 60000 gives
                                // a first run after 60 seconds.
                                int intervalMs = (Integer) registry.values.get(l7);
                                ab ba = lb.Ba;
                                if ((Boolean) registry.values.get(ba)) {
                                    ScheduledThreadPoolExecutor executor = Oj.d;
                                    long interval = intervalMs;
                                    executor.scheduleWithFixedDelay(monitor, interval, interval, TimeUnit.MILLISECONDS);
                                } else {
                                    ScheduledThreadPoolExecutor executor = Oj.d;
                                    long interval = intervalMs;
                                    executor.scheduleAtFixedRate(monitor, interval, interval, TimeUnit.MILLISECONDS);
                                }
                            }
                        }
                    }
                    // Events are added only when UF.a() is true and the event is not null, under
                    // the event lock.
                    if (UF.a() && event != null) {
                        Object eventLock;
                        eventLock = UF.E;
                        synchronized (eventLock) {
                            int eventCount = ((fG) monitor.x.w).D();
                            bb m7 = lb.M7;
                            client.FlagRegistry registry = client.FlagRegistry.INSTANCE;
                            // Events are dropped once the batch holds as many entries as flag M7
                            // allows. Example: with a limit of 100 and 100 entries, this event is
                            // skipped.
                            if (eventCount < ((Integer) registry.values.get(m7)).intValue()) {
                                kS builder = aG.D();
                                WF eventType = event.a;
                                // Every field copy follows the same pattern: k() on the builder,
                                // then a static aG setter on builder.w with one event or monitor
                                // value.
                                builder.k();
                                aG.H((aG) builder.w, eventType);
                                boolean eventFlag = event.c;
                                builder.k();
                                aG.I((aG) builder.w, eventFlag);
                                long eventTime = event.b;
                                builder.k();
                                aG.J((aG) builder.w, eventTime);
                                builder.k();
                                aG.L((aG) builder.w);
                                String sdkVersion = monitor.w.v;
                                builder.k();
                                aG.M((aG) builder.w, sdkVersion);
                                String appId = monitor.y;
                                builder.k();
                                aG.N((aG) builder.w, appId);
                                String osRelease = Build.VERSION.RELEASE;
                                builder.k();
                                aG.O((aG) builder.w, osRelease);
                                int sdkInt = Build.VERSION.SDK_INT;
                                builder.k();
                                aG.P((aG) builder.w, sdkInt);
                                YF eventFormat = event.e;
                                builder.k();
                                aG.R((aG) builder.w, eventFormat);
                                int eventCode = event.f;
                                builder.k();
                                aG.S((aG) builder.w, eventCode);
                                long appVersion = monitor.z;
                                builder.k();
                                aG.T((aG) builder.w, appVersion);
                                XF eventSource = event.d;
                                builder.k();
                                aG.U((aG) builder.w, eventSource);
                                String eventG = event.g;
                                builder.k();
                                aG.V((aG) builder.w, eventG);
                                String eventH = event.h;
                                builder.k();
                                aG.W((aG) builder.w, eventH);
                                String eventI = event.i;
                                builder.k();
                                aG.X((aG) builder.w, eventI);
                                zu lookup = monitor.A.a(event.i);
                                String lookupValue;
                                Eg lookupEntry;
                                // A missing lookup result or a null entry is stored as an empty
                                // string.
                                if (lookup != null && (lookupEntry = lookup.b) != null) {
                                    lookupValue = lookupEntry.toString();
                                } else {
                                    lookupValue = "";
                                }
                                builder.k();
                                aG.Y((aG) builder.w, lookupValue);
                                String eventJ = event.j;
                                builder.k();
                                aG.Z((aG) builder.w, eventJ);
                                String eventM = event.m;
                                builder.k();
                                aG.G((aG) builder.w, eventM);
                                String eventK = event.k;
                                builder.k();
                                aG.a0((aG) builder.w, eventK);
                                String eventL = event.l;
                                builder.k();
                                aG.F((aG) builder.w, eventL);
                                long eventN = event.n;
                                builder.k();
                                aG.K((aG) builder.w, eventN);
                                ab q7 = lb.Q7;
                                // The monitor's B collection is attached only with flag Q7 on.
                                if ((Boolean) registry.values.get(q7)) {
                                    AbstractCollection collection = monitor.B;
                                    builder.k();
                                    aG.Q((aG) builder.w, collection);
                                }
                                // The finished record is wrapped in an entry and appended to the
                                // shared batch x, whose size the count check above reads under the
                                // same lock.
                                kS batchBuilder = monitor.x;
                                kS entryBuilder = eG.D();
                                entryBuilder.k();
                                eG.F((eG) entryBuilder.w, (aG) builder.i());
                                batchBuilder.k();
                                fG.H((fG) batchBuilder.w, (eG) entryBuilder.i());
                            }
                        }
                    }
                    return;
                }
        }
    }
}
