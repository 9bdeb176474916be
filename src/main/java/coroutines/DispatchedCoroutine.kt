package coroutines

import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/** kotlinx-coroutines' DispatchedCoroutine (internal there) as a stack-frame type. */
interface DispatchedCoroutine : CoroutineStackFrame
