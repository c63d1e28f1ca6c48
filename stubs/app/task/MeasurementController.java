/*
 * In this stub, applying consent, starting measurement and uploading triggers only set a field or
 * log a line, so nothing here reaches a service or changes what gets collected.
 */
package app.task;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the measurement SDK's controller (outside code the app carries): it applies and
 * stores consent (SharedPreferences keys consent_settings, consent_source, dma_consent_settings),
 * user properties, the TCF data of the default preferences, and the cached app instance id.
 */
public class MeasurementController extends Component {
    final ResetPolicy resetPolicy;
    SharedPreferences.OnSharedPreferenceChangeListener tcfPrefListener;
    Runnable tcfUpdateTask;
    ConsentState appliedConsent;
    String appInstanceId;
    String tcfData;
    boolean measurementStarted;

    MeasurementController(MeasurementRuntime runtime) {
        super(runtime);
        resetPolicy = new ResetPolicy(runtime);
        initialized = true;
    }

    MeasurementPrefs getPrefs() {
        return runtime.prefs;
    }

    /** Stores the consent when its priority may replace the stored one, or when told to override. */
    void setConsent(ConsentState consent, long time, boolean override) {
        SharedPreferences preferences = runtime.prefs.getPreferences();
        if (override || ConsentState.canOverride(consent.source, preferences.getInt("consent_source", 100))) {
            preferences.edit().putString("consent_settings", consent.encode()).putInt("consent_source", consent.source).apply();
            getLogger().debug.logValue(consent.encode(), "Consent set at " + time);
        }
    }

    void applyConsent(ConsentState consent) {
        appliedConsent = consent;
    }

    void setDmaConsent(DmaConsent consent, boolean override) {
        SharedPreferences preferences = runtime.prefs.getPreferences();
        int stored = DmaConsent.parse(preferences.getString("dma_consent_settings", null)).source;
        if (override || ConsentState.canOverride(consent.source, stored)) {
            preferences.edit().putString("dma_consent_settings", consent.encode()).apply();
        }
    }

    /**
     * This stub writes the property into the measurement preferences under its own name and
     * ignores fromUser, unlike the measurement SDK, which keeps user properties in its database.
     */
    void setUserProperty(String origin, String name, String value, boolean fromUser) {
        runtime.prefs.getPreferences().edit().putString(name, value).apply();
        getLogger().debug.log("Setting user property " + name + " = " + value + " from " + origin);
    }

    /** Reads the IAB TCF values that a consent tool keeps in the default preferences. */
    void updateTcfData() {
        SharedPreferences tcf = getPrefs().getDefaultSharedPreferences();
        tcfData = "gdprApplies=" + tcf.getAll().get("IABTCF_gdprApplies") + ";tcString=" + tcf.getString("IABTCF_TCString", "");
    }

    void applyCachedInstanceId(String id) {
        appInstanceId = id;
    }

    void onMeasurementEnabled() {
        measurementStarted = true;
        getLogger().debug.log("Measurement enabled");
    }
}

enum ConsentValue {
    UNINITIALIZED, GRANTED, DENIED;

    char code() {
        return this == GRANTED ? '1' : this == DENIED ? '0' : '-';
    }

    static ConsentValue of(char code) {
        return code == '1' ? GRANTED : code == '0' ? DENIED : UNINITIALIZED;
    }

    static ConsentValue of(Boolean allowed) {
        return allowed == null ? UNINITIALIZED : allowed ? GRANTED : DENIED;
    }

    /** Launch bundles say "granted" or "denied". */
    static ConsentValue of(String bundleValue) {
        return "granted".equals(bundleValue) ? GRANTED : "denied".equals(bundleValue) ? DENIED : UNINITIALIZED;
    }
}

/** A consent state with the priority it came from (a lower number wins), stored as a code per type: 1 granted, 0 denied, - unset. */
class ConsentState {
    enum Type { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA }

    final EnumMap<Type, ConsentValue> values = new EnumMap<>(Type.class);
    final int source;

    ConsentState(EnumMap<Type, ConsentValue> values, int source) {
        this.values.putAll(values);
        this.source = source;
    }

