// Stand-in for the Facebook SDK's app event.
package app.task

class AppEvent
