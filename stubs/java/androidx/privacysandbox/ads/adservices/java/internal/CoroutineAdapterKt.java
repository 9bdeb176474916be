// Stand-in for ads-adservices-java's coroutine-to-future adapter body (R8 name `a`): returns the tag and never completes.
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlinx.coroutines.h0_2;

public final class CoroutineAdapterKt {
    public static Object a(h0_2 deferred, Object tag, CallbackToFutureAdapter.Completer<Object> completer) {
        return tag;
    }
}
