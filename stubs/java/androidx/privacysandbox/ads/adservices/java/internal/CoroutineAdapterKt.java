// Stand-in for ads-adservices-java's coroutine-to-future adapter body (`a`): returns the tag and never completes.
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlinx.coroutines.Deferred;

public final class CoroutineAdapterKt {
    public static Object a(Deferred<?> deferred, Object tag, CallbackToFutureAdapter.Completer<Object> completer) {
        return tag;
    }
}
