// Stand-in for Firebase components' OptionalProvider: callbacks run when set() delivers the component.
package w4;

import androidx.core.view.inputmethod.a_2;

import java.util.ArrayList;
import java.util.List;

import v5.DeferredSource;

public final class PendingProvider implements DeferredSource {
    private final List<a_2> callbacks = new ArrayList<>();
    private Object component;

    public synchronized void addCallback(a_2 callback) {
        if (component != null) {
            callback.a(component);
        } else {
            callbacks.add(callback);
        }
    }

    public synchronized void set(Object value) {
        component = value;
        for (a_2 callback : callbacks) {
            callback.a(value);
        }
        callbacks.clear();
    }
}
