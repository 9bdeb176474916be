/*
 * Turns an integer key into an ExecutorDispatcher that wraps an Executor resolved from a
 * DependencyContainer under one of four qualifier tags. The container calls create, which only
 * forwards to provide, and the companion keeps one shared instance per key.
 */
package app.executors

import components.DependencyFactory
import components.QualifiedKey
import coroutines.ExecutorDispatcher
import injection.DependencyContainer
import java.util.concurrent.Executor
import qualifiers.BackgroundTag
import qualifiers.BlockingTag
import qualifiers.LiteTag
import qualifiers.UiTag

class ExecutorProvider(private val providerKey: Int) : DependencyFactory {
    override fun create(componentContainer: DependencyContainer): Any {
        return provide(componentContainer)
    }

    fun provide(container: DependencyContainer): ExecutorDispatcher {
        // Keys 0, 1 and 2 pick the Blocking, Lite and Background tags. Every other value,
        // including 3 and negatives, falls through to the UI tag. The resolved object is cast, so
        // a binding that is not an Executor throws ClassCastException.
        return when (providerKey) {
            0 -> ExecutorDispatcher(container.resolve(QualifiedKey(BlockingTag::class.java, Executor::class.java)) as Executor)
            1 -> ExecutorDispatcher(container.resolve(QualifiedKey(LiteTag::class.java, Executor::class.java)) as Executor)
            2 -> ExecutorDispatcher(container.resolve(QualifiedKey(BackgroundTag::class.java, Executor::class.java)) as Executor)
            else -> ExecutorDispatcher(container.resolve(QualifiedKey(UiTag::class.java, Executor::class.java)) as Executor)
        }
    }

    companion object {
        val blockingExecutor = ExecutorProvider(0)
        val liteExecutor = ExecutorProvider(1)
        val backgroundExecutor = ExecutorProvider(2)
        val uiExecutor = ExecutorProvider(3)
    }
}
