// Stand-in for Crashlytics' session event writer: keeps events in memory, uploads nothing.
package crash

class SessionReporter {
    val events = ArrayList<List<Any?>>()

    fun persistEvent(error: Throwable, thread: Thread, sessionId: String, type: String, timestamp: Long, fatal: Boolean) {
        events.add(listOf(error, thread, sessionId, type, timestamp, fatal))
    }
}
