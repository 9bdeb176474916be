// Stand-in for the Facebook SDK's remote-service wrapper: sends nothing.
package gateway

object CustomEventSender {
    @JvmStatic
    fun send(type: ServiceEventType, applicationId: String, events: List<*>) {}
}
