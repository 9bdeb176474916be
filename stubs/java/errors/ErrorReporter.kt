// Stand-in for the Facebook SDK's error report feature.
package errors

import java.util.concurrent.atomic.AtomicBoolean

object ErrorReporter {
    @JvmField
    val enabled = AtomicBoolean(false)

    @JvmStatic
    fun start() {}
}
