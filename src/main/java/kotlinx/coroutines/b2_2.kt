package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/** kotlinx-coroutines' UndispatchedCoroutine (internal there) under its R8 name: Y saves the thread context to restore. */
open class b2_2(override val callerFrame: CoroutineStackFrame?) : CoroutineStackFrame {
    @JvmField
    var savedContext: CoroutineContext? = null

    @JvmField
    var savedValue: Any? = null

    override fun getStackTraceElement(): StackTraceElement? = null

    fun Y(context: CoroutineContext, oldValue: Any?) {
        savedContext = context
        savedValue = oldValue
    }
}
