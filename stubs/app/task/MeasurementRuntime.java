package app.task;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the measurement SDK's runtime (outside code the app carries): the holder of the
 * measurement components, built from a Context. Preferences live in the SharedPreferences file
 * "com.google.android.gms.measurement.prefs"; configuration comes from the application's manifest
 * meta-data. Work that must run on the worker thread goes through scheduler.submit.
 */
public class MeasurementRuntime {
    final Context context;
    final WorkerScheduler scheduler = new WorkerScheduler();
    final AtomicInteger initializedComponents = new AtomicInteger();
    /** ProcessComponent, AppMetadata (twice: created, then initialized), LocalStore, ServiceClient, utils and prefs. */
    final int expectedComponents = 7;
    final long startTime = System.currentTimeMillis();
    final MeasurementLogger logger = new MeasurementLogger();
    final MeasurementConfig config;
    final MeasurementUtils utils = new MeasurementUtils(this);
    final MeasurementPrefs prefs = new MeasurementPrefs(this);
    final MeasurementController controller = new MeasurementController(this);
    final SessionTracker sessionTracker = new SessionTracker(this);
    String overrideAppId;
    boolean started;
    ProcessComponent processComponent;
    AppMetadata appMetadata;
    LocalStore localStore;
    ServiceClient serviceClient;

    public MeasurementRuntime(Context context) {
        this.context = context;
        this.config = new MeasurementConfig(context);
    }

    static void checkComponent(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    static void checkStateComponent(Component component) {
        checkComponent(component);
        if (!component.initialized) throw new IllegalStateException("Component not initialized");
    }

    static void checkInitializedComponent(Component component) {
        checkStateComponent(component);
    }

    AppMetadata getAppMetadata() {
        checkComponent(appMetadata);
        return appMetadata;
    }

    ServiceClient getServiceClient() {
        checkComponent(serviceClient);
        return serviceClient;
    }

    LocalStore getDatabase() {
        checkComponent(localStore);
        return localStore;
    }

    /** Uploads need the network permissions and, outside instant apps and test labs, the receiver and service. */
    boolean canUpload() {
        return utils.hasPermission("android.permission.INTERNET") && utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")
                && (wrappers.AppWrappers.of(context).isInstantApp() || config.isTestEnvironment()
                || MeasurementUtils.isReceiverEnabled(context) && MeasurementUtils.isServiceEnabled(context));
    }

    /** The user's stored choice, else the manifest's collection switch, else on. */
    boolean isMeasurementEnabled() {
        // Never reads the manifest key firebase_analytics_collection_deactivated, which in
        // Firebase Analytics turns collection off whatever else is set.
        SharedPreferences preferences = prefs.preferences;
        if (preferences != null && preferences.contains("measurement_enabled")) return preferences.getBoolean("measurement_enabled", true);
        Boolean enabled = config.getManifestBoolean("firebase_analytics_collection_enabled");
        return enabled == null || enabled;
    }

    void ensureAppIdAvailable() {
        getAppMetadata().checkInitialized();
    }
}

/** A component of the runtime; initialized is set once it is ready. */
class Component {
    final MeasurementRuntime runtime;
    boolean initialized;

    Component(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    void checkOnWorkerThread() {
        runtime.scheduler.checkOnWorkerThread();
    }

    MeasurementLogger getLogger() {
        return runtime.logger;
    }

    /** A component made by start-up counts itself when it is ready. */
    void initialize() {
        runtime.initializedComponents.incrementAndGet();
    }

    void onInitialize() {}

    void checkInitialized() {
        if (!initialized) throw new IllegalStateException("Not initialized");
    }
}

/** The measurement worker thread. */
class WorkerScheduler {
    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        worker = new Thread(runnable, "Measurement Worker");
        worker.setDaemon(true);
        return worker;
    });

    Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    void checkOnWorkerThread() {
        if (Thread.currentThread() != worker) throw new IllegalStateException("Call expected from worker thread");
    }
}

class ProcessComponent extends Component {
    ProcessComponent(MeasurementRuntime runtime) {
        super(runtime);
    }
}

class LocalStore extends Component {
    int resets;

    LocalStore(MeasurementRuntime runtime) {
        super(runtime);
    }

    void resetData() {
        resets++;
        runtime.logger.verbose.log("Local data reset");
    }
}

/** What start-up is handed: the config version and the launch parameters. */
class InitParams {
    final long configVersion;
    final com.google.android.gms.internal.measurement.m0_2 launchParams;

    InitParams(long configVersion, com.google.android.gms.internal.measurement.m0_2 launchParams) {
        this.configVersion = configVersion;
        this.launchParams = launchParams;
    }
}

