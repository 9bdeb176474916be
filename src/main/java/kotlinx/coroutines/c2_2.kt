package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

/** kotlinx-coroutines' UndispatchedMarker (private there) under its R8 name. */
class c2_2 private constructor() : CoroutineContext.Element, CoroutineContext.Key<c2_2> {
    override val key: CoroutineContext.Key<*> get() = this

    companion object {
        @JvmField
        val b = c2_2()
    }
}
