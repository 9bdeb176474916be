// Stand-in for the Crashlytics controller.
package crash

class CrashController {
    @JvmField var crashHandler: CrashHandler? = null
    @JvmField var sessionId: String? = null
    @JvmField val sessionReporter = SessionReporter()

    fun updateSession(id: String, fatal: Boolean) {
        sessionId = id
    }

    fun currentSessionId(): String? = sessionId
}
