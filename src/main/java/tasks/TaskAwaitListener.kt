/*
 * Completes a suspended await once the task finishes.
 */
package tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** kotlinx-coroutines-play-services' Task.await completion listener (private there): resumes the continuation with the task's outcome. */
class TaskAwaitListener<T>(private val continuation: CancellableContinuation<T>) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        // A failure wins over cancellation. The result is read only from a task that neither
        // failed nor was cancelled, and cancel() cancels the waiting coroutine.
        val error = task.exception
        if (error != null) continuation.resumeWithException(error)
        else if (task.isCanceled) continuation.cancel()
        else continuation.resume(task.result)
    }
}
