// Stand-in for the Facebook SDK's request batch validation.
package common

import sdk.RequestBatch

object GraphBatch {
    @JvmStatic
    fun submit(batch: RequestBatch) {}
}
