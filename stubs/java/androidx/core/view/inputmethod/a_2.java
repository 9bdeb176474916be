// Stand-in for an SDK callback lambda that R8 placed in this package; kind 22 hands the delivered
// native component to a Crashlytics DeferredProvider.
package androidx.core.view.inputmethod;

import z4.DeferredProvider;

public final class a_2 {
    private final Object target;
    private final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void a(Object component) {
        ((DeferredProvider) target).delegate.set(component);
    }
}
