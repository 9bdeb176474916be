package kotlinx.coroutines

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

/** kotlinx-coroutines' ExecutorCoroutineDispatcherImpl (internal there): Executor.asCoroutineDispatcher(). */
class z0_2(override val executor: Executor) : ExecutorCoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)

    override fun close() {}
}
