// Stand-in for a Firebase components deferred handler; kind 22 hands the delivered native
// component to a Crashlytics DeferredProvider.
package w4;

import z4.DeferredProvider;

public final class DeferredHandler {
    private final Object target;
    private final int kind;

    public DeferredHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void handle(Object component) {
        ((DeferredProvider) target).delegate.set(component);
    }
}
