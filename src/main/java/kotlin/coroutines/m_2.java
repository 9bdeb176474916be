package kotlin.coroutines;

import kotlin.jvm.functions.Function2;

/** The fold lambda of the stdlib's CoroutineContext.plus under its R8 name (Java: kotlinc refuses kotlin.* sources). */
public final class m_2 implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public static final m_2 INSTANCE = new m_2();

    @Override
    public CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
        CoroutineContext removed = acc.minusKey(element.getKey());
        if (removed == EmptyCoroutineContext.INSTANCE) {
            return element;
        }
        ContinuationInterceptor interceptor = (ContinuationInterceptor) removed.get(ContinuationInterceptor.Key);
        if (interceptor == null) {
            return new CombinedContext(removed, element);
        }
        CoroutineContext left = removed.minusKey(ContinuationInterceptor.Key);
        return left == EmptyCoroutineContext.INSTANCE
                ? new CombinedContext(element, interceptor)
                : new CombinedContext(new CombinedContext(left, element), interceptor);
    }
}
