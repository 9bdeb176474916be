// Stand-in for the Analytics "app went to the background" event and its tracker.
package analytics

class BackgroundEvent(@JvmField val tracker: Tracker, @JvmField val elapsedTime: Long, @JvmField val timestamp: Long) {
    class Tracker(@JvmField val sessionManager: Any)
}
