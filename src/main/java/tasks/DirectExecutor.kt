/*
 * Runs commands synchronously, so their exceptions reach the thread that calls execute.
 */
package tasks

import java.util.concurrent.Executor

/** kotlinx-coroutines-play-services' DirectExecutor (internal there): runs each command on the calling thread. */
object DirectExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}
