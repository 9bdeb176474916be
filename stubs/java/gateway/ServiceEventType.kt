// Stand-in for the Facebook SDK's remote-service event type.
package gateway

enum class ServiceEventType { CUSTOM_APP_EVENTS }
