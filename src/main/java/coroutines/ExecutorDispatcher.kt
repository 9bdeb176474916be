/*
 * Runs coroutine blocks by handing them to the wrapped executor.
 */
package coroutines

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/** kotlinx-coroutines' ExecutorCoroutineDispatcherImpl (internal there): Executor.asCoroutineDispatcher(). */
class ExecutorDispatcher(override val executor: Executor) : ExecutorCoroutineDispatcher() {
    /**
     * The context is ignored, and any exception from execute propagates to the caller that
     * dispatched.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)

    /**
     * close does nothing, so the executor keeps running until its owner shuts it down.
     */
    override fun close() {}
}
