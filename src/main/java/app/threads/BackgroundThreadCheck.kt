/*
 * Reports whether the current thread is a background pool thread, identified only by "Firebase
 * Background Thread #" appearing in its name.
 */
package app.threads

import functions.ZeroArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BackgroundThreadCheck(receiver: Any?) : FunctionReferenceImpl(0, receiver, ThreadChecks::class.java, "isBackgroundThread", "isBackgroundThread()Z", 0), ZeroArgFunction<Boolean> {
    override fun invoke(): Boolean {
        val threadName = Thread.currentThread().name
        return threadName.contains("Firebase Background Thread #")
    }
}
