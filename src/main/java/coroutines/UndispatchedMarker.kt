/*
 * A context element that is its own key, so looking up INSTANCE in a context finds the marker
 * whenever it is present.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

/** kotlinx-coroutines' UndispatchedMarker (private there). */
class UndispatchedMarker private constructor() : CoroutineContext.Element, CoroutineContext.Key<UndispatchedMarker> {
    override val key: CoroutineContext.Key<*> get() = this

    companion object {
        @JvmField
        val INSTANCE = UndispatchedMarker()
    }
}
