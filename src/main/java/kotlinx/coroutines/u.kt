package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

/** kotlinx-coroutines' hasCopyableElements fold lambda under its R8 name. */
@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
class u : (Boolean, CoroutineContext.Element) -> Boolean {
    override fun invoke(result: Boolean, element: CoroutineContext.Element): Boolean =
        result || element is CopyableThreadContextElement<*>

    companion object {
        @JvmField
        val INSTANCE = u()
    }
}
