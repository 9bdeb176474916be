/*
 * Wraps CoroutineScope.launch for callers that pass the context as nullable. EmptyCoroutineContext
 * adds nothing, so the job runs in the scope's context with the default start.
 */
package task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Launches [block] in [scope]; a null [context] means the scope's own. */
object TaskLauncher {
    @Suppress("UNUSED_PARAMETER")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
