// Stand-in for the Facebook SDK's internal app-events logger: logs nothing, sends nothing.
package app.task

import android.content.Context
import android.os.Bundle

class EventLogger(val context: Context?, val applicationId: String?) {
    fun logEvent(eventName: String, parameters: Bundle?) {}

    fun logEvent(parameters: Bundle?, eventName: String) {}

    fun logEventWithParams(parameters: Bundle?, eventName: String) {}
}