/** The app's identity: package name, Google app id (manifest "google_app_id") and AdMob app id. */
class AppMetadata extends Component {
    long cachedTime;
    String cachedValue;
    long configVersion;
    String admobAppId;
    private String packageName;
    private String gmpAppId;

    AppMetadata(MeasurementRuntime runtime) {
        super(runtime);
    }

    @Override
    void initialize() {
        packageName = runtime.context.getPackageName();
        gmpAppId = runtime.config.getManifestString("google_app_id");
        admobAppId = runtime.config.getManifestString("com.google.android.gms.ads.APPLICATION_ID");
        super.initialize();
    }

    String getPackageName() {
        return packageName;
    }

    String getGmpAppId() {
        return gmpAppId;
    }
}

class MeasurementUtils extends Component {
    MeasurementUtils(MeasurementRuntime runtime) {
        super(runtime);
    }

    boolean isDebugModeApp(String packageName, String debugApp) {
        return packageName != null && packageName.equals(debugApp);
    }

    /** Trigger uploads (mode 1) need the attribution API of Android 13. */
    long getTriggerMode() {
        return android.os.Build.VERSION.SDK_INT >= 33 ? 1L : 0L;
    }

    boolean hasPermission(String permission) {
        return runtime.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    static boolean isReceiverEnabled(Context context) {
        try {
            return context.getPackageManager().getReceiverInfo(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementReceiver"), 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static boolean isServiceEnabled(Context context) {
        try {
            return context.getPackageManager().getServiceInfo(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"), 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A change is a stored id that differs from the current one: the GMP app id, or without one the AdMob app id. */
    static boolean appIdsChanged(String gmpAppId, String storedGmpAppId, String admobAppId, String storedAdmobAppId) {
        if (!TextUtils.isEmpty(gmpAppId) || !TextUtils.isEmpty(storedGmpAppId)) {
            return !TextUtils.isEmpty(storedGmpAppId) && !storedGmpAppId.equals(gmpAppId);
        }
        return !TextUtils.isEmpty(storedAdmobAppId) && !storedAdmobAppId.equals(admobAppId);
    }
}

/** The measurement preferences, opened when the component initializes. */
class MeasurementPrefs extends Component {
    SharedPreferences preferences;
    final StringPreference adPersonalization = new StringPreference(this, "allow_personalized_ads");
    final StringPreference resetMarker = new StringPreference(this, "previous_os_version");
    final LongPreference firstOpenTime = new LongPreference(this, "first_open_time");
    final StringPreference instanceIdPref = new StringPreference(this, "app_instance_id");
    final StringPreference rolloutsPref = new StringPreference(this, "stored_rollouts");
    final BundlePreference defaultParams = new BundlePreference(this, "default_event_parameters");
    final BooleanPreference initCompleted = new BooleanPreference(this, "init_completed");

    MeasurementPrefs(MeasurementRuntime runtime) {
        super(runtime);
    }

    @Override
    void onInitialize() {
        preferences = runtime.context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }

    SharedPreferences getPreferences() {
        return preferences;
    }

    SharedPreferences getDefaultSharedPreferences() {
        return runtime.context.getSharedPreferences(runtime.context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    ConsentState getConsentState() {
        return ConsentState.decode(preferences.getString("consent_settings", null), preferences.getInt("consent_source", 100));
    }

    boolean isPriorityAllowed(int priority) {
        return ConsentState.canOverride(priority, preferences.getInt("consent_source", 100));
    }

    void setDeferredCollection(boolean deferred) {
        preferences.edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }
}

/** One key of the measurement preferences. */
class Preference {
    final MeasurementPrefs prefs;
    final String key;

    Preference(MeasurementPrefs prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }
}

class LongPreference extends Preference {
    LongPreference(MeasurementPrefs prefs, String key) {
        super(prefs, key);
    }

    long get() {
        return prefs.getPreferences().getLong(key, 0L);
    }

    void set(long value) {
        prefs.getPreferences().edit().putLong(key, value).apply();
    }
}

class StringPreference extends Preference {
    StringPreference(MeasurementPrefs prefs, String key) {
        super(prefs, key);
    }

    String get() {
        return prefs.getPreferences().getString(key, null);
    }

    void set(String value) {
        prefs.getPreferences().edit().putString(key, value).apply();
    }
}

class BooleanPreference extends Preference {
    BooleanPreference(MeasurementPrefs prefs, String key) {
        super(prefs, key);
    }

    void set(boolean value) {
        prefs.getPreferences().edit().putBoolean(key, value).apply();
    }
}

/** A Bundle of strings kept as a JSON object. */
class BundlePreference extends Preference {
    BundlePreference(MeasurementPrefs prefs, String key) {
        super(prefs, key);
    }

    Bundle get() {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(prefs.getPreferences().getString(key, "{}"));
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String name = keys.next();
                bundle.putString(name, json.getString(name));
            }
        } catch (JSONException e) {
            prefs.getLogger().error.logValue(e.getMessage(), "Bad default event parameters");
        }
        return bundle;
    }
}

/** Log channels over Android's log, tag "FA". */
class MeasurementLogger {
    final LogChannel verbose = new LogChannel(Log.VERBOSE);
    final LogChannel debug = new LogChannel(Log.DEBUG);
    final LogChannel info = new LogChannel(Log.INFO);
    final LogChannel warning = new LogChannel(Log.WARN);
    final LogChannel error = new LogChannel(Log.ERROR);
}

class LogChannel {
    private final int priority;

    LogChannel(int priority) {
        this.priority = priority;
    }

    void log(String message) {
        Log.println(priority, "FA", message);
    }

    void logValue(Object value, String message) {
        log(message + ": " + value);
    }

    void logValues(Object first, Object second, String message) {
        log(message + ": " + first + ", " + second);
    }
}

/** Configuration: the application's manifest meta-data and the flags. */
class MeasurementConfig {
    private final Context context;
    private final Bundle metaData;
    String debugAppSetting;

    MeasurementConfig(Context context) {
        this.context = context;
        Bundle metaData = context.getApplicationInfo().metaData;
        this.metaData = metaData == null ? new Bundle() : metaData;
    }

    boolean isEnabled(String appId, Flag<Boolean> flag) {
        return flag.value;
    }

    Object getFlagValue(String packageName, Flag<?> flag) {
        return flag.value;
    }

    Boolean getManifestBoolean(String key) {
        return metaData.containsKey(key) ? metaData.getBoolean(key) : null;
    }

    String getManifestString(String key) {
        Object value = metaData.get(key);
        return value == null ? null : value.toString();
    }

    ConsentValue getConsentDefault(String key) {
        Boolean allowed = getManifestBoolean(key);
        return allowed == null ? ConsentValue.UNINITIALIZED : allowed ? ConsentValue.GRANTED : ConsentValue.DENIED;
    }

    /** Firebase Test Lab marks its devices with this system setting. */
    boolean isTestEnvironment() {
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }
}

class Flag<T> {
    final String name;
    volatile T value;

    Flag(String name, T value) {
        this.name = name;
        this.value = value;
    }
}

final class Flags {
    static final Flag<Boolean> TRIGGER_RECEIVER = new Flag<>("measurement.rb.attribution.client2", false);
    static final Flag<Boolean> TRISTATE_CONSENT_DEFAULTS = new Flag<>("measurement.tristate_consent_defaults", false);
    static final Flag<Boolean> CONSENT_OVERRIDE = new Flag<>("measurement.consent_override", false);
    static final Flag<Boolean> TCF_SUPPORT = new Flag<>("measurement.tcf.client", true);
    static final Flag<String> REFERENCE_VALUE = new Flag<>("measurement.reference_value", "");

    private Flags() {}
}

/** Receives "triggers available" broadcasts and uploads them. */
class TriggerReceiver extends BroadcastReceiver {
    private final MeasurementRuntime runtime;

    TriggerReceiver(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TriggerUploadTask task = new TriggerUploadTask();
        task.controller = runtime.controller;
        runtime.scheduler.submit(task);
    }
}

/** Clears the previous-OS marker when the OS was updated since it was written. */
class ResetPolicy {
    final MeasurementRuntime runtime;

    ResetPolicy(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    boolean isEnabled() {
        return runtime.prefs.initialized;
    }

    boolean shouldReset() {
        String previous = runtime.prefs.resetMarker.get();
        return previous != null && !previous.equals(android.os.Build.VERSION.RELEASE);
    }
}

class SessionTracker extends Component {
    final SessionTimer timer = new SessionTimer();

    SessionTracker(MeasurementRuntime runtime) {
        super(runtime);
        initialized = true;
    }
}

class SessionTimer {
    long startedAt;

    void reset() {
        startedAt = android.os.SystemClock.elapsedRealtime();
    }
}

/** The install-referrer side: a client of the runtime and its connection for one package. */
class ReferrerClient {
    final MeasurementRuntime runtime;

    ReferrerClient(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }
}

class ReferrerConnection {
    final ReferrerClient client;
    final String packageName;

    ReferrerConnection(ReferrerClient client, String packageName) {
        this.client = client;
        this.packageName = packageName;
    }
}