    ConsentState(Boolean adStorage, Boolean analyticsStorage, int source) {
        values.put(Type.AD_STORAGE, ConsentValue.of(adStorage));
        values.put(Type.ANALYTICS_STORAGE, ConsentValue.of(analyticsStorage));
        this.source = source;
    }

    static ConsentState fromBundle(int source, Bundle bundle) {
        EnumMap<Type, ConsentValue> values = new EnumMap<>(Type.class);
        values.put(Type.AD_STORAGE, ConsentValue.of(bundle.getString("ad_storage")));
        values.put(Type.ANALYTICS_STORAGE, ConsentValue.of(bundle.getString("analytics_storage")));
        return new ConsentState(values, source);
    }

    static boolean canOverride(int priority, int storedSource) {
        return priority <= storedSource;
    }

    boolean hasValues() {
        for (ConsentValue value : values.values()) if (value != ConsentValue.UNINITIALIZED) return true;
        return false;
    }

    /** Not denied counts as granted. */
    boolean isGranted(Type type) {
        return values.get(type) != ConsentValue.DENIED;
    }

    String encode() {
        return "" + code(Type.AD_STORAGE) + code(Type.ANALYTICS_STORAGE);
    }

    private char code(Type type) {
        ConsentValue value = values.get(type);
        return value == null ? '-' : value.code();
    }

    static ConsentState decode(String encoded, int source) {
        EnumMap<Type, ConsentValue> values = new EnumMap<>(Type.class);
        if (encoded != null && encoded.length() == 2) {
            values.put(Type.AD_STORAGE, ConsentValue.of(encoded.charAt(0)));
            values.put(Type.ANALYTICS_STORAGE, ConsentValue.of(encoded.charAt(1)));
        }
        return new ConsentState(values, source);
    }
}

/** The DMA consent (ad user data) with its source, stored as "source:code". */
class DmaConsent {
    final EnumMap<ConsentState.Type, ConsentValue> values = new EnumMap<>(ConsentState.Type.class);
    final int source;

    DmaConsent(EnumMap<ConsentState.Type, ConsentValue> values, int source, Object unused1, Object unused2) {
        this.values.putAll(values);
        this.source = source;
    }

    DmaConsent(int source, Boolean adUserData, Object unused1, Object unused2) {
        values.put(ConsentState.Type.AD_USER_DATA, ConsentValue.of(adUserData));
        this.source = source;
    }

    static DmaConsent parse(String stored) {
        if (stored == null || !stored.matches("-?\\d+:[-01]")) return new DmaConsent(100, null, null, null);
        String[] parts = stored.split(":");
        EnumMap<ConsentState.Type, ConsentValue> values = new EnumMap<>(ConsentState.Type.class);
        values.put(ConsentState.Type.AD_USER_DATA, ConsentValue.of(parts[1].charAt(0)));
        return new DmaConsent(values, Integer.parseInt(parts[0]), null, null);
    }

    static DmaConsent fromBundle(int source, Bundle bundle) {
        EnumMap<ConsentState.Type, ConsentValue> values = new EnumMap<>(ConsentState.Type.class);
        values.put(ConsentState.Type.AD_USER_DATA, ConsentValue.of(bundle.getString("ad_user_data")));
        return new DmaConsent(values, source, null, null);
    }

    static Boolean readPersonalizedAds(Bundle bundle) {
        String value = bundle.getString("ad_personalization");
        return "granted".equals(value) ? Boolean.TRUE : "denied".equals(value) ? Boolean.FALSE : null;
    }

    String encode() {
        ConsentValue value = values.get(ConsentState.Type.AD_USER_DATA);
        return source + ":" + (value == null ? '-' : value.code());
    }
}

class TcfUpdateTask implements Runnable {
    private final MeasurementController controller;

    TcfUpdateTask(MeasurementController controller, MeasurementRuntime runtime, int kind) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.updateTcfData();
    }
}

/** Refreshes the TCF data when a consent tool changes an IABTCF_ key. */
class TcfPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    MeasurementController controller;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (key != null && key.startsWith("IABTCF_")) controller.runtime.scheduler.submit(controller.tcfUpdateTask);
    }
}

class TriggerUploadTask implements Runnable {
    MeasurementController controller;

    @Override
    public void run() {
        // Only logs in this stub; no pending triggers are read or sent.
        controller.getLogger().debug.log("Uploading pending triggers");
    }
}
