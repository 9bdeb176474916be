// Stand-in for the Facebook SDK's thread-check feature flag.
package monitor

import java.util.concurrent.atomic.AtomicBoolean

object ThreadCheckFeature {
    @JvmField
    val active = AtomicBoolean(false)
}
