// Stand-in for the Facebook SDK's view indexer: keeps the last hash, sends nothing.
package indexing

import java.util.Timer

class IndexingManager {
    @JvmField var timer: Timer? = null
    @JvmField var lastHash: String? = null

    fun sendIndexing(payload: Any?, hash: String?) {
        lastHash = hash
    }
}
