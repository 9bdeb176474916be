package kotlinx.coroutines

import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/** kotlinx-coroutines' DispatchedCoroutine (internal there) as a stack-frame type, under its R8 name. */
interface k0_2 : CoroutineStackFrame
