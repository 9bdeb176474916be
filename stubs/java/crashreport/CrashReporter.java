// Stand-in for the crash-reporting service (Crashlytics-like recordException). It sends nothing:
// each recorded throwable is only printed to the log.
package crashreport;

import android.util.Log;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public static CrashReporter get() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("CrashReporter", "recorded", throwable);
    }

    public void report(Throwable throwable) {
        recordException(throwable);
    }
}
