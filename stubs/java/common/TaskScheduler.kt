// Stand-in for an SDK task-graph scheduler.
package common

interface TaskScheduler {
    fun onNodeFinished(node: TaskNode)
}
