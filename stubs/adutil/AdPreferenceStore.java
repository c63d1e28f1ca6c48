package adutil;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.Bj;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

/** Stand-in for the ads SDK's preference store: the "admob" preferences' values, with defaults until loaded. */
public class AdPreferenceStore {
    public final Object lock = new Object();
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public boolean loaded;
    public boolean useHttps;
    public boolean contentUrlOptedOut;
    public String contentUrlHashes = "";
    public boolean gadIdless;
    public boolean contentVerticalOptedOut;
    public String contentVerticalHashes = "";
    public int versionCode = -1;
    public Bj appSettings = new Bj("", 0L);
    public long appLastBackgroundTimeMs;
    public int requestInSessionCount = -1;
    public long firstAdRequestTimeMs;
    public Set<String> neverPoolSlots = Collections.emptySet();
    public String displayCutout = "";
    public int appMeasurementNpa = -1;
    public int sdAppMeasureNpa = -1;
    public long sdAppMeasureNpaTimestamp;
    public String inspectorInfo = "{}";
    public boolean linkedDevice;
    public String linkedAdUnit = "";
    public String inspectorUiStorage = "{}";
    public String gdprApplies = "-1";
    public String purposeConsents = "-1";
    public String tcString = "-1";
    public int hasConsentForCookies = -1;
    public JSONObject nativeAdvancedSettings = new JSONObject();

    /** Wakes whoever waits on the lock for the load. */
    public void onPreferencesLoaded() {
        // Only sets the flag and wakes waiters; nothing here reads the preferences, so each field
        // keeps its default unless code assigns it.
        loaded = true;
        lock.notifyAll();
    }
}
