// Stand-in for the Facebook SDK's on-device event processing manager.
package app.service

object CustomEventDispatcher
