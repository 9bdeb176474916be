/*
 * A coroutine stack frame that remembers a thread context and the value to restore into it. Both
 * are written together by saveThreadContext, and a later call overwrites the earlier pair.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/** kotlinx-coroutines' UndispatchedCoroutine (internal there) as a stack frame: saveThreadContext keeps the thread context to restore. */
open class UndispatchedCoroutine(override val callerFrame: CoroutineStackFrame?) : CoroutineStackFrame {
    /**
     * Null until saveThreadContext runs.
     */
    @JvmField
    var savedContext: CoroutineContext? = null

    @JvmField
    var savedValue: Any? = null

    /**
     * Always null, so this frame contributes no stack trace element.
     */
    override fun getStackTraceElement(): StackTraceElement? = null

    fun saveThreadContext(context: CoroutineContext, oldValue: Any?) {
        savedContext = context
        savedValue = oldValue
    }
}
