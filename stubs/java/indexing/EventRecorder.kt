// Stand-in for the Facebook SDK's app-events recorder (a crash-guard key only).
package indexing

object EventRecorder
