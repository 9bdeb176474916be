/*
 * Folds a parent's context into a child's. Each copyable thread-context element is merged with the
 * element of the same key from the added context.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** kotlinx-coroutines' foldCopies lambda for the original context (private there): merges each copyable element with the added one of the same key. */
@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
class MergeForChildFold(
    private val leftover: Ref.ObjectRef<CoroutineContext>,
    private val isNewCoroutine: Boolean
) : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    /**
     * leftover is shared with the caller, and each merged key is removed from it. After the fold
     * it holds only the added elements that found no match.
     */
    override fun invoke(result: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        // Elements that are not copyable pass through unchanged.
        if (element !is CopyableThreadContextElement<*>) return result + element
        // When there is no match, a new coroutine gets a copy of the element, while an existing
        // one keeps the element itself.
        val newElement = leftover.element[element.key] ?: return result + if (isNewCoroutine) element.copyForChild() else element
        leftover.element = leftover.element.minusKey(element.key)
        // The cast widens the element's type so that mergeForChild accepts the matching added
        // element.
        @Suppress("UNCHECKED_CAST")
        return result + (element as CopyableThreadContextElement<Any?>).mergeForChild(newElement)
    }
}
