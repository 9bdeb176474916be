// Stand-in for Firebase components' OptionalProvider: callbacks run when set() delivers the component.
package w4;

import java.util.ArrayList;
import java.util.List;

import v5.DeferredSource;

public final class PendingProvider implements DeferredSource {
    private final List<DeferredHandler> callbacks = new ArrayList<>();
    private Object component;

    public synchronized void addCallback(DeferredHandler callback) {
        if (component != null) {
            callback.handle(component);
        } else {
            callbacks.add(callback);
        }
    }

    /**
     * A second set() replaces the component here, where Firebase's OptionalProvider throws
     * IllegalStateException.
     */
    public synchronized void set(Object value) {
        component = value;
        for (DeferredHandler callback : callbacks) {
            callback.handle(value);
        }
        callbacks.clear();
    }
}
