/*
 * Folds over a context to tell whether any of its elements is a copyable thread-context element.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** kotlinx-coroutines' hasCopyableElements fold lambda (private there). */
@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
class HasCopyableElementsFold : (Boolean, CoroutineContext.Element) -> Boolean {
    /**
     * Once result is true it stays true. Example: folding [A, copyable C, B] from false gives
     * false, then true, then true.
     */
    override fun invoke(result: Boolean, element: CoroutineContext.Element): Boolean =
        result || element is CopyableThreadContextElement<*>

    /**
     * The fold keeps no state, so one instance is shared.
     */
    companion object {
        @JvmField
        val INSTANCE = HasCopyableElementsFold()
    }
}
