// Stand-in for an SDK task-graph node.
package common

class TaskNode(val task: Runnable)
