/*
 * Folds one element into an accumulated coroutine context the way CoroutineContext.plus does. Any
 * element with the same key is replaced, and the continuation interceptor is kept outermost so
 * that looking it up is quick.
 */
package coroutines;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function2;

/** The fold lambda of the stdlib's CoroutineContext.plus (private there): adds element to acc, the continuation interceptor kept last. */
public final class ContextPlusFold implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    /**
     * The fold keeps no state, so one shared instance serves every call.
     */
    public static final ContextPlusFold INSTANCE = new ContextPlusFold();

    @Override
    public CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
        // Removing the element's key first means an element with that key is replaced rather than
        // duplicated.
        CoroutineContext removed = acc.minusKey(element.getKey());
        if (removed == EmptyCoroutineContext.INSTANCE) {
            return element;
        }
        ContinuationInterceptor interceptor = (ContinuationInterceptor) removed.get(ContinuationInterceptor.Key);
        if (interceptor == null) {
            return new CombinedContext(removed, element);
        }
        CoroutineContext left = removed.minusKey(ContinuationInterceptor.Key);
        // Example: acc [A, I] plus B gives ((A, B), I), acc [I] plus B gives (B, I), and acc [A]
        // plus B gives (A, B).
        return left == EmptyCoroutineContext.INSTANCE
                ? new CombinedContext(element, interceptor)
                : new CombinedContext(new CombinedContext(left, element), interceptor);
    }
}
