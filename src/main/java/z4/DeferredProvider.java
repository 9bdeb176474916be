/*
 * Wraps a deferred source of Provider and forwards calls to a delegate once one is present. Until
 * then, lookup returns a shared empty ValueProvider and both checks report false. The delegate
 * sits in an AtomicReference, so a value set on one thread is seen by readers on any other.
 */
package z4;

import g3.ValueProvider;

import java.util.concurrent.atomic.AtomicReference;

import v5.DeferredSource;
import w4.DeferredHandler;
import w4.PendingProvider;

public final class DeferredProvider implements Provider {
    public static final ValueProvider emptyProvider;

    static {
        emptyProvider = new ValueProvider(null);
    }

    public final AtomicReference delegate;
    public final DeferredSource source;

    public DeferredProvider(DeferredSource source) {
        this.source = source;
        this.delegate = new AtomicReference(null);
        // Registers a handler bound to this instance on the source, and nothing in this class
        // writes delegate itself.
        DeferredHandler listener = new DeferredHandler(this, 22);
        ((PendingProvider) source).addCallback(listener);
    }

    @Override
    public final ValueProvider lookup(String sessionId) {
        Provider provider = (Provider) this.delegate.get();
        return provider == null ? emptyProvider : provider.lookup(sessionId);
    }

    @Override
    public final boolean isAvailable() {
        Provider provider = (Provider) this.delegate.get();
        return provider != null && provider.isAvailable();
    }

    @Override
    public final boolean isEnabled(String sessionId) {
        Provider provider = (Provider) this.delegate.get();
        return provider != null && provider.isEnabled(sessionId);
    }
}
