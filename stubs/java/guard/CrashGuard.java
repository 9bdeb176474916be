// Stand-in for an SDK's crash shield: an object (or class) whose code threw is remembered and
// reported as crashing, so the SDK code skips it afterwards. Nothing is sent anywhere.
package guard;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class CrashGuard {
    private static final Set<Object> crashed = Collections.synchronizedSet(
            Collections.newSetFromMap(new IdentityHashMap<>()));
    public static boolean enabled = false;

    private CrashGuard() {
    }

    public static boolean isCrashing(Object o) {
        return crashed.contains(o);
    }

    public static boolean isObjectCrashing(Object o) {
        return isCrashing(o);
    }

    public static boolean isDisabled(Object o) {
        return isCrashing(o);
    }

    public static void handle(Object o, Throwable t) {
        if (enabled) crashed.add(o);
    }

    public static void handleThrowable(Object o, Throwable t) {
        handle(o, t);
    }
}
