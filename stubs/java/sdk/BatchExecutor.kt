// Stand-in for the Facebook SDK's batch async task: sends nothing.
package sdk

import java.util.concurrent.Executor

class BatchExecutor(val batch: RequestBatch) {
    fun executeOnExecutor(executor: Executor) {}
}
