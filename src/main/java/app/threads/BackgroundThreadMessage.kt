/*
 * Builds the failure text for the background-thread check, including the calling thread's name.
 */
package app.threads

import functions.ZeroArgFunction
import kotlin.jvm.internal.Lambda

internal object BackgroundThreadMessage : Lambda<String>(0), ZeroArgFunction<String> {
    override fun invoke(): String {
        return "Must be called on a background thread, was called on " + Thread.currentThread().name + "."
    }
}
