// Stand-in for the Analytics trigger-URI registration task: registers nothing.
package analytics

class TriggerTask(val serviceManager: ServiceManager, val kind: Int) : Runnable {
    override fun run() {}
}
