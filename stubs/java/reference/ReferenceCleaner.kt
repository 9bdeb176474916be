// Stand-in for Glide's active-resources reference cleaner (package-private in Glide).
package reference

import java.lang.ref.ReferenceQueue

class ReferenceCleaner {
    @JvmField val queue = ReferenceQueue<Any>()
    @JvmField val cleaned = java.util.concurrent.CopyOnWriteArrayList<TrackedReference>()

    fun cleanUp(ref: TrackedReference) {
        cleaned.add(ref)
    }
}
