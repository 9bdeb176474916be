/*
 * Checks that each qualified executor key resolves to its own executor, and that a provider index
 * yields a dispatcher running on that executor.
 */
package app.executors

import components.QualifiedKey
import injection.DependencyContainer
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import qualifiers.BackgroundTag
import qualifiers.BlockingTag
import qualifiers.LiteTag
import qualifiers.UiTag

class ExecutorProviderTest {

    @Test
    fun eachKeyGivesDispatcherOverItsQualifiedExecutor() {
        val executors = listOf(BlockingTag::class.java, LiteTag::class.java, BackgroundTag::class.java, UiTag::class.java)
            .associateWith { Executor { command -> Thread(command, "exec-" + it.simpleName).start() } }
        val container = DependencyContainer { key -> executors[key.qualifier] }
        val providers = listOf(ExecutorProvider.blockingExecutor, ExecutorProvider.liteExecutor,
            ExecutorProvider.backgroundExecutor, ExecutorProvider.uiExecutor)
        // associateWith keeps insertion order, so the i-th provider is matched with the i-th tag.
        providers.forEachIndexed { i, provider ->
            assertSame(executors.values.elementAt(i), provider.provide(container).executor)
        }
        val dispatcher = ExecutorProvider(2).create(container) as kotlinx.coroutines.CoroutineDispatcher
        // Index 2 must reach the BackgroundTag executor.
        assertTrue(runBlocking { withContext(dispatcher) { Thread.currentThread().name } }.startsWith("exec-BackgroundTag"))
        // Two separately built keys must be equal by value.
        assertEquals(QualifiedKey(UiTag::class.java, Executor::class.java), QualifiedKey(UiTag::class.java, Executor::class.java))
    }
}
