/*
 * Implements several callback interfaces in one class, and only create reads kind: 6 yields the
 * shared executor and any other value defers to the transport registrar. The other interface
 * methods behave the same for any kind. They cover device form-factor detection, epoch-second date
 * encoding, warning and debug logging, a fixed status code and cancelling scene transitions.
 * Static helpers name impression types and join strings with numbers.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.android.gms.internal.ads.qE;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;

import components.ComponentCreator;
import components.ComponentSource;
import components.LazyValue;

import executors.SharedExecutor;

import fiam.FiamLog;

import host.ActivityProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;

import reactive.Task;
import reactive.ValueConsumer;

import retrofit2.Converter;

import runtime.ParamChecks;

import status.StatusMapper;
import status.StatusSource;

import transition.SceneTransition;

import useragent.VersionComponent;

// Shared callback; the kind chosen at construction selects the behaviour.
public final class RuntimeInfo implements SceneTransition.Notification, VersionComponent.Extractor, Converter,
        ComponentCreator, Task, ValueConsumer, StatusMapper {

    public final int kind;

    public RuntimeInfo(final int kind) {
        this.kind = kind;
    }

    public static String impressionTypeName(int type) {
        // Types 1 to 4 map to names, for example 3 gives "onePixel". Any other value reaches throw
        // null and raises a NullPointerException.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        throw null;
                    }
                    return "unspecified";
                }
                return "onePixel";
            }
            return "definedByJavascript";
        }
        return "beginToRender";
    }

    public static Activity collectViews(Activity activity, int firstId, ArrayList views, ActivityProvider provider,
            int secondId) {
        // The first view is looked up in the given activity and the second in the provider's
        // activity, which is then returned. Both lookup results are added to the list even when
        // null.
        views.add(activity.findViewById(firstId));
        views.add(provider.getActivity().findViewById(secondId));
        return provider.getActivity();
    }

    public static String appendInt(int value, String prefix) {
        // For appendInt(5, "n") the result is "n5"; appendLong differs only in taking the prefix
        // first and a long value.
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder builderWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOfThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static void logConcat(String suffix, String prefix, String tag) {
        qE.f(tag, prefix.concat(String.valueOf(suffix)));
    }

    // Device form factor reported by the package manager, empty for a phone or tablet.
    @Override
    public String extract(final Context context) {
        final int sdk = Build.VERSION.SDK_INT;
        // Features are checked in order, so a device reporting both television and watch is
        // labelled "tv". The embedded check runs only on API 26 or later.
        String output = context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto"
                : sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")
                ? "embedded" : "";

        return output;
    }

    // Dates are sent as epoch seconds.
    @Override
    public Object convert(Object value) {
        Date date = (Date) value;
        ParamChecks.checkParamNotNull(date, "value");
        // Integer division truncates toward zero, so 1999 ms gives "1" and -1500 ms gives "-1".
        return String.valueOf(date.getTime() / 1000);
    }

    @Override
    public void accept(Object error) {
        FiamLog.logw("Impression store read fail: " + ((Throwable) error).getMessage());
    }

    @Override
    public Object create(ComponentSource source) {
        // Kind 6 returns the SharedExecutor singleton; every other kind goes to
        // TransportRegistrar.b.
        switch (this.kind) {
            case 6: {
                LazyValue<ScheduledExecutorService> executorLazy = ExecutorsRegistrar.a;
                return SharedExecutor.INSTANCE;
            }
            default:
                return TransportRegistrar.b(source);
        }
    }

    @Override
    public void dispatch(SceneTransition.Listener listener, SceneTransition transition) {
        listener.onTransitionCancel();
    }

    @Override
    public Object map(StatusSource source) {
        // Every status maps to 403, whatever the source holds.
        return 403;
    }

    @Override
    public void run() {
        FiamLog.logd("Rate limiter client write success");
    }
}
