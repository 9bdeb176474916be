// Stand-in for an Analytics task run on the measurement service.
package analytics

class ServiceTask(val service: RemoteService, val request: Any, val kind: Int) : Runnable {
    override fun run() {}
}
