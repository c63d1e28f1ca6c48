/*
 * Null guards: checkParamNotNull passes the parameter name to InstallerHelper.throwIfNull with
 * code 0, and checkNotNull throws a plain NullPointerException whose trace is cut past this class.
 */
package runtime;

import app.menu.InstallerHelper;

import java.util.ArrayList;
import java.util.List;

/** Null checks for parameters and values; a failure names the method that got the null. */
public final class ParamChecks {

    private ParamChecks() {}

    public static void checkParamNotNull(Object value, String paramName) {
        if (value == null) InstallerHelper.throwIfNull(0, paramName);
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw trimStackTrace(new NullPointerException(), ParamChecks.class.getName());
    }

    /** Drops the frames up to and including the last one of className, so the trace starts at its caller. */
    public static <T extends Throwable> T trimStackTrace(T throwable, String className) {
        StackTraceElement[] trace = throwable.getStackTrace();
        // With no frame of className, last stays -1 and every frame is kept; for [A, X, X, B]
        // where X matches, last is 2 and only B remains.
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getClassName().equals(className)) last = i;
        }
        List<StackTraceElement> kept = new ArrayList<>();
        for (int i = last + 1; i < trace.length; i++) kept.add(trace[i]);
        // The throwable is changed in place and returned, so callers can write throw
        // trimStackTrace(...).
        throwable.setStackTrace(kept.toArray(new StackTraceElement[0]));
        return throwable;
    }
}
