/*
 * Bundles unrelated single-purpose callbacks behind one class, each interface method doing a fixed
 * job. These jobs are reading the installer package name, pulling items from a campaign list,
 * filtering content entries, encoding maps, logging events and pausing scene transitions. The
 * class has no fields, so one instance can serve every interface it implements at once. The static
 * string and parameter-check helpers work independently of the interface methods.
 */
package app.menu;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import binder.RemoteObject;

import campaigns.CampaignList;

import com.google.android.gms.internal.ads.qE;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;

import components.ComponentCreator;
import components.ComponentSource;

import content.ContentEntry;

import encoding.MapEncoder;

import fiam.FiamLog;

import filters.Filters;

import java.util.Map;

import reactive.Condition;
import reactive.ValueConsumer;
import reactive.ValueMapper;

import retrofit2.Converter;

import runtime.ParamChecks;

import status.StatusMapper;
import status.StatusSource;

import transition.SceneTransition;

import useragent.VersionComponent;

public final class InstallerHelper implements SceneTransition.Notification, VersionComponent.Extractor, Filters.Check,
        Converter, ComponentCreator, ValueMapper, ValueConsumer, Condition, StatusMapper {

    @Override
    public String extract(Context context) {
        // A null installer name, returned when none is recorded for this package, becomes an empty
        // string instead of being passed on.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
            return FirebaseCommonRegistrar.a(installerPackageName);
        } else {
            return "";
        }
    }

    @Override
    public Object apply(Object obj) {
        return ((CampaignList) obj).getItems();
    }

    @Override
    public Object map(StatusSource source) {
        // Every status source maps to the same value, -1, whatever it holds.
        return -1;
    }

    @Override
    public Object create(ComponentSource source) {
        return TransportRegistrar.a(source);
    }

    @Override
    public void accept(Object event) {
        FiamLog.logd("Event Triggered: " + (String) event);
    }

    @Override
    public void dispatch(SceneTransition.Listener listener, SceneTransition transition) {
        listener.onTransitionPause();
    }

    @Override
    public boolean test(Object object) {
        ContentEntry entry = (ContentEntry) object;
        // An entry passes only when both its id and its details key are non-empty.
        // TextUtils.isEmpty treats null as empty, so a null id or key fails the test, while null
        // details throw from getDetails().getKey().
        return !TextUtils.isEmpty(entry.getId())
                && !TextUtils.isEmpty(entry.getDetails().getKey());
    }

    // Codes 4 and 5 are special, 1 to 3 are not; any other code is invalid.
    public static boolean isSpecialCode(int code) {
        // Putting default first does not change matching, so 1 to 5 still reach their own cases,
        // and the default's throw null raises a NullPointerException. Cases 1 to 3 run off the end
        // of the switch to return false.
        switch (code) {
            default: {
                throw null;
            }
            case 5:
            case 4: {
                return true;
            }
            case 3:
            case 2:
            case 1:
        }
        return false;
    }

    @Override
    public Object convert(Object value) {
        Map map = (Map) value;
        ParamChecks.checkParamNotNull(map, "map");
        // The null check runs before encoding, so a null map fails here, naming the parameter
        // "map".
        return MapEncoder.encode(map);
    }

    // Reads the remote object and releases the parcel.
    public static RemoteObject readInterface(Parcel parcel) {
        RemoteObject remote = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return remote;
    }

    public static String concatWithIntAndStrings(int value, String prefix, String suffix) {
        // For value 7, prefix "a" and suffix "b" the result is "a7b".
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    // Throws the null-parameter error naming the caller of ParamChecks when flag is 0.
    public static void throwIfNull(int flag, String parameterName) {
        // Any non-zero flag means the value was present, and nothing happens.
        if (flag != 0) return;

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String checksClassName = ParamChecks.class.getName();
        int index = 0;
        // The first loop skips frames until the first ParamChecks frame, and the second skips
        // every consecutive ParamChecks frame, so index lands on the method that called into
        // ParamChecks. With no ParamChecks frame on the stack, the first loop runs past the array
        // and throws ArrayIndexOutOfBoundsException.
        while (!stackTrace[index].getClassName().equals(checksClassName)) {
            ++index;
        }
        while (stackTrace[index].getClassName().equals(checksClassName)) {
            ++index;
        }

        StackTraceElement caller = stackTrace[index];
        String message = "Parameter specified as non-null is null: method " + caller.getClassName() + "."
                + caller.getMethodName() + ", parameter " + parameterName;

        NullPointerException exception = new NullPointerException(message);
        ParamChecks.trimStackTrace(exception, ParamChecks.class.getName());
        throw exception;
    }

    public static void logWithCause(int value, String prefix, String tag) {
        // The value is appended to prefix before tag and text go to qE.f, so value 3 with prefix
        // "n=" passes "n=3".
        qE.f(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static String concatObject(Object object, String suffix) {
        // String concatenation turns a null object into "null", so concatObject(null, "x") gives
        // "nullx".
        return object + suffix;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }
}
