/*
 * Reports whether the current thread is a blocking pool thread, identified only by "Firebase
 * Blocking Thread #" appearing in its name.
 */
package app.threads

import functions.ZeroArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BlockingThreadCheck(receiver: Any?) : FunctionReferenceImpl(0, receiver, ThreadChecks::class.java, "isBlockingThread", "isBlockingThread()Z", 0), ZeroArgFunction<Boolean> {
    override fun invoke(): Boolean {
        val threadName = Thread.currentThread().name
        return threadName.contains("Firebase Blocking Thread #")
    }
}
