package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

/** kotlinx-coroutines' foldCopies lambda for the added context, under its R8 name. */
@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
class s_2 : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(result: CoroutineContext, element: CoroutineContext.Element): CoroutineContext =
        if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element

    companion object {
        @JvmField
        val INSTANCE = s_2()
    }
}
