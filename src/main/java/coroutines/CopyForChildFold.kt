/*
 * Adds each element of a context to an accumulator for a child coroutine. Copyable thread-context
 * elements get a fresh copy from copyForChild, and all other elements are added as they are.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** kotlinx-coroutines' foldCopies lambda for the added context (private there): copies each copyable element for the child. */
@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
class CopyForChildFold : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    /**
     * Adding through plus means an element replaces any earlier one with the same key.
     */
    override fun invoke(result: CoroutineContext, element: CoroutineContext.Element): CoroutineContext =
        if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element

    /**
     * The fold keeps no state, so this one instance is passed to every fold.
     */
    companion object {
        @JvmField
        val INSTANCE = CopyForChildFold()
    }
}
