/*
 * Checks that TaskExecutors wraps its two executors in task queues and that the background thread
 * check goes by thread name. The background executor's thread is named with the background prefix
 * so the check can pass on it.
 */
package app.threads

import java.util.concurrent.Executors
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskExecutorsTest {

    @Test
    fun queuesWrapTheirExecutorsAndBackgroundAssertNamesTheThread() {
        val background = Executors.newSingleThreadExecutor { Thread(it, "Firebase Background Thread #0") }
        val blocking = Executors.newSingleThreadExecutor()
        val executors = TaskExecutors(background, blocking)
        // The parallel and serial background queues share one executor. Only blocking work uses
        // the second.
        assertSame(background, executors.backgroundTasks.executor)
        assertSame(background, executors.backgroundSerialTasks.executor)
        assertSame(blocking, executors.blockingTasks.executor)
        // get() raises the check's failure inside an ExecutionException, so a wrong answer fails
        // the test.
        background.submit { TaskExecutors.assertOnBackgroundThread() }.get()
        // The test thread has no background name, so the same check throws IllegalStateException
        // here.
        assertThrows(IllegalStateException::class.java) { TaskExecutors.assertOnBackgroundThread() }
        background.shutdown(); blocking.shutdown()
    }
}
